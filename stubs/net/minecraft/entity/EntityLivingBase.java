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
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import com.google.common.collect.Multimap;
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
    public float field_70702_br, field_191988_bg;
    protected boolean field_70703_bu;
    private EntityLivingBase revengeTarget;
    private EntityLivingBase lastAttackedEntity;
    private int revengeTimer, lastAttackedEntityTime;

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
        // The game also registers armor toughness; this stub registers only these four.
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

    /** isChild: grown up unless a subclass says otherwise. */
    public boolean func_70631_g_() {
        return false;
    }

    public void func_70691_i(float amount) {
        // The Forge game posts LivingHealEvent first, which may change or cancel the amount; this
        // stub heals by the plain amount.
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
        if (amount > 0.0F && canBlockDamageSource(source)) {
            damageShield(amount);
            return false;
        }
        // In the game, a stronger hit still gets through in this window and deals the difference;
        // here every hit is dropped while the timer is above 10.
        if (field_70172_ad > 10) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0.0F) return false;
        this.field_70172_ad = 20;
        this.field_70737_aN = 10;
        Entity attacker = source.func_76346_g();
        if (attacker instanceof EntityLivingBase) {
            func_70604_c((EntityLivingBase) attacker);
            ((EntityLivingBase) attacker).func_130011_c(this);
        }
        if (attacker != null && attacker != this) {
            func_70653_a(attacker, 0.4F, attacker.field_70165_t - field_70165_t, attacker.field_70161_v - field_70161_v);
            this.field_70133_I = true;
        }
        // No armor, enchantment, resistance effect or absorption lowers the amount here, unlike
        // the game.
        func_70606_j(health - hurt.getAmount());
        if (health <= 0.0F) func_70645_a(source);
        return true;
    }

    /** Damage from landing: a point a block beyond three. */
    @Override
    public void func_180430_e(float distance, float damageMultiplier) {
        // The game also subtracts the jump boost level plus one and posts LivingFallEvent; here a
        // 5-block fall with multiplier 1 gives ceil(2) = 2 damage.
        int damage = (int) Math.ceil((distance - 3.0F) * damageMultiplier);
        if (damage > 0) func_70097_a(DamageSource.field_76379_h, damage);
    }

    public void func_70645_a(DamageSource cause) {
        // Only the event is posted, and a cancel is ignored; in the game a cancel stops the death,
        // and loot is dropped.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, cause));
    }

    public void func_70653_a(Entity attacker, float strength, double xRatio, double zRatio) {
        // The game skips the push with a chance equal to knockback resistance; here every push
        // applies.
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
        this.revengeTimer = field_70173_aa;
    }

    /** The tick the revenge target was last set. */
    public int func_142015_aE() {
        return revengeTimer;
    }

    @Nullable
    public EntityLivingBase func_110144_aD() {
        return lastAttackedEntity;
    }

    public int func_142013_aG() {
        return lastAttackedEntityTime;
    }

    public void func_130011_c(Entity entity) {
        this.lastAttackedEntity = entity instanceof EntityLivingBase ? (EntityLivingBase) entity : null;
        this.lastAttackedEntityTime = field_70173_aa;
    }

    // --- held items, equipment and the item in use ---

    private final ItemStack[] equipment = {ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a};
    private final ItemStack[] equipmentSeen = equipment.clone();
    protected ItemStack field_184627_bm = ItemStack.field_190927_a;
    protected int field_184628_bn;
    private EnumHand activeHand;
    public int field_184617_aD;

    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        return equipment[slot.ordinal()];
    }

    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        equipment[slot.ordinal()] = stack;
    }

    public ItemStack func_184586_b(EnumHand hand) {
        return func_184582_a(hand == EnumHand.OFF_HAND ? EntityEquipmentSlot.OFFHAND : EntityEquipmentSlot.MAINHAND);
    }

    public ItemStack func_184614_ca() {
        return func_184582_a(EntityEquipmentSlot.MAINHAND);
    }

    public ItemStack func_184592_cb() {
        return func_184582_a(EntityEquipmentSlot.OFFHAND);
    }

    public void func_184611_a(EnumHand hand, ItemStack stack) {
        func_184201_a(hand == EnumHand.OFF_HAND ? EntityEquipmentSlot.OFFHAND : EntityEquipmentSlot.MAINHAND, stack);
    }

    public EnumHandSide func_184591_cq() {
        // Always right-handed here; in the game a mob can be left-handed and players choose their
        // main hand.
        return EnumHandSide.RIGHT;
    }

    public void func_184609_a(EnumHand hand) {
        // 3 is half of the game's default 6-tick swing, which haste and mining fatigue change
        // there; this stub also neither keeps nor sends the swung hand.
        if (!field_82175_bq || field_110158_av >= 3 || field_110158_av < 0) {
            this.field_110158_av = -1;
            this.field_82175_bq = true;
        }
    }

    /** Starts using the held item (raising a shield...) for the item's use duration. */
    public void func_184598_c(EnumHand hand) {
        ItemStack stack = func_184586_b(hand);
        if (stack.func_190926_b() || func_184587_cr()) return;
        LivingEntityUseItemEvent.Start start = new LivingEntityUseItemEvent.Start(this, stack, stack.func_77988_m());
        if (MinecraftForge.EVENT_BUS.post(start) || start.getDuration() <= 0) return;
        this.field_184627_bm = stack;
        this.field_184628_bn = start.getDuration();
        this.activeHand = hand;
    }

    public boolean func_184587_cr() {
        return activeHand != null;
    }

    public EnumHand func_184600_cs() {
        return activeHand == null ? EnumHand.MAIN_HAND : activeHand;
    }

    public ItemStack func_184607_cu() {
        return field_184627_bm;
    }

    public void func_184597_cx() {
        if (!field_184627_bm.func_190926_b() && !MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(this, field_184627_bm, field_184628_bn))) {
            field_184627_bm.func_77974_b(field_70170_p, this, field_184628_bn);
        }
        func_184602_cy();
    }

    public void func_184602_cy() {
        this.activeHand = null;
        this.field_184627_bm = ItemStack.field_190927_a;
        this.field_184628_bn = 0;
    }

    public boolean func_184585_cz() {
        if (!func_184587_cr() || field_184627_bm.func_190926_b()) return false;
        return field_184627_bm.func_77975_n() == EnumAction.BLOCK && field_184627_bm.func_77988_m() - field_184628_bn >= 5;
    }

    protected void func_184608_ct() {
        if (field_184627_bm.func_190926_b() || !func_184587_cr()) return;
        ItemStack result = field_184627_bm.func_77950_b(field_70170_p, this);
        LivingEntityUseItemEvent.Finish finish = new LivingEntityUseItemEvent.Finish(this, field_184627_bm, field_184628_bn, result);
        MinecraftForge.EVENT_BUS.post(finish);
        func_184611_a(func_184600_cs(), finish.getResultStack());
        func_184602_cy();
    }

    /** A blocking shield stops damage whose source is in front. */
    private boolean canBlockDamageSource(DamageSource source) {
        Entity from = source.func_76364_f();
        if (source.func_76363_c() || from == null || !func_184585_cz()) return false;
        Vec3d look = func_70676_i(1.0F);
        return (from.field_70165_t - field_70165_t) * look.field_72450_a + (from.field_70161_v - field_70161_v) * look.field_72449_c > 0.0D;
    }

    protected void damageShield(float amount) {
        ItemStack shield = field_184627_bm;
        if (!(this instanceof EntityPlayer) || amount < 3.0F || !shield.func_77973_b().isShield(shield, this)) return;
        shield.func_77972_a(1 + (int) Math.floor(amount), this);
        if (shield.func_190926_b()) {
            func_184611_a(func_184600_cs(), ItemStack.field_190927_a);
            func_184602_cy();
        }
    }

    /** Each tick: the arm swing, the attack cooldown, the item in use, and on the server the modifiers of changed equipment. */
    protected void updateHeldItems() {
        ++field_184617_aD;
        if (field_82175_bq && ++field_110158_av >= 6) {
            field_110158_av = 0;
            field_82175_bq = false;
        }
        if (!field_82175_bq) field_110158_av = 0;
        this.field_70733_aJ = field_110158_av / 6.0F;
        if (func_184587_cr()) {
            ItemStack held = func_184586_b(activeHand);
            if (held != field_184627_bm && !held.func_190926_b() && held.func_77973_b() == field_184627_bm.func_77973_b()) field_184627_bm = held;
            if (held == field_184627_bm && !held.func_190926_b()) {
                LivingEntityUseItemEvent.Tick tick = new LivingEntityUseItemEvent.Tick(this, held, field_184628_bn);
                field_184628_bn = MinecraftForge.EVENT_BUS.post(tick) ? -1 : tick.getDuration();
                if (field_184628_bn > 0) held.func_77973_b().onUsingTick(held, this, field_184628_bn);
                if (--field_184628_bn <= 0 && !field_70170_p.field_72995_K) func_184608_ct();
            } else {
                func_184602_cy();
            }
        }
        if (!field_70170_p.field_72995_K) updateEquipmentModifiers();
    }

    /** What an item in a slot gives (its attribute modifiers) follows the item: taken off the old one, put on the new one. */
    public void updateEquipmentModifiers() {
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
            ItemStack now = func_184582_a(slot), before = equipmentSeen[slot.ordinal()];
            if (ItemStack.func_77989_b(now, before)) continue;
            if (!before.func_190926_b()) applyModifiers(before.func_111283_C(slot), false);
            if (!now.func_190926_b()) applyModifiers(now.func_111283_C(slot), true);
            if (slot == EntityEquipmentSlot.MAINHAND && !ItemStack.func_185132_d(now, before)) field_184617_aD = 0;
            equipmentSeen[slot.ordinal()] = now.func_77946_l();
        }
    }

    private void applyModifiers(Multimap<String, AttributeModifier> modifiers, boolean add) {
        for (Map.Entry<String, AttributeModifier> e : modifiers.entries()) {
            IAttributeInstance inst = func_110140_aT().func_111152_a(e.getKey());
            if (inst == null) continue;
            inst.func_111124_b(e.getValue());
            if (add) inst.func_111121_a(e.getValue());
        }
    }

    /** Takes the equipment the server shows for this entity, keeping unchanged stacks. */
    public void copyEquipmentFrom(EntityLivingBase from) {
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
            ItemStack theirs = from.func_184582_a(slot);
            if (!ItemStack.func_77989_b(func_184582_a(slot), theirs)) func_184201_a(slot, theirs.func_77946_l());
        }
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
            // The game first checks that the potion may apply (undead refuse regeneration and
            // poison); this stub adds any effect.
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
        updateHeldItems();
        func_70636_d();
        if (health <= 0.0F) {
            ++field_70725_aQ;
            if (field_70725_aQ >= 20 && !(this instanceof net.minecraft.entity.player.EntityPlayer)) func_70106_y();
        }
    }

    /** AI, then motion: moves by the motion with gravity and drag. */
    public void func_70636_d() {
        // There is no 10-tick wait between jumps and no swimming here, unlike the game, so a held
        // jump fires again as soon as the mob lands.
        if (field_70703_bu && field_70122_E) func_70664_aZ();
        func_191986_a(field_70702_br, 0.0F, field_191988_bg);
    }

    protected void func_70664_aZ() {
        // The game adds 0.1 per jump boost level and a forward push when sprinting; here the jump
        // is always 0.42.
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
        // 0.546 is the game's drag on ordinary ground (0.6 times 0.91); here it also applies in
        // the air, on ice and in water, and the push is never reduced in the air, where the game
        // uses other values.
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
            // Only the name and base are saved; the game saves the attribute modifiers too.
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
            IAttributeInstance inst = func_110140_aT().func_111152_a(a.func_74779_i("Name"));
            if (inst != null) inst.func_111128_a(a.func_74769_h("Base"));
        }
        NBTTagList potions = compound.func_150295_c("ActiveEffects", 10);
        for (int i = 0; i < potions.func_74745_c(); i++) {
            PotionEffect e = PotionEffect.func_82722_b(potions.func_150305_b(i));
            if (e != null) func_70690_d(e);
        }
        // The saved health is set here without being clamped to max health; the game sets it
        // through its clamping setter.
        if (compound.func_74764_b("Health")) this.health = compound.func_74760_g("Health");
        this.field_70737_aN = compound.func_74765_d("HurtTime");
    }
}
