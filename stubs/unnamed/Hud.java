package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Stands in for the game's HUD: it draws the chat overlay each frame.
 */
public class Hud {

    public final ChatOverlay chat;
    public int activeCount;
    private final GameClient client;

    public Hud(GameClient client) {
        this.client = client;
        this.chat = new ChatOverlay(client);
    }

    public int getActiveCount() {
        return activeCount;
    }

    public void render() {
        GL11.glPushMatrix();
        GL11.glTranslatef(0, new ChatLayout(client.settings, client.scaledResolution, client.displayHeight).getBaseY() - 48, 0);
        chat.render(client.ticker.getTicks());
        GL11.glPopMatrix();
    }
}
