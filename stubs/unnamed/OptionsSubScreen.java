package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the game's screen: buttons, drawing, and the mouse as the game hands it on in
 * scaled units.
 */
public class OptionsSubScreen extends GuiScreenBase {

    public GameClient client;
    public FontRenderer fontRenderer;
    public int width;
    public int height;
    protected final List<OptionButton> buttonList = new ArrayList<>();

    public void init() {
    }

    protected void actionPerformed(OptionButton button) {
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        for (OptionButton button : buttonList) {
            button.drawButton(fontRenderer, mouseX, mouseY);
        }
    }

    public void drawDefaultBackground() {
        drawRect(0, 0, width, height, 0xC0101010);
    }

    /** A left press on a button hands it to actionPerformed. */
    public void mouseClicked(int x, int y, int button) {
        for (OptionButton optionButton : buttonList) {
            if (button == 0 && optionButton.mousePressed(x, y)) {
                actionPerformed(optionButton);
                return;
            }
        }
    }

    public void mouseReleased(int x, int y, int button) {
    }

    public void mouseMoved(int x, int y) {
    }

    /** +1 for the wheel turned up, -1 for down. */
    public void mouseScrolled(int direction) {
    }
}
