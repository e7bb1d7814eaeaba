package unnamed;

import java.util.List;
import java.util.Random;

/**
 * Stands in for the game's model: a head and a body of plain boxes, grown by the inflation, in
 * model units with y down from the neck.
 */
public class ModelBase {

    public float swingProgress;
    public boolean isSneaking;
    public boolean isChild;
    private final List<ModelRenderer> parts;

    public ModelBase(float inflation) {
        parts = List.of(new ModelRenderer(new ModelBox(-4 - inflation, -8 - inflation, -4 - inflation, 4 + inflation, inflation, 4 + inflation)),
                new ModelRenderer(new ModelBox(-4 - inflation, -inflation, -2 - inflation, 4 + inflation, 24 + inflation, 2 + inflation)));
    }

    /** The boxes do not move. */
    public void setRotationAngles(Entity entity, float limbSwing, float limbSwingAmount, float partialTicks) {
    }

    public void renderLayer(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        for (ModelRenderer part : parts) {
            part.render(scale);
        }
    }

    public void render(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
        renderLayer(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
    }

    public ModelRenderer getRandomModelBox(Random random) {
        return parts.get(random.nextInt(parts.size()));
    }
}
