package unnamed;

/**
 * Stands in for the game's math helper used by the renderer.
 */
public class MathHelper {

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    /** The same angle within -180..180. */
    public static float wrapDegrees(float degrees) {
        degrees %= 360.0F;
        if (degrees >= 180.0F) {
            degrees -= 360.0F;
        }
        if (degrees < -180.0F) {
            degrees += 360.0F;
        }
        return degrees;
    }
}
