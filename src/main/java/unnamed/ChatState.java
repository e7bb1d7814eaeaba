package unnamed;

/**
 * locked forces the plain chat; hidden leaves the client's frame out.
 */
public class ChatState {

    public static boolean locked;
    public static boolean hidden;
}
