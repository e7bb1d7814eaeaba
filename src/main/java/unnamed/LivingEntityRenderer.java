/*
 * Draws a living entity with a main model and an optional second layer model, using fixed-function
 * GL calls. render blends yaw, pitch and limb motion by partialTicks, positions and rotates the
 * matrix, and draws the body. It then runs up to four layer passes with an optional overlay and
 * glint, adds hurt/death and packed-colour tints, and finally draws the name tag. Subclasses steer
 * the output through overridable hooks (layer flags, overlay, fall angle, packed light, pre-render
 * scaling, equipment), and the defaults here add nothing extra. The name tag path chooses between
 * a compact tag for targeted entities and a label that applies the filter lists, the feature
 * toggles and optional held-item and armor icons.
 */
package unnamed;

import java.util.Random;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public abstract class LivingEntityRenderer extends EntityRenderer
{
    /**
     * Bound only inside the glint branch of the layer passes; the model's own texture is bound by
     * renderBody through bindEntityTexture.
     */
    private static final ResourceLocation GLINT_TEXTURE = new ResourceLocation("textures/misc/enchanted_item_glint.png");
    /** The model to be used during the render passes. */
    protected ModelBase mainModel;
    /**
     * May stay null: render copies the model state to it only when it is non-null. The layer
     * passes and the tint loops call it without a check once getLayerFlags allows a pass, so a
     * subclass that returns non-negative flags must have set it first.
     */
    protected ModelBase armorModel;

    public LivingEntityRenderer(ModelBase model, float shadowSize)
    {

        this.mainModel = model;
        // shadowSize is an inherited field.
        this.shadowSize = shadowSize;
    }

    /**
     * Sets the model to be used in the current render pass (the first render pass is done after the primary model is
     * rendered).
     */
    public void setArmorModel(ModelBase armorModel)
    {
        this.armorModel = armorModel;
    }

    /**
     * Returns the shortest-path blend between two angles in degrees. The difference is wrapped
     * into [-180, 180) before scaling. Example: angle1 170, angle2 -170 gives a raw difference of
     * -340, which becomes 20, so at 0.5 the result is 180 and the blend crosses the seam instead
     * of sweeping back through 0.
     */
    private float interpolateAngle(float angle1, float angle2, float percentDone)
    {
        float difference;

        // The loop body is empty on purpose: the update clause keeps adding 360 until the
        // difference is at least -180.
        for (difference = angle2 - angle1; difference < -180.0F; difference += 360.0F)
        {
            ;
        }

        while (difference >= 180.0F)
        {
            difference -= 360.0F;
        }

        return angle1 + percentDone * difference;
    }

    /**
     * Every frame goes through this method, and the order matters. Both models get the shared pose
     * flags first. The matrix is translated and rotated, the body is drawn, then the layer passes
     * and tints run, and the name tag comes last, outside the pushed matrix.
     */
    public void render(EntityLivingBase entity, double x, double y, double z, float entityYaw, float partialTicks) {
        GL11.glPushMatrix();
        GL11.glDisable(GL11.GL_CULL_FACE);
        // Each of the three pose values is copied to armorModel right after it is set on
        // mainModel, so a layer drawn over the body moves in step with it.
        this.mainModel.swingProgress = this.getSwingProgress(entity, partialTicks);

        if (this.armorModel != null) {
            this.armorModel.swingProgress = this.mainModel.swingProgress;
        }

        this.mainModel.isSneaking = entity.isSneaking();

        if (this.armorModel != null) {
            this.armorModel.isSneaking = this.mainModel.isSneaking;
        }

        this.mainModel.isChild = entity.isChild();

        if (this.armorModel != null) {
            this.armorModel.isChild = this.mainModel.isChild;
        }

        try {
            // Body and head yaw are blended with wrap-around, so turning across the 180/-180 seam
            // does not spin the model the long way round.
            float bodyYaw = this.interpolateAngle(entity.prevRenderYawOffset, entity.renderYawOffset, partialTicks);
            float headYaw = this.interpolateAngle(entity.prevRotationYawHead, entity.rotationYawHead, partialTicks);

            // When the entity rides a living mount, body yaw is rebuilt from the head yaw relative
            // to the mount's head. The offset is clamped to [-85, 85], and past 50 degrees (2500
            // is 50 squared) the body turns a fifth of the offset back. Example: head 100 and
            // mount head 0 give an offset of 100, clamped to 85, so the body is 15, then plus 17
            // gives 32, and the net head yaw passed on is 68.
            if (entity.ridingEntity instanceof EntityLivingBase) {
                EntityLivingBase mount = (EntityLivingBase) entity.ridingEntity;
                float yawOffset = MathHelper.wrapDegrees(headYaw - this.interpolateAngle(mount.prevRotationYawHead, mount.rotationYawHead, partialTicks));

                if (yawOffset < -85.0F) {
                    yawOffset = -85.0F;
                }

                if (yawOffset >= 85.0F) {
                    yawOffset = 85.0F;
                }

                bodyYaw = headYaw - yawOffset;

                if (yawOffset * yawOffset > 2500.0F) {
                    bodyYaw += yawOffset * 0.2F;
                }
            }

            // Pitch is blended linearly without wrapping, because it never crosses the ±180 seam.
            float headPitch = entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks;
            this.translateToEntity(entity, x, y, z);
            float ageInTicks = this.getEntityAge(entity, partialTicks);
            this.applyRotations(entity, ageInTicks, bodyYaw, partialTicks);
            // Model coordinates are in sixteenths of a world unit; the same 0.0625 is passed to
            // every model draw below.
            float scale = 0.0625F;
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            // Mirrors X and Y, so the model's downward-growing Y axis maps to world space.
            // preRenderCallback runs after this flip, so any scaling it applies is in model space.
            GL11.glScalef(-1.0F, -1.0F, 1.0F);
            this.preRenderCallback(entity, partialTicks);
            // In the flipped space this shifts the model by 24 model units (1.5 world units) plus
            // a small constant, so its base lines up with the entity position.
            GL11.glTranslatef(0.0F, -24.0F * scale - 0.0078125F, 0.0F);
            // limbSwingAmount is interpolated forward. limbSwing is instead taken back from the
            // current value: at partialTicks 1 it equals limbSwing, and at 0 it is limbSwing minus
            // limbSwingAmount.
            float limbSwingAmount = entity.prevLimbSwingAmount + (entity.limbSwingAmount - entity.prevLimbSwingAmount) * partialTicks;
            float limbSwing = entity.limbSwing - entity.limbSwingAmount * (1.0F - partialTicks);

            if (entity.isChild()) {
                // Tripling the phase makes child limbs cycle three times as often over the same
                // distance.
                limbSwing *= 3.0F;
            }

            if (limbSwingAmount > 1.0F) {
                limbSwingAmount = 1.0F;
            }

            GL11.glEnable(GL11.GL_ALPHA_TEST);
            // Poses mainModel before renderBody draws it. The layer model is posed separately
            // inside each pass.
            this.mainModel.setRotationAngles(entity, limbSwing, limbSwingAmount, partialTicks);
            this.renderBody(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, headPitch, scale);

            // Four layer passes, one per index. With the default getLayerFlags of -1 none of them
            // draws. A positive value draws armorModel once. An upper nibble of exactly 1 (the &
            // 240 test) runs the overlay hook and draws again. A low nibble of 15 adds the glint.
            // Example: 31 draws the layer, the overlay and the glint; 1 draws the plain layer
            // only.
            for (int i = 0; i < 4; ++i) {
                int layerFlags = this.getLayerFlags(entity, i, partialTicks);

                if (layerFlags > 0) {
                    this.armorModel.setRotationAngles(entity, limbSwing, limbSwingAmount, partialTicks);
                    this.armorModel.renderLayer(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, headPitch, scale);

                    if ((layerFlags & 240) == 16) {
                        this.renderLayerOverlay(entity, i, partialTicks);
                        this.armorModel.renderLayer(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, headPitch, scale);
                    }

                    if ((layerFlags & 15) == 15) {
                        float glintTime = entity.ticksExisted + partialTicks;
                        this.bindTexture(GLINT_TEXTURE);
                        GL11.glEnable(GL11.GL_BLEND);
                        float glintBrightness = 0.5F;
                        GL11.glColor4f(glintBrightness, glintBrightness, glintBrightness, 1.0F);
                        // An EQUAL depth test with depth writes off limits the glint to pixels the
                        // layer just wrote, and leaves the depth buffer unchanged for later draws.
                        GL11.glDepthFunc(GL11.GL_EQUAL);
                        GL11.glDepthMask(false);

                        // Two additive glint sweeps on the texture matrix, each with a third-scale
                        // texture, rotated +30 and -30 degrees and scrolling at different rates.
                        // Example: glintTime 100 gives offsets 2 (k 0) and 8 (k 1).
                        for (int k = 0; k < 2; ++k) {
                            GL11.glDisable(GL11.GL_LIGHTING);
                            float glintColourScale = 0.76F;
                            GL11.glColor4f(0.5F * glintColourScale, 0.25F * glintColourScale, 0.8F * glintColourScale, 1.0F);
                            GL11.glBlendFunc(GL11.GL_SRC_COLOR, GL11.GL_ONE);
                            GL11.glMatrixMode(GL11.GL_TEXTURE);
                            GL11.glLoadIdentity();
                            float glintOffset = glintTime * (0.001F + k * 0.003F) * 20.0F;
                            float glintScale = 0.33333334F;
                            GL11.glScalef(glintScale, glintScale, glintScale);
                            GL11.glRotatef(30.0F - k * 60.0F, 0.0F, 0.0F, 1.0F);
                            GL11.glTranslatef(0.0F, glintOffset, 0.0F);
                            GL11.glMatrixMode(GL11.GL_MODELVIEW);
                            this.armorModel.renderLayer(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, headPitch, scale);
                        }

                        // Undoes the glint state: white colour, an identity texture matrix, depth
                        // writes on, lighting on, blend off and the LEQUAL depth test. Later draws
                        // rely on this.
                        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                        GL11.glMatrixMode(GL11.GL_TEXTURE);
                        GL11.glDepthMask(true);
                        GL11.glLoadIdentity();
                        GL11.glMatrixMode(GL11.GL_MODELVIEW);
                        GL11.glEnable(GL11.GL_LIGHTING);
                        GL11.glDisable(GL11.GL_BLEND);
                        GL11.glDepthFunc(GL11.GL_LEQUAL);
                    }

                    GL11.glDisable(GL11.GL_BLEND);
                    GL11.glEnable(GL11.GL_ALPHA_TEST);
                }
            }

            // Depth writes are turned back on before equipment is drawn, whatever path renderBody
            // took.
            GL11.glDepthMask(true);
            this.renderEquipment(entity, partialTicks);
            float flashIntensity = entity.getFlashIntensity(partialTicks);
            // The packed light is read as ARGB: alpha in bits 24-31, then red, green and blue. The
            // default getPackedLight returns 0, so only hurt or death time brings on the tint
            // block below.
            int packedLight = this.getPackedLight(entity, flashIntensity, partialTicks);
            // Turns off texturing on the lightmap unit so the tints below are flat. It is turned
            // back on after the catch block.
            GlStateManager.setActiveTexture(GlStateManager.lightmapTexUnit);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GlStateManager.setActiveTexture(GlStateManager.defaultTexUnit);
            // The tints are drawn over the finished body with an EQUAL depth test, untextured and
            // alpha-blended.
            if ((packedLight >> 24 & 255) > 0 || entity.hurtTime > 0 || entity.deathTime > 0) {
                GL11.glDisable(GL11.GL_TEXTURE_2D);
                GL11.glDisable(GL11.GL_ALPHA_TEST);
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                GL11.glDepthFunc(GL11.GL_EQUAL);
                if (entity.hurtTime > 0 || entity.deathTime > 0) {
                    // The red channel follows flashIntensity at 0.4 alpha. The same colour is set
                    // again before each layer draw.
                    GL11.glColor4f(flashIntensity, 0.0F, 0.0F, 0.4F);
                    this.mainModel.renderLayer(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, headPitch, scale);

                    for (int j = 0; j < 4; ++j) {
                        // Uses getLayerFlagsFor, and the test is >= 0 rather than > 0, so a pass
                        // that returns 0 is still tinted even though it was never drawn above.
                        if (this.getLayerFlagsFor(entity, j, partialTicks) >= 0) {
                            GL11.glColor4f(flashIntensity, 0.0F, 0.0F, 0.4F);
                            this.armorModel.renderLayer(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, headPitch, scale);
                        }
                    }
                }

                if ((packedLight >> 24 & 255) > 0) {
                    // Example: a packed value with alpha byte 128 and red byte 255 gives a red of
                    // 1.0, green and blue of 0, and an alpha of about 0.5.
                    float red = (packedLight >> 16 & 255) / 255.0F;
                    float green = (packedLight >> 8 & 255) / 255.0F;
                    float blue = (packedLight & 255) / 255.0F;
                    float alpha = (packedLight >> 24 & 255) / 255.0F;
                    GL11.glColor4f(red, green, blue, alpha);
                    this.mainModel.renderLayer(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, headPitch, scale);

                    for (int k = 0; k < 4; ++k) {
                        if (this.getLayerFlagsFor(entity, k, partialTicks) >= 0) {
                            GL11.glColor4f(red, green, blue, alpha);
                            this.armorModel.renderLayer(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, headPitch, scale);
                        }
                    }
                }

                GL11.glDepthFunc(GL11.GL_LEQUAL);
                GL11.glDisable(GL11.GL_BLEND);
                GL11.glEnable(GL11.GL_ALPHA_TEST);
                GL11.glEnable(GL11.GL_TEXTURE_2D);
            }

            // Reached only when no exception was thrown.
            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        }catch (Exception e){
            e.printStackTrace();
        }
        // These restores sit after the catch, so the lightmap unit, face culling and the matrix
        // pop always run. This keeps glPushMatrix and glPopMatrix balanced even if a step throws.
        GlStateManager.setActiveTexture(GlStateManager.lightmapTexUnit);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GlStateManager.setActiveTexture(GlStateManager.defaultTexUnit);
        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glPopMatrix();
        // Called after the pop, so the name tag uses the raw x, y and z rather than the entity's
        // rotated matrix.
        this.renderNameTag(entity, x, y, z);
    }

    /**
     * Binds the entity texture, then picks one of three draws. A visible entity uses renderLayer.
     * An invisible entity for which canEntityBeSeen against the local player is false is drawn
     * faint. Any other invisible entity goes through mainModel.render.
     */
    protected void renderBody(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        this.bindEntityTexture(entity);

        if (!entity.isInvisible())
        {
            this.mainModel.renderLayer(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        }else if (!entity.canEntityBeSeen(GameClient.getInstance().thePlayer))
        {
            GL11.glPushMatrix();
            // Draws at 0.15 alpha with blending and without depth writes. The alpha-test threshold
            // is lowered so faint pixels pass, and it is restored to 0.1 afterwards.
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.15F);
            GL11.glDepthMask(false);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
            this.mainModel.renderLayer(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
            GL11.glPopMatrix();
            GL11.glDepthMask(true);
        }
        else
        {
            this.mainModel.render(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        }
    }

    /**
     * An override hook; the default moves the matrix to the render position.
     */
    protected void translateToEntity(EntityLivingBase entity, double x, double y, double z)
    {
        GL11.glTranslatef((float)x, (float)y, (float)z);
    }

    /**
     * Turns the model to face the blended body yaw, then applies at most one extra transform: the
     * death tilt, or the upside-down flip.
     */
    protected void applyRotations(EntityLivingBase entity, float ageInTicks, float yaw, float partialTicks)
    {
        GL11.glRotatef(180.0F - yaw, 0.0F, 1.0F, 0.0F);

        if (entity.deathTime > 0)
        {
            // Death tilt: fallProgress is the square root of ((deathTime + partialTicks - 1) / 20
            // * 1.6), capped at 1 and multiplied by getFallAngle. Example: deathTime 5 and
            // partialTicks 0 give 0.32, then about 0.566, so about 51 degrees at the default 90.
            // The cap is reached once deathTime + partialTicks reaches 13.5.
            float fallProgress = (entity.deathTime + partialTicks - 1.0F) / 20.0F * 1.6F;
            fallProgress = MathHelper.sqrt(fallProgress);

            if (fallProgress > 1.0F)
            {
                fallProgress = 1.0F;
            }

            GL11.glRotatef(fallProgress * this.getFallAngle(entity), 0.0F, 0.0F, 1.0F);
        }
        else if ((entity.getName().equals("Topsy") || entity.getName().equals("Turvy")) && (!(entity instanceof EntityPlayer) || !((EntityPlayer)entity).isPlayerSleeping()))
        {
            GL11.glTranslatef(0.0F, entity.height + 0.1F, 0.0F);
            GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
        }
    }

    /**
     * An override hook; the value is shared by both models at the start of render.
     */
    protected float getSwingProgress(EntityLivingBase entity, float partialTicks)
    {
        return entity.getSwingProgress(partialTicks);
    }

    /**
     * Feeds the models' ageInTicks and the glint timing, so an override changes both.
     */
    protected float getEntityAge(EntityLivingBase entity, float partialTicks)
    {
        return entity.ticksExisted + partialTicks;
    }

    /**
     * An empty hook, called once per frame after the layer passes and before the tints, with depth
     * writes on.
     */
    protected void renderEquipment(EntityLivingBase entity, float partialTicks)
    {
    }

    /**
     * Places getFragmentCount() item renders at points on the model. The Random is seeded with the
     * entityId, so the same entity gets the same placements every frame as long as the draw order
     * does not change.
     */
    protected void renderItemFragments(EntityLivingBase entity, float partialTicks)
    {
        int fragmentCount = entity.getFragmentCount();
        if (fragmentCount > 0)
        {
            // One EntityItem is reused for every fragment; only its rotation is overwritten each
            // time.
            EntityItem item = new EntityItem(entity.worldObj, entity.posX, entity.posY, entity.posZ);
            Random random = new Random(entity.entityId);
            RenderHelper.enableStandardItemLighting();

            for (int j = 0; j < fragmentCount; ++j)
            {
                GL11.glPushMatrix();
                ModelRenderer modelrenderer = this.mainModel.getRandomModelBox(random);
                // Picks a random box of a random model part. An empty cubeList would make
                // nextInt(0) throw an IllegalArgumentException.
                ModelBox modelbox = modelrenderer.cubeList.get(random.nextInt(modelrenderer.cubeList.size()));
                modelrenderer.postRender(0.0625F);
                float fractionX = random.nextFloat();
                float fractionY = random.nextFloat();
                float fractionZ = random.nextFloat();
                // Moves to a random point inside the box. Box bounds are in model units, hence the
                // division by 16.
                GL11.glTranslatef((modelbox.minX + (modelbox.maxX - modelbox.minX) * fractionX) / 16.0F, (modelbox.minY + (modelbox.maxY - modelbox.minY) * fractionY) / 16.0F, (modelbox.minZ + (modelbox.maxZ - modelbox.minZ) * fractionZ) / 16.0F);
                // The direction runs from the box centre to the chosen point, mapped to [-1, 1]
                // and then negated. Example: fractions (1, 0.5, 0.5) give (-1, 0, 0), so the yaw
                // is atan2(-1, 0), which is -90 degrees, and the pitch is 0.
                float directionX = fractionX * 2.0F - 1.0F;
                float directionY = fractionY * 2.0F - 1.0F;
                float directionZ = fractionZ * 2.0F - 1.0F;
                directionX *= -1.0F;
                directionY *= -1.0F;
                directionZ *= -1.0F;
                float horizontalLength = MathHelper.sqrt(directionX * directionX + directionZ * directionZ);
                item.prevRotationYaw = item.rotationYaw = (float)(Math.atan2(directionX, directionZ) * 180.0D / Math.PI);
                item.prevRotationPitch = item.rotationPitch = (float)(Math.atan2(directionY, horizontalLength) * 180.0D / Math.PI);
                this.renderManager.renderEntityWithPosition(item, 0.0D, 0.0D, 0.0D, 0.0F, partialTicks);
                GL11.glPopMatrix();
            }

            RenderHelper.disableStandardItemLighting();
        }
    }

    /**
     * Queries whether should render the specified pass or not.
     */
    protected int getLayerFlagsFor(EntityLivingBase entity, int pass, float partialTicks)
    {
        // render's layer loop calls getLayerFlags directly, while only the two tint loops call
        // this method. Overriding just this one changes which layers get tinted, but not which are
        // drawn.
        return this.getLayerFlags(entity, pass, partialTicks);
    }

    protected int getLayerFlags(EntityLivingBase entity, int pass, float partialTicks)
    {
        // -1 means no layer is drawn and none is tinted.
        return -1;
    }

    /**
     * Called between the two armorModel draws of a pass whose upper flag nibble is 1. Whatever
     * state it sets is in place for the second draw.
     */
    protected void renderLayerOverlay(EntityLivingBase entity, int pass, float partialTicks)
    {
    }

    protected float getFallAngle(EntityLivingBase entity)
    {
        // The largest death tilt in degrees, reached when fallProgress hits its cap of 1.
        return 90.0F;
    }

    protected int getPackedLight(EntityLivingBase entity, float flashIntensity, float partialTicks)
    {
        // Returning 0 (zero alpha byte) turns off the colour tint. A non-zero alpha byte makes
        // render tint the body and any layer with flags >= 0.
        return 0;
    }

    /**
     * Runs after the axis flip and before the vertical offset, so scaling here also scales that
     * offset.
     */
    protected void preRenderCallback(EntityLivingBase entity, float partialTicks) {}

    /**
     * The maximum distance is 32 when the entity is targeted and the name-tag feature is off,
     * otherwise 64, and it is compared against the squared distance. Example: at a distance of 40
     * (1600) the tag shows under the 64 limit (4096) but not under the 32 limit (1024).
     */
    protected void renderNameTag(EntityLivingBase entity, double x, double y, double z) {
        if (this.canRenderName(entity)) {
            float scale = 0.016666668F * 1.6F;
            double distanceSQ = entity.getDistanceSq(this.renderManager.renderViewEntity);
            // The same targeted-and-feature-off test chooses the compact tag below; every other
            // case goes to renderLabel, which checks distance again against its own limit.
            final float distance = entity.isTargeted() && !ModuleManager.getModule(NameTagsFeature.class).isEnabled() ? 32.0F : 64.0F;

            if (distanceSQ < distance * distance) {
                String s = entity.getDisplayNameString();
                if (entity.isTargeted() && !ModuleManager.getModule(NameTagsFeature.class).isEnabled()) {
                    FontRenderer fontrenderer = this.getFontRenderer();
                    GL11.glPushMatrix();
                    GL11.glTranslatef((float) x + 0.0F, (float) y + entity.height + 0.5F, (float) z);
                    GL11.glNormal3f(0.0F, 1.0F, 0.0F);
                    GL11.glRotatef(-this.renderManager.playerViewY, 0.0F, 1.0F, 0.0F);
                    GL11.glRotatef(this.renderManager.playerViewX, 1.0F, 0.0F, 0.0F);
                    GL11.glScalef(-scale, -scale, scale);
                    GL11.glDisable(GL11.GL_LIGHTING);
                    // Dividing by scale makes the lift 0.25 world units after the scale is
                    // applied.
                    GL11.glTranslatef(0.0F, 0.25F / scale, 0.0F);
                    GL11.glDepthMask(false);
                    GL11.glEnable(GL11.GL_BLEND);
                    GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                    Tessellator tessellator = Tessellator.instance;
                    GL11.glDisable(GL11.GL_TEXTURE_2D);
                    tessellator.startDrawingQuads();
                    // The background quad is the text width plus one unit of padding on each side,
                    // running from -1 to 8 vertically, at 0.25 alpha.
                    int i = fontrenderer.getStringWidth(s) / 2;
                    tessellator.setColorRGBA_F(0.0F, 0.0F, 0.0F, 0.25F);
                    tessellator.addVertex(-i - 1, -1.0D, 0.0D);
                    tessellator.addVertex(-i - 1, 8.0D, 0.0D);
                    tessellator.addVertex(i + 1, 8.0D, 0.0D);
                    tessellator.addVertex(i + 1, -1.0D, 0.0D);
                    tessellator.draw();
                    GL11.glEnable(GL11.GL_TEXTURE_2D);
                    GL11.glDepthMask(true);
                    // Depth writes are turned back on just before the text, so only the text
                    // writes depth.
                    fontrenderer.drawStringWithShadow(s, -fontrenderer.getStringWidth(s) / 2, 0, 553648127);
                    GL11.glEnable(GL11.GL_LIGHTING);
                    GL11.glDisable(GL11.GL_BLEND);
                    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                    GL11.glPopMatrix();
                }else {
                    renderLabel(entity, x, y, z, s, scale, distanceSQ);
                }
            }
        }
    }

    protected boolean canRenderName(EntityLivingBase pEntity)
    {
        // Names show only when all four hold: names are enabled globally, the entity is not the
        // view entity, canEntityBeSeen against the local player is false, and nothing rides it.
        return GameClient.canRenderNames() && pEntity != this.renderManager.renderViewEntity && !pEntity.canEntityBeSeen(GameClient.getInstance().thePlayer) && pEntity.riddenByEntity == null;
    }

    protected void renderLabel(final EntityLivingBase pEntity, final double pX, double pY, final double pZ, String pLabelText, final float pLabelScale, final double pRadiusSQ)
    {

        if (pEntity.isNameLowered())
        {
            // Lowered names drop by 1.5 world units before the shared drawing code runs.
            pY -= 1.5D;
        }
        renderNameText(pEntity, pLabelText, pX, pY, pZ, 64);
    }

    protected void renderNameText(final EntityLivingBase entity,  String displayNameString, double x, double y, double z, int maxDistance)
    {
        // Each filter list is applied in order with literal replace-all, so a later entry sees the
        // output of earlier ones, and name filters run on text the colour filters have already
        // changed.
        for (ChatFilterEntry filterTag : Minecraft.getRelations().colorFilters) {
            displayNameString = displayNameString.replace(filterTag.getMatch(), filterTag.getReplacement());
        }

        for (ChatFilterEntry filterName : Minecraft.getRelations().nameFilters) {
            displayNameString = displayNameString.replace(filterName.getMatch(), filterName.getReplacement());
        }
            // Distance here is measured to the camera entity, not to the render view entity used
            // by renderNameTag.
            double distanceSQ = entity.getDistanceSqToEntity(GameClient.getInstance().cameraEntity);
            float labelScale = 0.016666668F * 1.6F;
            // With the name-tag feature on, the maximum distance is ignored and the whole distance
            // is appended in colour codes. Example: a squared distance of 250 appends 15.
            if (distanceSQ <= maxDistance * maxDistance || ModuleManager.getModule(NameTagsFeature.class).isEnabled())
            {
                if (ModuleManager.getModule(NameTagsFeature.class).isEnabled()) {
                    displayNameString = displayNameString + " \u00a7f[\u00a72" + (int) Math.sqrt(distanceSQ) + "\u00a7f]";
                }
                FontRenderer fontrenderer = this.getFontRenderer();

                // With the feature on and the entity at a squared distance of at least 10 from the
                // view entity, the label grows with sqrt(distanceSQ / 10). Example: 250 gives 5
                // times the base scale.
                labelScale = (float) (labelScale * (ModuleManager.getModule(NameTagsFeature.class).isEnabled() ? (!(entity.getDistanceSqToEntity(renderManager.renderViewEntity) >= 10) ? 1 : Math.sqrt(distanceSQ / 10)): 1));

                GL11.glPushMatrix();
                // The label sits at a fixed 2.3 above y, whatever the entity's height.
                GL11.glTranslatef((float) x + 0.0F, (float)y + 2.3f, (float) z);
                GL11.glNormal3f(0.0F, 1.0F, 0.0F);
                GL11.glRotatef(-this.renderManager.playerViewY, 0.0F, 1.0F, 0.0F);
                GL11.glRotatef(this.renderManager.playerViewX, 1.0F, 0.0F, 0.0F);
                GL11.glScalef(-labelScale, -labelScale, labelScale);
                GL11.glDisable(GL11.GL_LIGHTING);
                GL11.glDepthMask(false);
                // With the depth test off, the background and the first text draw show through
                // walls. The text is drawn a second time after the depth test is turned back on.
                GL11.glDisable(GL11.GL_DEPTH_TEST);
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                Tessellator tessellator = Tessellator.instance;
                int j = 0;
                if (displayNameString.equals("deadmau5"))
                {
                    // One exact display name moves the whole label up by 10 units, since Y is
                    // flipped by the negative scale.
                    j = -10;
                }
                GL11.glDisable(GL11.GL_TEXTURE_2D);
                tessellator.startDrawingQuads();
                // k is half the text width plus 1, and the quad adds 1 more on each side. Example:
                // width 40 gives k 21 and a quad from -22 to 22.
                int k = fontrenderer.getStringWidth(displayNameString) / 2 + 1;
                tessellator.setColorRGBA_F(0.0F, 0.0F, 0.0F, 0.25F);
                if (entity instanceof EntityPlayer) {
                    // Friends get a red background and enemies a green one, both at 0.3 alpha. The
                    // enemy check comes second, so it wins when both are true.
                    if(Minecraft.getRelations().isFriend(((EntityPlayer) entity).uniqueId)) {
                        tessellator.setColorRGBA_F(1.0f, 0.0F, 0.0F, 0.3F);
                    }

                    if(Minecraft.getRelations().isEnemy(((EntityPlayer) entity).uniqueId)) {
                        tessellator.setColorRGBA_F(0.0f, 1.0F, 0.0F, 0.3F);
                    }
                }
                tessellator.addVertex(-k - 1, -1 + j, 0.0D);
                tessellator.addVertex(-k - 1, 9 + j, 0.0D);
                tessellator.addVertex(k + 1, 9 + j, 0.0D);
                tessellator.addVertex(k + 1, -1 + j, 0.0D);
                tessellator.draw();
                // Draws the held item and then the four armor slots, indexes 3 down to 0, at fixed
                // x offsets. Their y offsets depend on k, so the icons move with the length of the
                // name.
                if (entity != null && entity instanceof EntityPlayer && ModuleManager.getModule(ArmorFeature.class).isEnabled()) {
                    GL11.glEnable(GL11.GL_TEXTURE_2D);
                    GL11.glEnable(GL12.GL_RESCALE_NORMAL);
                    RenderHelper.enableGUIStandardItemLighting();
                    GL11.glDisable(GL11.GL_BLEND);
                    EntityPlayer player = (EntityPlayer) entity;
                    boolean hasEffect = false;
                    int durability = 0;
                    if (player.inventory.getCurrentItem() != null) {
                        hasEffect = player.inventory.getCurrentItem().hasEffect();
                        durability = player.inventory.getCurrentItem().stackSize;
                        player.inventory.getCurrentItem().updateAnimation();
                        new ItemStackRenderer().renderItemAndEffect(Minecraft.getRenderContext().textureManager, Minecraft.getRenderContext().renderItem, player.inventory.getCurrentItem(), -45, k - 50);
                        if (hasEffect) {
                            // The enchantment marker is drawn at half scale, so its coordinates
                            // are in halved space. Scaling by 2 afterwards restores the matrix for
                            // the next icon.
                            GL11.glScalef(0.5F, 0.5F, 0.5F);
                            RenderHelper.enableStandardItemLighting();
                            fontrenderer.drawString("enc", -72, k - 52, 16777215);
                            RenderHelper.enableGUIStandardItemLighting();
                            GL11.glScalef(2.0F, 2.0F, 2.0F);
                        }
                    }
                    if (player.inventory.armorInventory[3] != null) {
                        hasEffect = player.inventory.armorInventory[3].hasEffect();
                        durability = player.inventory.armorInventory[3].stackSize;
                        player.inventory.armorInventory[3].updateAnimation();
                        new ItemStackRenderer().renderItemAndEffect(Minecraft.getRenderContext().textureManager, Minecraft.getRenderContext().renderItem, player.inventory.armorInventory[3], -25, k - 47);
                        if (hasEffect) {
                            GL11.glScalef(0.5F, 0.5F, 0.5F);
                            RenderHelper.enableStandardItemLighting();
                            fontrenderer.drawString("enc", -43, k - 30, 16777215);
                            RenderHelper.enableGUIStandardItemLighting();
                            GL11.glScalef(2.0F, 2.0F, 2.0F);
                        }
                    }
                    if (player.inventory.armorInventory[2] != null) {
                        hasEffect = player.inventory.armorInventory[2].hasEffect();
                        durability = player.inventory.armorInventory[2].stackSize;
                        player.inventory.armorInventory[2].updateAnimation();
                        new ItemStackRenderer().renderItemAndEffect(Minecraft.getRenderContext().textureManager, Minecraft.getRenderContext().renderItem, player.inventory.armorInventory[2], -10, k - 47);
                        if (hasEffect) {
                            GL11.glScalef(0.5F, 0.5F, 0.5F);
                            RenderHelper.enableStandardItemLighting();
                            fontrenderer.drawString("enc", -13, k - 39, 16777215);
                            RenderHelper.enableGUIStandardItemLighting();
                            GL11.glScalef(2.0F, 2.0F, 2.0F);
                        }
                    }
                    if (player.inventory.armorInventory[1] != null) {
                        hasEffect = player.inventory.armorInventory[1].hasEffect();
                        durability = player.inventory.armorInventory[1].stackSize;
                        player.inventory.armorInventory[1].updateAnimation();
                        new ItemStackRenderer().renderItemAndEffect(Minecraft.getRenderContext().textureManager, Minecraft.getRenderContext().renderItem, player.inventory.armorInventory[1], 5, k - 47);
                        if (hasEffect) {
                            GL11.glScalef(0.5F, 0.5F, 0.5F);
                            RenderHelper.enableStandardItemLighting();
                            fontrenderer.drawString("enc", 17, k - 39, 16777215);
                            RenderHelper.enableGUIStandardItemLighting();
                            GL11.glScalef(2.0F, 2.0F, 2.0F);
                        }
                    }
                    if (player.inventory.armorInventory[0] != null) {
                        hasEffect = player.inventory.armorInventory[0].hasEffect();
                        durability = player.inventory.armorInventory[0].stackSize;
                        player.inventory.armorInventory[0].updateAnimation();
                        new ItemStackRenderer().renderItemAndEffect(Minecraft.getRenderContext().textureManager, Minecraft.getRenderContext().renderItem, player.inventory.armorInventory[0], 20, k - 45);
                        if (hasEffect) {
                            GL11.glScalef(0.5F, 0.5F, 0.5F);
                            RenderHelper.enableStandardItemLighting();
                            fontrenderer.drawString("enc", 47, k - 32, 16777215);
                            RenderHelper.enableGUIStandardItemLighting();
                            GL11.glScalef(2.0F, 2.0F, 2.0F);
                        }
                    }
                    // Resets the state the icon drawing changed: blend on, standard lighting,
                    // rescale-normal off and texturing off. Texturing is turned back on just
                    // below.
                    GL11.glEnable(GL11.GL_BLEND);
                    RenderHelper.enableStandardItemLighting();
                    GL11.glDisable(GL12.GL_RESCALE_NORMAL);
                    GL11.glDisable(GL11.GL_TEXTURE_2D);
                }
                GL11.glDisable(GL11.GL_BLEND);
                GL11.glEnable(GL11.GL_TEXTURE_2D);
                // With the feature on, the text is drawn without a shadow, red for a targeted
                // entity and white otherwise. With it off, both draws use a shadow, the first in a
                // fixed colour and the second with -1.
                if(ModuleManager.getModule(NameTagsFeature.class).isEnabled()) {
                    fontrenderer.drawString(displayNameString, -fontrenderer.getStringWidth(displayNameString) / 2, j, entity.isTargeted() ? 0xff0000 : 0xffffff);
                    GL11.glEnable(GL11.GL_DEPTH_TEST);
                    GL11.glDepthMask(true);
                    fontrenderer.drawString(displayNameString, -fontrenderer.getStringWidth(displayNameString) / 2, j, entity.isTargeted() ? 0xff0000 : 0xffffff);
                } else {
                    fontrenderer.drawStringWithShadow(displayNameString, -fontrenderer.getStringWidth( displayNameString) / 2, j, 553648127);
                    GL11.glEnable(GL11.GL_DEPTH_TEST);
                    GL11.glDepthMask(true);
                    fontrenderer.drawStringWithShadow(displayNameString, -fontrenderer.getStringWidth( displayNameString) / 2, j,  -1);
                }
                // The label leaves lighting on, blending off, colour white and the matrix popped.
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glEnable(GL11.GL_LIGHTING);
                GL11.glDisable(GL11.GL_BLEND);
                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                GL11.glPopMatrix();
            }
    }

    @Override
    public void doRender(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) {
        // The cast means a non-living entity passed here throws a ClassCastException.
        this.render((EntityLivingBase) entity, x, y, z, entityYaw, partialTicks);
    }
}
