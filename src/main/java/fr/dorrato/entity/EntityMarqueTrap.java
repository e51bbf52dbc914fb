/*
 * Places an entity that works either as a one-shot mark or as a long-lived healing fountain,
 * depending on its synced element string. Each tick it first checks its lifespan. A fountain then
 * pulses every 20 ticks: it heals non-enemies inside a vertical cylinder and reapplies any
 * absorbed state. A classic mark instead fires on the first living entity other than the caster
 * inside its box, applies an element effect, syncs a visual and removes itself. Element, caster
 * id, radius and fountain state live in the EntityDataManager, the remaining values are plain
 * fields saved to NBT, and a serial stored in each target's entity data limits each absorbed state
 * to one application per target.
 */
package fr.dorrato.entity;

import fr.pritador.common.utils.TargetingHelper;
import fr.pritador.handlers.MotTonifiantEffectHandler;
import fr.pritador.network.packet.PacketSyncEntityMark;
import fr.pritador.race.eniripsa.SkillMotTonifiant;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.particles.ParticleEniripsa;
import fr.dorrato.stats.IPlayerStats;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;

public class EntityMarqueTrap extends Entity {
    /**
     * Element value that switches the entity into fountain mode; the constructor and
     * isFontaineSalvatrice compare against it.
     */
    public static final String ELEMENT_FONTAINE_SALVATRICE = "fontaine_salvatrice";

    /**
     * Radius for ordinary marks; updateSizeFromRadius makes the box twice as wide, so 1.5 gives a
     * width of 3.0.
     */
    public static final float DEFAULT_RADIUS = 1.5F;
    /**
     * Fountain radius, used only for the horizontal distance filter in
     * getLivingTargetsInsideFontaine and the particle ring, not for the box size.
     */
    public static final float FONTAINE_RADIUS = 16.0F;

    /**
     * Fountain pulses run only on ages that are multiples of this, so at ages 0, 20, 40 and so on.
     */
    private static final int FONTAINE_HEAL_INTERVAL = 20;
    /**
     * The fountain's unique id is appended to this prefix, giving each fountain its own key in a
     * target's entity data.
     */
    private static final String FONTAINE_TARGET_SERIAL_PREFIX = "dorrato_fontaine_state_serial_";

    /**
     * Each parameter needs a default registered in func_70088_a; the getters read straight from
     * the data manager.
     */
    public static final DataParameter<String> ELEMENT = EntityDataManager.<String>func_187226_a(EntityMarqueTrap.class, DataSerializers.field_187194_d);
    public static final DataParameter<Integer> CASTER_ID = EntityDataManager.<Integer>func_187226_a(EntityMarqueTrap.class, DataSerializers.field_187192_b);
    public static final DataParameter<Float> RADIUS = EntityDataManager.<Float>func_187226_a(EntityMarqueTrap.class, DataSerializers.field_187193_c);

    // État mémorisé dans la fontaine, préfixé par "marque_" ou "mot_tonifiant_".
    public static final DataParameter<String> FONTAINE_STATE = EntityDataManager.<String>func_187226_a(EntityMarqueTrap.class, DataSerializers.field_187194_d);

    /**
     * For marks it scales duration and amplifier; for a fountain it carries healPerPulse from
     * createFontaineSalvatrice and is floored at 1 when healing.
     */
    private float intensityRatio;
    /**
     * Multiplies the mark duration; fountains are created with 0.
     */
    private int dorratoStat;
    /**
     * Lifespan in ticks; 0 or less means func_70071_h_ never expires the entity.
     */
    private int maxLifespan;
    /**
     * Power of the absorbed state: it scales mark duration and amplifier, or is rounded into the
     * Mot Tonifiant buff amount.
     */
    private float fontaineStatePower;
    /**
     * Duration of the absorbed state: a mark multiplier, or buff ticks with a fallback of 600 when
     * 0 or less.
     */
    private int fontaineStateDuration;
    /**
     * Bumped on every absorb and kept positive; 0 means no state has been absorbed, and targets
     * compare it with their stored value.
     */
    private int fontaineStateSerial;

    /**
     * The initial 3.0 by 0.2 size matches a default-radius mark, because 1.5 times 2 is 3.0.
     */
    public EntityMarqueTrap(World worldIn) {
        super(worldIn);
        func_70105_a(3.0F, 0.2F);
    }

    /**
     * Only the caster's numeric id is stored, and the update methods look it up again each time,
     * so a missing caster makes them do nothing. The radius is chosen from the element.
     */
    public EntityMarqueTrap(World worldIn, double x, double y, double z, EntityLivingBase caster, String element, float intensityRatio, int dorratoStat, int durationTicks) {
        this(worldIn);
        setCasterId(caster.func_145782_y());
        setElement(element);
        setRadius(ELEMENT_FONTAINE_SALVATRICE.equals(element) ? FONTAINE_RADIUS : DEFAULT_RADIUS);
        func_70107_b(x, y, z);
        this.intensityRatio = intensityRatio;
        this.dorratoStat = dorratoStat;
        this.maxLifespan = durationTicks;
    }

    /**
     * setRadius repeats the radius the constructor already chose; dorratoStat is 0 because
     * fountains get their duration from the absorbed state.
     */
    public static EntityMarqueTrap createFontaineSalvatrice(World worldIn, double x, double y, double z, EntityLivingBase caster, float healPerPulse, int durationTicks) {
        EntityMarqueTrap trap = new EntityMarqueTrap(worldIn, x, y, z, caster, ELEMENT_FONTAINE_SALVATRICE, healPerPulse, 0, durationTicks);
        trap.setRadius(FONTAINE_RADIUS);
        trap.setFontaineState("");
        return trap;
    }

    @Override
    protected void func_70088_a() {
        // Defaults: an entity with no element set behaves as a "soin" mark, and a caster id of -1
        // normally resolves to no entity.
        this.field_70180_af.func_187214_a(ELEMENT, "soin");
        this.field_70180_af.func_187214_a(CASTER_ID, -1);
        this.field_70180_af.func_187214_a(RADIUS, DEFAULT_RADIUS);
        this.field_70180_af.func_187214_a(FONTAINE_STATE, "");
    }

    public String getElement() {
        return this.field_70180_af.func_187225_a(ELEMENT);
    }

    /**
     * null falls back to "soin". The size is recomputed because fountains use a fixed size instead
     * of one derived from the radius.
     */
    public void setElement(String el) {
        this.field_70180_af.func_187227_b(ELEMENT, el == null ? "soin" : el);
        this.field_70180_af.func_187217_b(ELEMENT);
        updateSizeFromRadius();
    }

    public int getCasterId() {
        return this.field_70180_af.func_187225_a(CASTER_ID);
    }

    public void setCasterId(int id) {
        this.field_70180_af.func_187227_b(CASTER_ID, id);
        this.field_70180_af.func_187217_b(CASTER_ID);
    }

    public float getRadius() {
        return this.field_70180_af.func_187225_a(RADIUS);
    }

    /**
     * Radii below 0.1, including 0 and negatives, are clamped to 0.1, which gives a mark box 0.2
     * wide.
     */
    public void setRadius(float radius) {
        float safeRadius = Math.max(0.1F, radius);
        this.field_70180_af.func_187227_b(RADIUS, safeRadius);
        this.field_70180_af.func_187217_b(RADIUS);
        updateSizeFromRadius();
    }

    public String getFontaineState() {
        return this.field_70180_af.func_187225_a(FONTAINE_STATE);
    }

    /**
     * null is stored as an empty string, which applyFontaineStateToTargets treats as no state.
     */
    public void setFontaineState(String state) {
        this.field_70180_af.func_187227_b(FONTAINE_STATE, state == null ? "" : state);
        this.field_70180_af.func_187217_b(FONTAINE_STATE);
    }

    public boolean isFontaineSalvatrice() {
        return ELEMENT_FONTAINE_SALVATRICE.equals(getElement());
    }

    /**
     * A fountain gets a fixed 2.0 by 1.8 box. A mark's width is its diameter, for example radius
     * 1.5 gives 3.0 by 0.2.
     */
    private void updateSizeFromRadius() {
        if (isFontaineSalvatrice()) {
            // Une fontaine assez large pour être vue/interagie, mais la vraie zone reste basée sur radius.
            func_70105_a(2.0F, 1.8F);
        } else {
            float radius = Math.max(0.1F, getRadius());
            func_70105_a(radius * 2.0F, 0.2F);
        }
    }

    @Override
    public void func_184206_a(DataParameter<?> key) {
        // Recomputing the size here means the box follows element and radius values that arrive
        // through the data manager, not only those set by local setter calls.
        super.func_184206_a(key);
        if (ELEMENT.equals(key) || RADIUS.equals(key)) {
            updateSizeFromRadius();
        }
    }

    @Override
    public boolean func_70067_L() {
        // Returns true only for a fountain that is not dead; marks always return false.
        return !this.field_70128_L && isFontaineSalvatrice();
    }

    @Override
    public float func_70111_Y() {
        // 0.35 for fountains, 0 for marks.
        return isFontaineSalvatrice() ? 0.35F : 0.0F;
    }

    /**
     * Remplace l'état temporaire de la fontaine par celui d'une marque ou d'un Mot Tonifiant
     * lancé par le créateur de la fontaine.
     */
    public boolean absorbProjectileState(EntityLivingBase caster, String projectileType, float projectilePower, int projectileDuration) {
        // Only the fountain's own caster, matched by entity id, may change its state, and only
        // with a type prefixed "marque_" or "mot_tonifiant_"; any other call returns false and
        // changes nothing.
        if (!isFontaineSalvatrice()) return false;
        if (caster == null) return false;
        if (caster.func_145782_y() != getCasterId()) return false;
        if (projectileType == null || projectileType.isEmpty()) return false;

        boolean isMarque = projectileType.startsWith("marque_");
        boolean isTonifiant = projectileType.startsWith("mot_tonifiant_");
        if (!isMarque && !isTonifiant) return false;

        // The previous state is replaced, not stacked.
        setFontaineState(projectileType);
        this.fontaineStatePower = projectilePower;
        this.fontaineStateDuration = projectileDuration;
        // A new serial lets targets that received the older state receive this one. If the
        // increment overflows to a negative value it is reset to 1, so the serial never reaches
        // the 0 that means no state.
        this.fontaineStateSerial++;
        if (this.fontaineStateSerial <= 0) this.fontaineStateSerial = 1;

        if (!this.field_70170_p.field_72995_K) {
            // Application immédiate sur les cibles déjà présentes, pour que l'effet soit visible tout de suite.
            applyFontaineStateToTargets(caster);
        }

        return true;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        // Expiry is checked before any effect runs; with durationTicks 200 the entity is removed
        // once its age reaches 200.
        if (this.maxLifespan > 0 && this.field_70173_aa >= this.maxLifespan) {
            func_70106_y();
            return;
        }

        if (isFontaineSalvatrice()) {
            updateFontaineSalvatrice();
            return;
        }

        updateClassicMark();
    }

    private void updateFontaineSalvatrice() {
        // When field_72995_K is set only particles are spawned; healing and state application run
        // in the other case.
        if (this.field_70170_p.field_72995_K) {
            spawnFontaineParticles();
            return;
        }

        if (this.field_70173_aa % FONTAINE_HEAL_INTERVAL != 0) return;

        // The caster is looked up by id on every pulse. If it is absent or not living, the whole
        // pulse, base heal included, is skipped.
        Entity caster = this.field_70170_p.func_73045_a(getCasterId());
        if (!(caster instanceof EntityLivingBase)) return;
        EntityLivingBase livingCaster = (EntityLivingBase)caster;

        // The base heal runs before state application, and both use the same target scan.
        applyFontaineBaseHeal(livingCaster);
        applyFontaineStateToTargets(livingCaster);
    }

    private void applyFontaineBaseHeal(EntityLivingBase caster) {
        // Heal per pulse is floored at 1, so 0.4 heals 1.0 and 3.5 heals 3.5 every 20 ticks.
        float healAmount = Math.max(1.0F, this.intensityRatio);
        List<EntityLivingBase> targets = getLivingTargetsInsideFontaine();

        for (EntityLivingBase target : targets) {
            if (target == null) continue;
            if (!target.func_70089_S()) continue;
            if (TargetingHelper.isEnemy(caster, target)) continue;

            target.func_70691_i(healAmount);
        }
    }

    private void applyFontaineStateToTargets(EntityLivingBase caster) {
        String state = getFontaineState();
        // An empty state or a serial of 0 means nothing has been absorbed yet.
        if (state == null || state.isEmpty()) return;
        if (this.fontaineStateSerial <= 0) return;

        List<EntityLivingBase> targets = getLivingTargetsInsideFontaine();

        for (EntityLivingBase target : targets) {
            if (target == null) continue;
            if (!target.func_70089_S()) continue;
            // Eligibility is checked before the serial is written, so a rejected target is not
            // recorded and can still receive this state if it passes on a later pulse.
            if (!canTargetReceiveFontaineState(caster, target, state)) continue;

            // Every pulse rescans the area, but a target already holding this serial is skipped,
            // so each state applies once per target.
            if (!markTargetForCurrentFontaineState(target)) continue;
            applyFontaineStateToTarget(caster, target, state);
        }
    }

    private boolean canTargetReceiveFontaineState(EntityLivingBase caster, EntityLivingBase target, String state) {
        if (state.startsWith("marque_")) {
            // Une marque de fontaine continue d'être une marque : elle peut donc cibler aussi les monstres.
            return true;
        }

        if (state.startsWith("mot_tonifiant_")) {
            // Un mot tonifiant de fontaine reste un effet d'allié : uniquement les joueurs alliés.
            return target instanceof EntityPlayerMP && !TargetingHelper.isEnemy(caster, target);
        }

        return false;
    }

    /**
     * Each target receives a given fountain state only once. The target's data records the last
     * serial it got, under a key that includes this fountain's unique id, so several fountains
     * track their targets independently. Absorbing a new state bumps the serial, which lets every
     * target inside receive it again.
     */
    private boolean markTargetForCurrentFontaineState(EntityLivingBase target) {
        // A missing key reads as 0, and the serial is at least 1 whenever a state exists, so a
        // target new to this fountain always qualifies.
        String key = FONTAINE_TARGET_SERIAL_PREFIX + func_110124_au();
        int alreadyReceivedSerial = target.getEntityData().func_74762_e(key);
        // Only equality is tested, so any serial change, up or after a reset, makes the target
        // eligible again.
        if (alreadyReceivedSerial == this.fontaineStateSerial) return false;

        target.getEntityData().func_74768_a(key, this.fontaineStateSerial);
        return true;
    }

    private void applyFontaineStateToTarget(EntityLivingBase caster, EntityLivingBase target, String state) {
        if (state.startsWith("marque_")) {
            // Strips the prefix, so "marque_feu" gives "feu". An element with no case in
            // applyMarkEffect applies no effect, but the visual is still synced.
            String element = state.substring("marque_".length());
            applyMarkEffect(caster, target, element, this.fontaineStatePower, this.fontaineStateDuration);

            // Même synchronisation visuelle qu'une marque classique.
            int visualTicks = 100 + (int)(this.fontaineStateDuration * this.fontaineStatePower * 20.0F);
            syncMarkVisualOnTarget(target, element, visualTicks);
            return;
        }

        if (state.startsWith("mot_tonifiant_")) {
            applyTonifiantStateToTarget(target, state);
        }
    }

    private void applyTonifiantStateToTarget(EntityLivingBase target, String state) {
        if (!(target instanceof EntityPlayerMP)) return;

        EntityPlayerMP playerTarget = (EntityPlayerMP)target;
        String rawStat = state.substring("mot_tonifiant_".length());
        IPlayerStats.StatName stat = SkillMotTonifiant.parseStat(rawStat);
        // Any stat that SkillMotTonifiant does not report as boostable falls back to FORCE.
        if (!SkillMotTonifiant.isBoostableStat(stat)) {
            stat = IPlayerStats.StatName.FORCE;
        }

        // Power is rounded and floored at 1, so 2.4 gives 2 and 0.3 gives 1. A duration of 0 or
        // less becomes 600 ticks.
        int amount = Math.max(1, Math.round(this.fontaineStatePower));
        int duration = this.fontaineStateDuration > 0 ? this.fontaineStateDuration : 600;
        MotTonifiantEffectHandler.applyBuff(playerTarget, stat, amount, duration);
    }


    private void syncMarkVisualOnTarget(EntityLivingBase target, String element, int duration) {
        // The element and tick count are written to the target's data before the packet is sent,
        // so server-side code that reads those keys sees the mark.
        target.getEntityData().func_74778_a("dorrato_active_marque", element);
        target.getEntityData().func_74768_a("dorrato_marque_ticks", duration);

        PacketSyncEntityMark syncPacket = new PacketSyncEntityMark(target.func_145782_y(), element, duration);
        DorratoNetwork.INSTANCE.sendToAllTracking(syncPacket, target);

        // The tracking broadcast goes to players watching the target, so a player target is also
        // sent the packet directly.
        if (target instanceof EntityPlayerMP) {
            DorratoNetwork.INSTANCE.sendTo(syncPacket, (EntityPlayerMP)target);
        }
    }

    private List<EntityLivingBase> getLivingTargetsInsideFontaine() {
        float radius = getRadius();
        // The box spans the radius horizontally and 6 units up and down. The loop below then keeps
        // only a horizontal circle, so with radius 16 an entity at dx 12, dz 12 (288 > 256) is
        // dropped.
        AxisAlignedBB area = new AxisAlignedBB(this.field_70165_t - radius, this.field_70163_u - 6.0D, this.field_70161_v - radius, this.field_70165_t + radius, this.field_70163_u + 6.0D, this.field_70161_v + radius);
        List<EntityLivingBase> rawTargets = this.field_70170_p.func_72872_a(EntityLivingBase.class, area);
        List<EntityLivingBase> validTargets = new ArrayList<EntityLivingBase>();

        // Comparing squared distances avoids a square root per target.
        double radiusSq = radius * radius;
        for (EntityLivingBase target : rawTargets) {
            double dx = target.field_70165_t - this.field_70165_t;
            double dz = target.field_70161_v - this.field_70161_v;
            if (dx * dx + dz * dz <= radiusSq) {
                validTargets.add(target);
            }
        }

        return validTargets;
    }

    private void spawnFontaineParticles() {
        float radius = getRadius();
        String state = getFontaineState();
        // An absorbed state raises the per-tick particle count from 6 to 10.
        int particleAmount = state != null && !state.isEmpty() ? 10 : 6;

        for (int i = 0; i < particleAmount; i++) {
            double angle = this.field_70146_Z.nextDouble() * Math.PI * 2.0D;
            // The square root of a uniform value spreads points evenly over the disc's area
            // instead of bunching them at the centre.
            double distance = Math.sqrt(this.field_70146_Z.nextDouble()) * radius;
            double px = this.field_70165_t + Math.cos(angle) * distance;
            double pz = this.field_70161_v + Math.sin(angle) * distance;
            double py = this.field_70163_u + 0.15D + this.field_70146_Z.nextDouble() * 1.25D;
            ParticleEniripsa.spawn(this.field_70170_p, px, py, pz);
        }

        // Every 20 ticks a ring of 32 particles is drawn on the radius edge, one every 2π/32
        // radians.
        if (this.field_70173_aa % 20 == 0) {
            for (int i = 0; i < 32; i++) {
                double angle = (Math.PI * 2.0D * i) / 32.0D;
                double px = this.field_70165_t + Math.cos(angle) * radius;
                double pz = this.field_70161_v + Math.sin(angle) * radius;
                double py = this.field_70163_u + 0.12D;
                ParticleEniripsa.spawn(this.field_70170_p, px, py, pz);
            }
        }
    }

    private void updateClassicMark() {
        // Classic marks act only when field_72995_K is not set.
        if (this.field_70170_p.field_72995_K) return;

        Entity caster = this.field_70170_p.func_73045_a(getCasterId());
        if (!(caster instanceof EntityLivingBase)) return;

        // The query uses the entity's box grown by 1.0 on the y axis, because a mark box is only
        // 0.2 tall.
        List<EntityLivingBase> targets = this.field_70170_p.func_72872_a(EntityLivingBase.class, func_174813_aQ().func_72314_b(0.0D, 1.0D, 0.0D));

        for (EntityLivingBase target : targets) {
            // The caster is skipped. The first other entity found triggers the mark, which then
            // removes itself, and the break keeps it to a single target.
            if (target == caster) continue;

            applyMarkEffect((EntityLivingBase)caster, target, getElement(), this.intensityRatio, this.dorratoStat);
            // Same formula as applyMarkEffect's baseDuration: stat 3 and ratio 1.5 give 190 ticks.
            int effectDuration = 100 + (int)(this.dorratoStat * this.intensityRatio * 20.0F);
            syncMarkVisualOnTarget(target, getElement(), effectDuration);

            func_70106_y();
            break;
        }
    }

    /**
     * Used by classic marks and fountain states alike; fountain states pass their duration in the
     * dorratoStat slot. An element with no matching case does nothing.
     */
    private void applyMarkEffect(EntityLivingBase caster, EntityLivingBase target, String element, float intensityRatio, int dorratoStat) {
        boolean isEnemy = TargetingHelper.isEnemy(caster, target);
        // With dorratoStat 3 and intensityRatio 1.5 this gives 100 + 90 = 190 ticks. powerLevel
        // truncates toward zero, so any ratio below 0.5 gives amplifier 0.
        int baseDuration = 100 + (int)(dorratoStat * intensityRatio * 20.0F);
        int powerLevel = (int)(intensityRatio * 2.0F);

        switch (element) {
            case "feu":
                if (isEnemy) {
                    // Fire time is baseDuration divided by 20 with integer division, so 190 ticks
                    // gives 9. The caster's UUID is recorded as the mark's owner.
                    target.func_70015_d(baseDuration / 20);
                    target.getEntityData().func_74778_a("dorrato_fire_mark_owner", caster.func_110124_au().toString());
                } else {
                    // Allies get no fire; they get the tick count stored under
                    // "dorrato_fire_galvanize".
                    target.getEntityData().func_74768_a("dorrato_fire_galvanize", baseDuration);
                }
                break;

            case "vent":
                // Enemies lose effects whose potion returns false from func_76398_f, and allies
                // lose those returning true. Removal happens after the loop so the active-effect
                // collection is not changed while it is being iterated.
                List<Potion> toRemove = new ArrayList<Potion>();
                for (PotionEffect effect : target.func_70651_bq()) {
                    if (isEnemy && !effect.func_188419_a().func_76398_f()) {
                        toRemove.add(effect.func_188419_a());
                    } else if (!isEnemy && effect.func_188419_a().func_76398_f()) {
                        toRemove.add(effect.func_188419_a());
                    }
                }
                for (Potion potion : toRemove) target.func_184589_d(potion);

                // Only allies gain a new effect, with powerLevel as its amplifier.
                if (!isEnemy) target.func_70690_d(new PotionEffect(MobEffects.field_76430_j, baseDuration, powerLevel));
                break;

            case "eau":
                // A missing key reads as 0, so the first hit gives 1 stack. Each hit adds a stack
                // and resets the timer to 200.
                int stacks = target.getEntityData().func_74762_e("dorrato_water_mark_stacks") + 1;
                target.getEntityData().func_74768_a("dorrato_water_mark_stacks", stacks);
                target.getEntityData().func_74768_a("dorrato_water_mark_timer", 200);

                // The amplifier grows with stacks and is capped: at 3 stacks the first effect has
                // amplifier 2 and the second amplifier 1, and a third effect is added.
                if (isEnemy) {
                    if (stacks >= 1) target.func_70690_d(new PotionEffect(MobEffects.field_76421_d, baseDuration, Math.min(2, stacks - 1)));
                    if (stacks >= 2) target.func_70690_d(new PotionEffect(MobEffects.field_76436_u, baseDuration, Math.min(1, stacks - 2)));
                    if (stacks >= 3) target.func_70690_d(new PotionEffect(MobEffects.field_76437_t, baseDuration, 1));
                } else {
                    if (stacks >= 1) target.func_70690_d(new PotionEffect(MobEffects.field_76424_c, baseDuration, Math.min(2, stacks - 1)));
                    if (stacks >= 2) target.func_70690_d(new PotionEffect(MobEffects.field_76420_g, baseDuration, Math.min(1, stacks - 2)));
                    if (stacks >= 3) {
                        // This effect lasts only 10 ticks at amplifier 0, whatever baseDuration
                        // is.
                        target.func_70690_d(new PotionEffect(MobEffects.field_76443_y, 10, 0));
                        target.func_70690_d(new PotionEffect(MobEffects.field_188425_z, baseDuration, 0));
                    }
                }
                break;

            case "soin":
                // The same duration and amplifier apply to both branches; only the chosen effect
                // differs between enemy and ally.
                if (isEnemy) target.func_70690_d(new PotionEffect(MobEffects.field_82731_v, baseDuration, powerLevel));
                else target.func_70690_d(new PotionEffect(MobEffects.field_76428_l, baseDuration, powerLevel));
                break;
        }
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        // Without a saved element the default "soin" stays. A missing radius falls back to
        // DEFAULT_RADIUS, and the size is recomputed by each setter.
        if (compound.func_74764_b("Element")) setElement(compound.func_74779_i("Element"));
        setCasterId(compound.func_74762_e("CasterId"));
        setRadius(compound.func_74764_b("Radius") ? compound.func_74760_g("Radius") : DEFAULT_RADIUS);
        this.intensityRatio = compound.func_74760_g("IntensityRatio");
        this.dorratoStat = compound.func_74762_e("DorratoStat");
        this.maxLifespan = compound.func_74762_e("MaxLifespan");
        // The age is restored so the lifespan continues from where it was rather than starting
        // over.
        this.field_70173_aa = compound.func_74762_e("Age");
        setFontaineState(compound.func_74779_i("FontaineState"));
        this.fontaineStatePower = compound.func_74760_g("FontaineStatePower");
        this.fontaineStateDuration = compound.func_74762_e("FontaineStateDuration");
        this.fontaineStateSerial = compound.func_74762_e("FontaineStateSerial");
        // A saved state with a serial of 0 or less is given 1, so it still applies after loading.
        if (getFontaineState() != null && !getFontaineState().isEmpty() && this.fontaineStateSerial <= 0) this.fontaineStateSerial = 1;
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        // The keys written here must match those read in func_70037_a; Age is saved so expiry
        // survives a reload.
        compound.func_74778_a("Element", getElement());
        compound.func_74768_a("CasterId", getCasterId());
        compound.func_74776_a("Radius", getRadius());
        compound.func_74776_a("IntensityRatio", this.intensityRatio);
        compound.func_74768_a("DorratoStat", this.dorratoStat);
        compound.func_74768_a("MaxLifespan", this.maxLifespan);
        compound.func_74768_a("Age", this.field_70173_aa);
        compound.func_74778_a("FontaineState", getFontaineState());
        compound.func_74776_a("FontaineStatePower", this.fontaineStatePower);
        compound.func_74768_a("FontaineStateDuration", this.fontaineStateDuration);
        compound.func_74768_a("FontaineStateSerial", this.fontaineStateSerial);
    }
}
