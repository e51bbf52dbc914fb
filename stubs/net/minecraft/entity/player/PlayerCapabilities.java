// Stand-in for Minecraft's PlayerCapabilities: the player's abilities.
package net.minecraft.entity.player;

import net.minecraft.nbt.NBTTagCompound;

public class PlayerCapabilities {
    public boolean field_75102_a;
    public boolean field_75100_b;
    public boolean field_75101_c;
    public boolean field_75098_d;

    public void func_75091_a(NBTTagCompound tag) {
        NBTTagCompound abilities = new NBTTagCompound();
        abilities.func_74757_a("invulnerable", field_75102_a);
        abilities.func_74757_a("flying", field_75100_b);
        abilities.func_74757_a("mayfly", field_75101_c);
        abilities.func_74757_a("instabuild", field_75098_d);
        tag.func_74782_a("abilities", abilities);
    }

    /**
     * Without an abilities tag this stub sets every flag to false, unlike Minecraft, which leaves
     * them unchanged.
     */
    public void func_75095_b(NBTTagCompound tag) {
        NBTTagCompound abilities = tag.func_74775_l("abilities");
        field_75102_a = abilities.func_74767_n("invulnerable");
        field_75100_b = abilities.func_74767_n("flying");
        field_75101_c = abilities.func_74767_n("mayfly");
        field_75098_d = abilities.func_74767_n("instabuild");
    }
}
