package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Stands in for the game's textures: it has no images, so every location binds one light grey texel.
 */
public class TextureManager {

    private int grey;

    public void bindTexture(ResourceLocation location) {
        if (grey == 0) {
            grey = GL11.glGenTextures();
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, grey);
            GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
            GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, 1, 1, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, new int[] {0xFFB0B0B0});
        }
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, grey);
    }
}
