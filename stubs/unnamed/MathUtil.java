package unnamed;

/**
 * Stands in for the game's math helper used by the chat.
 */
public class MathUtil {

    public static int floor(float value) {
        return (int) Math.floor(value);
    }
}
