package unnamed;

import java.util.UUID;

/**
 * Stands in for the game's player: an id and an inventory.
 */
public class EntityPlayer extends EntityLivingBase {

    public final UUID uniqueId;
    public final InventoryPlayer inventory = new InventoryPlayer();

    public EntityPlayer(String name, UUID uniqueId) {
        super(name);
        this.uniqueId = uniqueId;
    }

    public boolean isPlayerSleeping() {
        return sleeping;
    }
}
