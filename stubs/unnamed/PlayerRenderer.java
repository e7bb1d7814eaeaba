package unnamed;

/**
 * Stands in for the game's player renderer: the box model, an armour layer for each worn piece
 * (with glint when enchanted), and the fragments as equipment.
 */
public class PlayerRenderer extends LivingEntityRenderer {

    public PlayerRenderer() {
        super(new ModelBase(0.0F), 0.5F);
        setArmorModel(new ModelBase(0.5F));
    }

    @Override
    protected int getLayerFlags(EntityLivingBase entity, int pass, float partialTicks) {
        ItemStack armour = ((EntityPlayer) entity).inventory.armorInventory[3 - pass];
        return armour == null ? -1 : armour.hasEffect() ? 15 : 1;
    }

    @Override
    protected void renderEquipment(EntityLivingBase entity, float partialTicks) {
        renderItemFragments(entity, partialTicks);
    }
}
