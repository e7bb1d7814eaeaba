package unnamed;

import org.lwjgl.opengl.GL13;

/**
 * Stands in for the game's GL state helper: the texture units.
 */
public class GlStateManager {

    public static final int defaultTexUnit = GL13.GL_TEXTURE0;
    public static final int lightmapTexUnit = GL13.GL_TEXTURE1;

    public static void setActiveTexture(int unit) {
        GL13.glActiveTexture(unit);
    }
}
