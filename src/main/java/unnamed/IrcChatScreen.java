package unnamed;

/**
 * The client's chat screen. While it is open the chat shows 20 lines without fading, its title
 * strip and scrollbar; the mouse goes to the chat overlay, which is dragged by its strip.
 */
public class IrcChatScreen extends OptionsSubScreen {

    private ChatOverlay chat() {
        return this.client.hud.chat;
    }

    @Override
    public void mouseClicked(int x, int y, int button) {
        chat().mouseClicked(x, y, button);
    }

    @Override
    public void mouseReleased(int x, int y, int button) {
        chat().mouseReleased(x, y, button);
    }

    @Override
    public void mouseMoved(int x, int y) {
        if (chat().dragging) {
            chat().dragTo(x, y);
        }
    }

    @Override
    public void mouseScrolled(int direction) {
        chat().scroll(direction);
    }
}
