// Stand-in for Minecraft's EntityLivingBase: health, attributes with modifiers, potion effects, damage and plain motion.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class EntityLivingBase extends Entity {
    private AbstractAttributeMap attributeMap;
    private final Map<Potion, PotionEffect> activePotionsMap = new LinkedHashMap<>();
    private float health;
    public int field_70737_aN;
    public int field_70725_aQ;
    public float field_70733_aJ;
    public boolean field_82175_bq;
    public int field_110158_av;
    public float field_70761_aq, field_70760_ar;
    public float field_70759_as, field_70758_at;
    public float field_70721_aZ, field_184618_aE, field_184619_aG;
    public float field_70702_br, field_70701_bs, field_191988_bg;
    protected boolean field_70703_bu;
    private EntityLivingBase revengeTarget;
    private EntityLivingBase lastAttackedEntity;
    protected float field_110153_bc;

    public EntityLivingBase(World worldIn) {
        super(worldIn);
        func_110147_ax();
        this.health = func_110138_aP();
    }

    @Override
    protected void func_70088_a() {
    }

    protected void func_110147_ax() {
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111267_a);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111266_c);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111263_d);
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_188791_g);
    }

    public AbstractAttributeMap func_110140_aT() {
        if (attributeMap == null) attributeMap = new AbstractAttributeMap();
        return attributeMap;
    }

    public IAttributeInstance func_110148_a(IAttribute attribute) {
        return func_110140_aT().func_111151_a(attribute);
    }

    // --- health ---

    public float func_110143_aJ() {
        return health;
    }

    public void func_70606_j(float value) {
        this.health = Math.max(0.0F, Math.min(value, func_110138_aP()));
    }

    public final float func_110138_aP() {
        return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e();
    }

    public void func_70691_i(float amount) {
        if (health > 0.0F) func_70606_j(health + amount);
    }

    @Override
    public boolean func_70089_S() {
        return !field_70128_L && health > 0.0F;
    }

    @Override
    public boolean func_70067_L() {
        return !field_70128_L;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p.field_72995_K || health <= 0.0F) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (field_70172_ad > 10) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0.0F) return false;
        this.field_70172_ad = 20;
        this.field_70737_aN = 10;
        Entity attacker = source.func_76346_g();
        if (attacker instanceof EntityLivingBase) {
            func_70604_c((EntityLivingBase) attacker);
            ((EntityLivingBase) attacker).lastAttackedEntity = this;
        }
        func_70606_j(health - hurt.getAmount());
        if (health <= 0.0F) func_70645_a(source);
        return true;
    }

    public void func_70645_a(DamageSource cause) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, cause));
    }

    public void func_70653_a(Entity attacker, float strength, double xRatio, double zRatio) {
        this.field_70160_al = true;
        double len = Math.sqrt(xRatio * xRatio + zRatio * zRatio);
        if (len == 0.0D) return;
        field_70159_w /= 2.0D;
        field_70179_y /= 2.0D;
        field_70159_w -= xRatio / len * strength;
        field_70179_y -= zRatio / len * strength;
        if (field_70122_E) {
            field_70181_x /= 2.0D;
            field_70181_x = Math.min(0.4D, field_70181_x + strength);
        }
    }

    @Nullable
    public EntityLivingBase func_70643_av() {
        return revengeTarget;
    }

    public void func_70604_c(@Nullable EntityLivingBase target) {
        this.revengeTarget = target;
    }

    @Nullable
    public EntityLivingBase func_110144_aD() {
        return lastAttackedEntity;
    }

    // --- potions ---

    public boolean func_70644_a(Potion potion) {
        return activePotionsMap.containsKey(potion);
    }

    @Nullable
    public PotionEffect func_70660_b(Potion potion) {
        return activePotionsMap.get(potion);
    }

    public Collection<PotionEffect> func_70651_bq() {
        return new ArrayList<>(activePotionsMap.values());
    }

    public void func_70690_d(PotionEffect effect) {
        PotionEffect existing = activePotionsMap.get(effect.func_188419_a());
        if (existing == null) {
            activePotionsMap.put(effect.func_188419_a(), effect);
            effect.func_188419_a().func_111185_a(this, func_110140_aT(), effect.func_76458_c());
        } else if (existing.func_76452_a(effect)) {
            existing.func_188419_a().func_111187_a(this, func_110140_aT(), existing.func_76458_c());
            existing.func_188419_a().func_111185_a(this, func_110140_aT(), existing.func_76458_c());
        }
    }

    @Nullable
    public PotionEffect func_184596_c(@Nullable Potion potion) {
        PotionEffect removed = activePotionsMap.remove(potion);
        if (removed != null) removed.func_188419_a().func_111187_a(this, func_110140_aT(), removed.func_76458_c());
        return removed;
    }

    public void func_184589_d(Potion potion) {
        func_184596_c(potion);
    }

    public void func_70674_bp() {
        for (Potion p : new ArrayList<>(activePotionsMap.keySet())) func_184589_d(p);
    }

    protected void func_70679_bo() {
        Iterator<Map.Entry<Potion, PotionEffect>> it = activePotionsMap.entrySet().iterator();
        while (it.hasNext()) {
            PotionEffect effect = it.next().getValue();
            if (!effect.func_76455_a(this) && !field_70170_p.field_72995_K) {
                it.remove();
                effect.func_188419_a().func_111187_a(this, func_110140_aT(), effect.func_76458_c());
            }
        }
    }

    // --- update ---

    @Override
    public void func_70071_h_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this))) return;
        super.func_70071_h_();
        this.field_70760_ar = field_70761_aq;
        this.field_70758_at = field_70759_as;
        this.field_184618_aE = field_70721_aZ;
        if (field_70172_ad > 0) --field_70172_ad;
        if (field_70737_aN > 0) --field_70737_aN;
        func_70679_bo();
        func_70636_d();
        if (health <= 0.0F) {
            ++field_70725_aQ;
            if (field_70725_aQ >= 20 && !(this instanceof net.minecraft.entity.player.EntityPlayer)) func_70106_y();
        }
    }

    /** AI, then motion: moves by the motion with gravity and drag. */
    public void func_70636_d() {
        if (field_70703_bu && field_70122_E) func_70664_aZ();
        func_191986_a(field_70702_br, 0.0F, field_191988_bg);
    }

    protected void func_70664_aZ() {
        this.field_70181_x = 0.42D;
        this.field_70160_al = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    public void func_70637_d(boolean jumping) {
        this.field_70703_bu = jumping;
    }

    public void func_191986_a(float strafe, float vertical, float forward) {
        float speed = (float) func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e() * 0.2F;
        double len = Math.sqrt(strafe * strafe + forward * forward);
        if (len >= 0.01D) {
            double f = speed / Math.max(1.0D, len);
            double sin = Math.sin(field_70177_z * 0.017453292D), cos = Math.cos(field_70177_z * 0.017453292D);
            field_70159_w += (strafe * cos - forward * sin) * f;
            field_70179_y += (forward * cos + strafe * sin) * f;
        }
        func_70091_d(MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
        if (!func_189652_ae()) field_70181_x -= 0.08D;
        field_70181_x *= 0.98D;
        field_70159_w *= 0.546D;
        field_70179_y *= 0.546D;
    }

    // --- saving ---

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74776_a("Health", health);
        compound.func_74777_a("HurtTime", (short) field_70737_aN);
        NBTTagList potions = new NBTTagList();
        for (PotionEffect e : activePotionsMap.values()) potions.func_74742_a(e.func_82719_a(new NBTTagCompound()));
        compound.func_74782_a("ActiveEffects", potions);
        NBTTagList attributes = new NBTTagList();
        for (IAttributeInstance inst : func_110140_aT().func_111146_a()) {
            NBTTagCompound a = new NBTTagCompound();
            a.func_74778_a("Name", inst.func_111123_a().func_111108_a());
            a.func_74780_a("Base", inst.func_111125_b());
            attributes.func_74742_a(a);
        }
        compound.func_74782_a("Attributes", attributes);
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        NBTTagList attributes = compound.func_150295_c("Attributes", 10);
        for (int i = 0; i < attributes.func_74745_c(); i++) {
            NBTTagCompound a = attributes.func_150305_b(i);
            for (IAttributeInstance inst : func_110140_aT().func_111146_a()) {
                if (inst.func_111123_a().func_111108_a().equals(a.func_74779_i("Name"))) inst.func_111128_a(a.func_74769_h("Base"));
            }
        }
        NBTTagList potions = compound.func_150295_c("ActiveEffects", 10);
        for (int i = 0; i < potions.func_74745_c(); i++) {
            PotionEffect e = PotionEffect.func_82722_b(potions.func_150305_b(i));
            if (e != null) func_70690_d(e);
        }
        if (compound.func_74764_b("Health")) this.health = compound.func_74760_g("Health");
        this.field_70737_aN = compound.func_74765_d("HurtTime");
    }
}
