// Stand-in for Minecraft's DamageSource: a kind of damage and who caused it.
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class DamageSource {
    /**
     * Here inFire bypasses armour as well as being fire damage; in Minecraft it is fire damage
     * only, so armour still counts.
     */
    public static final DamageSource field_76372_a = new DamageSource("inFire").func_76348_h().setFireDamage();
    public static final DamageSource field_76370_b = new DamageSource("onFire").func_76348_h().setFireDamage();
    public static final DamageSource field_76379_h = new DamageSource("fall").func_76348_h();
    public static final DamageSource field_76376_m = new DamageSource("magic").func_76348_h();
    public static final DamageSource field_82727_n = new DamageSource("wither").func_76348_h();
    public static final DamageSource field_76377_j = new DamageSource("generic").func_76348_h();

    public final String field_76373_n;
    private boolean bypassesArmor;
    private boolean fireDamage;
    private final Entity immediate;
    private final Entity trueSource;

    public DamageSource(String type) {
        this(type, null, null);
    }

    private DamageSource(String type, Entity immediate, Entity trueSource) {
        this.field_76373_n = type;
        this.immediate = immediate;
        this.trueSource = trueSource;
    }

    public static DamageSource func_76358_a(EntityLivingBase mob) {
        return new DamageSource("mob", mob, mob);
    }

    public static DamageSource func_76365_a(EntityPlayer player) {
        return new DamageSource("player", player, player);
    }

    public static DamageSource func_76356_a(Entity source, @Nullable Entity indirect) {
        return new DamageSource("thrown", source, indirect);
    }

    public static DamageSource func_76354_b(Entity source, @Nullable Entity indirect) {
        return new DamageSource("indirectMagic", source, indirect).func_76348_h();
    }

    public DamageSource func_76348_h() {
        this.bypassesArmor = true;
        return this;
    }

    /**
     * Returns this unchanged in this stub; in Minecraft it marks the damage absolute and sets its
     * hunger cost to zero.
     */
    public DamageSource func_151518_m() {
        return this;
    }

    private DamageSource setFireDamage() {
        this.fireDamage = true;
        return this;
    }

    public boolean func_76363_c() {
        return bypassesArmor;
    }

    public boolean func_76347_k() {
        return fireDamage;
    }

    @Nullable
    public Entity func_76364_f() {
        return immediate;
    }

    @Nullable
    public Entity func_76346_g() {
        return trueSource;
    }
}
