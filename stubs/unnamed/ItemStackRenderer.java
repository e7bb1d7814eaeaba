package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Stands in for the game's item drawing: a 16 x 16 quad, purple for an item with an effect.
 */
public class ItemStackRenderer {

    public void renderItemAndEffect(TextureManager textures, RenderItem items, ItemStack stack, int x, int y) {
        GuiScreenBase.drawRect(x, y, x + 16, y + 16, stack.hasEffect() ? 0xFFA040FF : 0xFF8B8B8B);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
