package unnamed;

/**
 * Stands in for the game's button: 200 x 20 unless a subclass says otherwise.
 */
public class OptionButton extends GuiScreenBase {

    public final int id;
    public final int x;
    public final int y;
    public final int width;
    public boolean enabled = true;
    public String displayString;

    public OptionButton(int id, int x, int y, String text) {
        this(id, x, y, 200, text);
    }

    protected OptionButton(int id, int x, int y, int width, String text) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.displayString = text;
    }

    /** True when the button is enabled and the point is on it. */
    public boolean mousePressed(int mouseX, int mouseY) {
        return enabled && isMouseOver(mouseX, mouseY);
    }

    private boolean isMouseOver(int mouseX, int mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + 20;
    }

    public void drawButton(FontRenderer font, int mouseX, int mouseY) {
        drawRect(x, y, x + width, y + 20, !enabled ? 0xFF303030 : isMouseOver(mouseX, mouseY) ? 0xFF7080C0 : 0xFF606060);
        drawCenteredString(font, displayString, x + width / 2, y + 6, enabled ? 0xE0E0E0 : 0xA0A0A0);
    }
}
