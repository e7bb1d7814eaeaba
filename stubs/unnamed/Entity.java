package unnamed;

/**
 * Stands in for the game's entity: plain fields as the renderer reads them.
 */
public class Entity {

    private static int nextId;

    public final int entityId = nextId++;
    /** The world the entity is in; the stand-in has none. */
    public Object worldObj;
    public double posX;
    public double posY;
    public double posZ;
    public float rotationYaw;
    public float prevRotationYaw;
    public float rotationPitch;
    public float prevRotationPitch;
    /** As tall as the stand-in's box model. */
    public float height = 2.0F;
    public int ticksExisted;
    public Entity ridingEntity;
    public Entity riddenByEntity;
    public boolean invisible;
    public boolean sneaking;

    public boolean isSneaking() {
        return sneaking;
    }

    public boolean isInvisible() {
        return invisible;
    }

    /** Read by its callers as "hidden from that player": true when this entity is invisible. */
    public boolean canEntityBeSeen(Entity player) {
        return invisible;
    }

    public double getDistanceSqToEntity(Entity other) {
        double x = posX - other.posX;
        double y = posY - other.posY;
        double z = posZ - other.posZ;
        return x * x + y * y + z * z;
    }

    public double getDistanceSq(Entity other) {
        return getDistanceSqToEntity(other);
    }
}
