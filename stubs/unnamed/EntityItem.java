package unnamed;

/**
 * Stands in for the game's item entity, which the renderer places at fragments.
 */
public class EntityItem extends Entity {

    public EntityItem(Object world, double x, double y, double z) {
        this.worldObj = world;
        this.posX = x;
        this.posY = y;
        this.posZ = z;
    }
}
