package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Stands in for the game's base of everything drawn on the HUD and in screens.
 */
public class GuiScreenBase {

    /** Fills a rectangle with an ARGB colour. */
    public static void drawRect(int x1, int y1, int x2, int y2, int argb) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f((argb >> 16 & 255) / 255.0F, (argb >> 8 & 255) / 255.0F, (argb & 255) / 255.0F, (argb >>> 24) / 255.0F);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(x1, y1);
        GL11.glVertex2f(x1, y2);
        GL11.glVertex2f(x2, y2);
        GL11.glVertex2f(x2, y1);
        GL11.glEnd();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    public void drawCenteredString(FontRenderer font, String text, int x, int y, int colour) {
        font.drawStringWithShadow(text, x - font.getStringWidth(text) / 2, y, colour);
    }
}
