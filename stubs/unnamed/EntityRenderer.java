package unnamed;

/**
 * Stands in for the game's base of entity renderers.
 */
public abstract class EntityRenderer {

    private static final ResourceLocation SKIN = new ResourceLocation("textures/entity/skin.png");

    public RenderManager renderManager;
    protected float shadowSize;

    protected void bindTexture(ResourceLocation location) {
        GameClient.getInstance().textureManager.bindTexture(location);
    }

    protected void bindEntityTexture(Entity entity) {
        // One skin for every entity here; the game binds each renderer's own texture.
        bindTexture(SKIN);
    }

    public FontRenderer getFontRenderer() {
        return GameClient.getInstance().fontRenderer;
    }

    public abstract void doRender(Entity entity, double x, double y, double z, float entityYaw, float partialTicks);
}
