// Stand-in for Minecraft's CreativeTabs: a tab of the creative inventory, listing the items that name it.
package net.minecraft.creativetab;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public abstract class CreativeTabs {
    public static final CreativeTabs field_78037_j = vanilla("combat");
    public static final CreativeTabs field_78026_f = vanilla("misc");
    public static final CreativeTabs field_78027_g = vanilla("search");

    private final String label;

    public CreativeTabs(String label) {
        this.label = label;
    }

    private static CreativeTabs vanilla(String label) {
        // Every tab made here shows the same item as its icon, unlike Minecraft, where each tab
        // has its own.
        return new CreativeTabs(label) {
            @Override
            public ItemStack func_78016_d() {
                return new ItemStack(Items.field_151055_y);
            }
        };
    }

    public abstract ItemStack func_78016_d();

    @Override
    public String toString() {
        return label;
    }
}
