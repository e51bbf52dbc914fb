// Stand-in for Minecraft's CreativeTabs: a tab of the creative inventory, listing the items that name it.
package net.minecraft.creativetab;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public abstract class CreativeTabs {
    private static final List<CreativeTabs> TABS = new ArrayList<>();
    public static CreativeTabs[] field_78032_a = new CreativeTabs[0];
    public static final CreativeTabs field_78037_j = vanilla("combat");
    public static final CreativeTabs field_78026_f = vanilla("misc");
    public static final CreativeTabs field_78027_g = vanilla("search");

    private final int index;
    private final String label;

    public CreativeTabs(String label) {
        this(TABS.size(), label);
    }

    public CreativeTabs(int index, String label) {
        this.index = index;
        this.label = label;
        TABS.add(this);
        field_78032_a = TABS.toArray(new CreativeTabs[0]);
    }

    private static CreativeTabs vanilla(String label) {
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
