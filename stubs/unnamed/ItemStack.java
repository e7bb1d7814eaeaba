package unnamed;

/**
 * Stands in for the game's item stack: a count and whether it is enchanted.
 */
public class ItemStack {

    public int stackSize;
    public boolean enchanted;

    public ItemStack(int stackSize, boolean enchanted) {
        this.stackSize = stackSize;
        this.enchanted = enchanted;
    }

    public boolean hasEffect() {
        return enchanted;
    }

    /** The stand-in's items do not animate. */
    public void updateAnimation() {
    }
}
