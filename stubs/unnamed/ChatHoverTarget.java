package unnamed;

/**
 * Stands in for the game's chat component under the mouse: the line and the point within it.
 */
public class ChatHoverTarget {

    public final FontRenderer font;
    public final ChatLine line;
    public final int x;
    public final int y;

    public ChatHoverTarget(FontRenderer font, ChatLine line, int x, int y) {
        this.font = font;
        this.line = line;
        this.x = x;
        this.y = y;
    }
}
