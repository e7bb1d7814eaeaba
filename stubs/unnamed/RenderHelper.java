package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Stands in for the game's item lighting: one light from above and in front, colours as materials.
 */
public class RenderHelper {

    public static void enableStandardItemLighting() {
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_LIGHT0);
        GL11.glEnable(GL11.GL_COLOR_MATERIAL);
        GL11.glColorMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_AMBIENT_AND_DIFFUSE);
        GL11.glLightfv(GL11.GL_LIGHT0, GL11.GL_POSITION, new float[] {0.2F, 1.0F, 0.7F, 0.0F});
        GL11.glLightModelfv(GL11.GL_LIGHT_MODEL_AMBIENT, new float[] {0.4F, 0.4F, 0.4F, 1.0F});
    }

    public static void enableGUIStandardItemLighting() {
        enableStandardItemLighting();
    }

    public static void disableStandardItemLighting() {
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_LIGHT0);
        GL11.glDisable(GL11.GL_COLOR_MATERIAL);
    }
}
