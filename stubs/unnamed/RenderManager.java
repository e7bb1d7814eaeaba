package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.lwjgl.opengl.GL11;

/**
 * Stands in for the game's render dispatch: the camera's entity and view angles, and a renderer
 * for each entity class.
 */
public class RenderManager {

    public Entity renderViewEntity;
    public float playerViewX;
    public float playerViewY;
    private final Map<Class<?>, EntityRenderer> renderers = new HashMap<>();

    public void addRenderer(Class<? extends Entity> type, EntityRenderer renderer) {
        renderer.renderManager = this;
        renderers.put(type, renderer);
    }

    /** Through the renderer for the entity's class; where there is none, a short brown rod along its yaw and pitch. */
    public void renderEntityWithPosition(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        EntityRenderer renderer = renderers.get(entity.getClass());
        if (renderer != null) {
            renderer.doRender(entity, x, y, z, yaw, partialTicks);
            return;
        }
        GL11.glPushMatrix();
        GL11.glTranslated(x, y, z);
        GL11.glRotatef(entity.rotationYaw, 0, 1, 0);
        GL11.glRotatef(entity.rotationPitch, 1, 0, 0);
        GL11.glColor4f(0.45F, 0.3F, 0.15F, 1.0F);
        new ModelBox(-0.5F, -0.5F, 0, 0.5F, 0.5F, 8).render(0.0625F);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glPopMatrix();
    }
}
