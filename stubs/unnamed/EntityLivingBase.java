package unnamed;

/**
 * Stands in for the game's living entity: plain fields as the renderer reads them.
 */
public class EntityLivingBase extends Entity {

    public String name;
    public float rotationYawHead;
    public float prevRotationYawHead;
    public float renderYawOffset;
    public float prevRenderYawOffset;
    public float limbSwing;
    public float limbSwingAmount;
    public float prevLimbSwingAmount;
    public float swingProgress;
    public int hurtTime;
    public int deathTime;
    public boolean child;
    public boolean sleeping;
    /** The entity the player's crosshair is on. */
    public boolean targeted;
    /** How many fragments, such as arrows, stick in the entity. */
    public int fragmentCount;

    public EntityLivingBase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDisplayNameString() {
        return name;
    }

    public boolean isChild() {
        return child;
    }

    public boolean isTargeted() {
        return targeted;
    }

    public boolean isNameLowered() {
        return sleeping;
    }

    public float getSwingProgress(float partialTicks) {
        return swingProgress;
    }

    /** The brightness the red hurt flash is drawn with. */
    public float getFlashIntensity(float partialTicks) {
        return 1.0F;
    }

    public int getFragmentCount() {
        return fragmentCount;
    }
}
