package unnamed;

/**
 * Stands in for the game's player inventory: the held item and four armour slots, boots first.
 */
public class InventoryPlayer {

    public ItemStack currentItem;
    public final ItemStack[] armorInventory = new ItemStack[4];

    public ItemStack getCurrentItem() {
        return currentItem;
    }
}
