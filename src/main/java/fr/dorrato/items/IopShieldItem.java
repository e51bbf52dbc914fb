/*
 * Shield item registered as "iopshield" in the mod's item group that also acts as a weapon. On a
 * hit it wears itself and passes a value from the attacker to the target. In the main hand it adds
 * two fixed attribute bonuses on top of the shield's own.
 */
package fr.dorrato.items;

import com.google.common.collect.Multimap;

import fr.dorrato.DorratoMod;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemShield;
import net.minecraft.item.ItemStack;

public class IopShieldItem extends ItemShield {
    public IopShieldItem() {
        super();
        this.setRegistryName("iopshield");
        this.func_77655_b("iopshield");
        this.func_77637_a(DorratoMod.getDorratoItemGroup());
    }

    @Override
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) { stack.func_77972_a(1, attacker); target.func_70015_d((int) attacker.func_110143_aJ()); return true; }

    @Override
    public boolean func_150897_b(IBlockState blockIn) { return false; }

    /**
     * Every block state gets the same 4.5, whatever the stack.
     */
    @Override
    public float func_150893_a(ItemStack stack, IBlockState state) { return 4.5F; }

    /**
     * Returning false lets the normal left-click attack on the entity go ahead.
     */
    @Override
    public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity) { return false; }

    @Override
    public boolean func_77662_d() { return true; }

    @Override
    public Multimap<String, AttributeModifier> func_111205_h(EntityEquipmentSlot slot) {
        // Starting from the parent's map keeps any modifiers the shield already has.
        Multimap<String, AttributeModifier> modifiers = super.func_111205_h(slot);
        if (slot == EntityEquipmentSlot.MAINHAND) {
            // Both entries use operation 0, so the amounts 2 and 1 are added to the base values
            // only while held in the main hand.
            modifiers.put(SharedMonsterAttributes.field_111264_e.func_111108_a(), new AttributeModifier(field_111210_e, "Weapon modifier", 2, 0));
            modifiers.put(SharedMonsterAttributes.field_188790_f.func_111108_a(), new AttributeModifier(field_185050_h, "Weapon modifier", 1, 0));
        }
        return modifiers;
    }
}
