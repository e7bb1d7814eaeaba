package unnamed;

/**
 * Stands in for the game's GUI scale: the largest factor that leaves at least 320 x 240 scaled
 * units.
 */
public class ChatLayout {

    private final int windowWidth;
    private final int windowHeight;
    private int scaleFactor;
    private int scaledHeight;

    public ChatLayout(OptionsStore settings, int windowWidth, int windowHeight) {
        this.windowWidth = windowWidth;
        this.windowHeight = windowHeight;
        update();
    }

    public void update() {
        scaleFactor = 1;
        while (windowWidth / (scaleFactor + 1) >= 320 && windowHeight / (scaleFactor + 1) >= 240) {
            scaleFactor++;
        }
        scaledHeight = windowHeight / scaleFactor;
    }

    /** The scale factor: window pixels per scaled unit. */
    public int getLineHeight() {
        return scaleFactor;
    }

    /** The scaled height. */
    public int getBaseY() {
        return scaledHeight;
    }
}
