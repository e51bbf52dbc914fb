/*
 * Carries one Eniripsa spell, named by a string that is synced to clients, from its thrower to the
 * first thing it hits. While it flies, each tick shows a trail chosen by that name on the client,
 * and the projectile is removed after 61 ticks. On impact, the server branches on the name in a
 * fixed order: charging a fontaine trap, spawning a fontaine, placing a marque trap, then healing,
 * damage with knockback, or a stat buff on the entity hit. The client only shows a burst of
 * particles on impact. Power and duration come from the full constructor and scale every effect.
 */
package fr.dorrato.entity.projectiles;

import fr.pritador.handlers.MotTonifiantEffectHandler;
import fr.pritador.race.eniripsa.SkillMotTonifiant;
import fr.dorrato.entity.EntityMarqueTrap;
import fr.dorrato.particles.ParticleEniripsa;
import fr.dorrato.particles.ParticleGoldenHeart;
import fr.dorrato.stats.IPlayerStats;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.MobEffects;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EntityProjectileEniripsa extends EntityThrowable {

    public static final String SPELL_FONTAINE_SALVATRICE = "fontaine_salvatrice";
    /**
     * Synced string key, so the client learns the spell type it needs to pick trail and impact
     * particles.
     */
    private static final DataParameter<String> SPELL_TYPE = EntityDataManager.<String>func_187226_a(EntityProjectileEniripsa.class, DataSerializers.field_187194_d);
    public static final String NBT_MB_KB_X = "mot_blessant_kb_x";
    public static final String NBT_MB_KB_Y = "mot_blessant_kb_y";
    public static final String NBT_MB_KB_Z = "mot_blessant_kb_z";

    /**
     * Set only by the full constructor; an entity built with the world-only constructor keeps 0
     * for both.
     */
    private float spellPower;
    private int spellDuration;

    public EntityProjectileEniripsa(World worldIn) {
        super(worldIn);
        // Gravity is turned off in both constructors, so the projectile flies in a straight line
        // until it hits something or expires.
        this.func_189654_d(true);
    }

    public EntityProjectileEniripsa(World worldIn, EntityLivingBase throwerIn, String spellName, float power, int duration) {
        super(worldIn, throwerIn);
        this.func_189654_d(true);
        this.spellPower = power;
        this.spellDuration = duration;
        this.setSpellType(spellName);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // Registered as "" so getSpellType never returns null and the startsWith checks below are
        // always safe to call.
        this.field_70180_af.func_187214_a(SPELL_TYPE, "");
    }

    public String getSpellType() {
        return this.field_70180_af.func_187225_a(SPELL_TYPE);
    }

    public void setSpellType(String type) {
        // A null type is stored as "", which falls through to the orbiting trail and to no impact
        // effect beyond removal.
        this.field_70180_af.func_187227_b(SPELL_TYPE, type != null ? type : "");
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        // Trail particles while flying
        if (this.field_70170_p.field_72995_K) {
            // The exact "mot_blessant" test comes before the prefix tests; any type matching none
            // of them, including "" and "carbonabra", gets the orbiting trail.
            String type = this.getSpellType();

            if("mot_blessant".equals(type)) {
                spawnMotBlessantTrail();
            } else if(type.startsWith("mot_tonifiant_")) {
                spawnMotTonifiantTrail();
            } else if(SPELL_FONTAINE_SALVATRICE.equals(type)) {
                spawnFontaineSalvatriceTrail();
            } else if(type.startsWith("marque_")) {
                ParticleEniripsa.spawn(this.field_70170_p,
                    this.field_70165_t, this.field_70163_u + 0.25, this.field_70161_v);
            } else {
                spawnCarbonabraTrail(type);
            }
        }

        // Runs on both sides, so an entity that never hits anything is removed once ticksExisted
        // reaches 61.
        if(this.field_70173_aa > 60) {
            this.func_70106_y();
        }
    }

    private void spawnMotBlessantTrail() {
        // Five particles jittered inside a 0.6-wide cube centred 0.25 above the projectile; the
        // next two trails differ only in count (4, 7) and spread (0.5, 0.8).
        for(int i = 0; i < 5; i++) {
            double px = this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5) * 0.6;
            double py = this.field_70163_u + 0.25 + (this.field_70146_Z.nextDouble() - 0.5) * 0.6;
            double pz = this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5) * 0.6;
            ParticleEniripsa.spawn(this.field_70170_p, px, py, pz);
        }
    }

    private void spawnMotTonifiantTrail() {
        for(int i = 0; i < 4; i++) {
            double px = this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5) * 0.5;
            double py = this.field_70163_u + 0.25 + (this.field_70146_Z.nextDouble() - 0.5) * 0.5;
            double pz = this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5) * 0.5;
            ParticleEniripsa.spawn(this.field_70170_p, px, py, pz);
        }
    }

    private void spawnFontaineSalvatriceTrail() {
        for(int i = 0; i < 7; i++) {
            double px = this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5) * 0.8;
            double py = this.field_70163_u + 0.25 + (this.field_70146_Z.nextDouble() - 0.5) * 0.8;
            double pz = this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5) * 0.8;
            ParticleEniripsa.spawn(this.field_70170_p, px, py, pz);
        }
    }

    @SideOnly(Side.CLIENT)
    private void spawnCarbonabraTrail(String type) {
        // Only "carbonabra" is shrunk: radius 0.5 becomes 0.165 and the vertical wobble 0.15
        // becomes 0.0495; every other unmatched type orbits at full size.
        float scaleMultiplier = "carbonabra".equals(type) ? 0.33f : 1.0f;
        int orbitCount = 4;
        double radius = 0.5 * scaleMultiplier;
        double speed = 0.4;
        for(int i = 0; i < orbitCount; i++) {
            // Four points spaced a quarter turn apart, all advancing 0.4 rad per tick; at tick 10
            // point 1 sits at 4.0 + π/2 ≈ 5.57 rad.
            double angle = this.field_70173_aa * speed + i * (Math.PI * 2 / orbitCount);
            double offsetX = Math.cos(angle) * radius;
            double offsetZ = Math.sin(angle) * radius;
            double offsetY = Math.sin(this.field_70173_aa * 0.15 + i) * (0.15 * scaleMultiplier);

            // This goes straight to the client particle manager, so it is only reached from the
            // client-side branch of the tick, and the method exists on the client only.
            Minecraft.func_71410_x().field_71452_i.func_78873_a(
                new ParticleGoldenHeart(this.field_70170_p,
                    this.field_70165_t + offsetX,
                    this.field_70163_u + 0.25 + offsetY,
                    this.field_70161_v + offsetZ, 0.6 * scaleMultiplier)
            );
            // About half the time a second particle is placed opposite the golden heart, mirrored
            // through the projectile's centre.
            if (this.field_70146_Z.nextBoolean()) {
                ParticleEniripsa.spawn(this.field_70170_p,
                    this.field_70165_t - offsetX,
                    this.field_70163_u + 0.25 - offsetY,
                    this.field_70161_v - offsetZ);
            }
        }
    }

    @Override
    protected void func_70184_a(RayTraceResult result) {
        // Gameplay effects happen only on the server; the client side only shows particles.
        if (!this.field_70170_p.field_72995_K) {
            handleServerImpact(result);
        } else {
            handleClientImpact();
        }
    }

    private void handleServerImpact(RayTraceResult result) {
        // With no hit result the projectile just disappears.
        if (result == null) {
            this.func_70106_y();
            return;
        }

        String type = this.getSpellType();

        // Tried before any type branch, so a fontaine trap can absorb every spell type, the
        // fontaine spell included; once absorbed, no other effect runs.
        if (tryChargeFontaineSalvatrice(result, type)) {
            this.func_70106_y();
            return;
        }

        if (SPELL_FONTAINE_SALVATRICE.equals(type)) {
            handleFontaineSalvatriceImpact(result);
            this.func_70106_y();
            return;
        }

        if(type.startsWith("marque_")) {
            handleMarqueImpact(result, type);
            this.func_70106_y();
            return;
        }

        // Direct effects need a living entity; a block hit skips this whole dispatch.
        if (result.field_72308_g instanceof EntityLivingBase) {
            EntityLivingBase hitEntity = (EntityLivingBase) result.field_72308_g;
            if("carbonabra".equals(type)) {
                applyCarbonabra(hitEntity);
            } else if("mot_blessant".equals(type)) {
                applyMotBlessant(hitEntity);
            } else if(type.startsWith("mot_tonifiant_")) {
                applyMotTonifiant(hitEntity, type);
            }
        }

        if("carbonabra".equals(type)) {
            // Runs even when only a block was hit, so carbonabra always heals around the impact
            // point.
            healCarbonabraArea();
        }

        this.func_70106_y();
    }

    private boolean tryChargeFontaineSalvatrice(RayTraceResult result, String type) {
        // Returning false lets the caller fall through to the normal handling for the spell type.
        if (!(result.field_72308_g instanceof EntityMarqueTrap)) return false;

        EntityMarqueTrap trap = (EntityMarqueTrap) result.field_72308_g;
        if (!trap.isFontaineSalvatrice()) return false;

        // A thrower that is not a living entity is passed as a null owner, and
        // absorbProjectileState decides what that means.
        EntityLivingBase owner = (this.func_85052_h() instanceof EntityLivingBase)
            ? (EntityLivingBase) this.func_85052_h() : null;
        return trap.absorbProjectileState(owner, type, this.spellPower, this.spellDuration);
    }

    private void handleFontaineSalvatriceImpact(RayTraceResult result) {
        EntityLivingBase owner = (this.func_85052_h() instanceof EntityLivingBase)
            ? (EntityLivingBase) this.func_85052_h() : null;
        // Without a living owner no fontaine is created, but the caller still removes the
        // projectile.
        if (owner == null) return;

        double x = this.field_70165_t;
        double y = this.field_70163_u;
        double z = this.field_70161_v;

        // The spawn point is chosen in this order: the living entity hit, the block next to the
        // hit face, the raw hit vector, and last the projectile's own position.
        if (result.field_72313_a == RayTraceResult.Type.ENTITY && result.field_72308_g instanceof EntityLivingBase) {
            EntityLivingBase hit = (EntityLivingBase) result.field_72308_g;
            x = hit.field_70165_t;
            y = hit.field_70163_u;
            z = hit.field_70161_v;
        } else if (result.field_72313_a == RayTraceResult.Type.BLOCK) {
            // Offsetting by the hit face gives the empty block in front of it; the trap is centred
            // there and lifted 0.05.
            BlockPos pos = result.func_178782_a().func_177972_a(result.field_178784_b);
            x = pos.func_177958_n() + 0.5;
            y = pos.func_177956_o() + 0.05;
            z = pos.func_177952_p() + 0.5;
        } else if (result.field_72307_f != null) {
            x = result.field_72307_f.field_72450_a;
            y = result.field_72307_f.field_72448_b;
            z = result.field_72307_f.field_72449_c;
        }

        EntityMarqueTrap fontaine = EntityMarqueTrap.createFontaineSalvatrice(
            this.field_70170_p, x, y, z, owner, this.spellPower, this.spellDuration);
        this.field_70170_p.func_72838_d(fontaine);
    }

    private void handleMarqueImpact(RayTraceResult result, String type) {
        // "marque_x" gives element "x"; every occurrence of the prefix is removed.
        String element = type.replace("marque_", "");
        // Trap lifetime in ticks, for example duration 3 and power 2.5 give 100 + (int)150 = 250.
        int baseDuration = 100 + (int)(this.spellDuration * this.spellPower * 20);

        EntityLivingBase owner = (this.func_85052_h() instanceof EntityLivingBase)
            ? (EntityLivingBase) this.func_85052_h() : null;
        if (owner == null) return;

        // A miss places no trap; the projectile is still removed by the caller.
        if(result.field_72313_a == RayTraceResult.Type.ENTITY
                && result.field_72308_g instanceof EntityLivingBase) {
            EntityMarqueTrap trap = new EntityMarqueTrap(
                this.field_70170_p,
                result.field_72308_g.field_70165_t,
                result.field_72308_g.field_70163_u,
                result.field_72308_g.field_70161_v,
                owner, element, this.spellPower, this.spellDuration, baseDuration);
            this.field_70170_p.func_72838_d(trap);
        } else if(result.field_72313_a == RayTraceResult.Type.BLOCK) {
            BlockPos pos = result.func_178782_a().func_177972_a(result.field_178784_b);
            EntityMarqueTrap trap = new EntityMarqueTrap(
                this.field_70170_p,
                pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.05, pos.func_177952_p() + 0.5,
                owner, element, this.spellPower, this.spellDuration, baseDuration);
            this.field_70170_p.func_72838_d(trap);
        }
    }

    private void applyCarbonabra(EntityLivingBase hitEntity) {
        hitEntity.func_70691_i(this.spellPower);
        if (this.spellDuration > 0) {
            hitEntity.func_70690_d(new PotionEffect(MobEffects.field_76428_l,
                this.spellDuration, 0, false, true));
        }
    }

    private void healCarbonabraArea() {
        // Heals at half power every living entity within 2 blocks of the projectile's box, except
        // the thrower; the entity healed directly may get both heals.
        List<EntityLivingBase> allies = this.field_70170_p.func_72872_a(
            EntityLivingBase.class, this.func_174813_aQ().func_186662_g(2.0));
        for(EntityLivingBase ally : allies) {
            if(ally != this.func_85052_h()) {
                ally.func_70691_i(this.spellPower / 2f);
            }
        }
    }

    private void applyMotBlessant(EntityLivingBase hitEntity) {
        // Thrown damage credited to the thrower, equal to spellPower.
        hitEntity.func_70097_a(
            DamageSource.func_76356_a(this, this.func_85052_h()),
            this.spellPower);

        // Duration doubles as the knockback level; at 0 the hit deals damage only.
        if(this.spellDuration <= 0) return;

        applyMotBlessantKnockback(hitEntity);
    }

    private void applyMotBlessantKnockback(EntityLivingBase hitEntity) {
        Vec3d direction = getMotBlessantKnockbackDirection();
        double horizontalLength = Math.sqrt(direction.field_72450_a * direction.field_72450_a
            + direction.field_72449_c * direction.field_72449_c);
        // Only the horizontal part is used, so a straight up or down direction gives no knockback
        // at all.
        if(horizontalLength < 0.001) return;

        double dirX = direction.field_72450_a / horizontalLength;
        double dirZ = direction.field_72449_c / horizontalLength;
        // Duration 2 gives strength 1.25 and lift 0.16; from duration 4 onward the lift is capped
        // at 0.20.
        double strength = 0.55 + (this.spellDuration * 0.35);
        double verticalBoost = 0.10 + Math.min(0.10, this.spellDuration * 0.03);

        // Horizontal velocity is replaced, while vertical velocity is only raised; velocityChanged
        // makes the server send the new motion to clients.
        hitEntity.field_70159_w = dirX * strength;
        hitEntity.field_70179_y = dirZ * strength;
        hitEntity.field_70181_x = Math.max(hitEntity.field_70181_x, verticalBoost);
        hitEntity.field_70160_al = true;
        hitEntity.field_70133_I = true;
    }

    private Vec3d getMotBlessantKnockbackDirection() {
        // Fallback chain: the direction stored in entity data, then the projectile's own motion,
        // then the thrower's look vector, then +Z.
        Vec3d stored = getStoredMotBlessantDirection();
        if(isUsableDirection(stored)) {
            return stored.func_72432_b();
        }

        Vec3d motionDirection = new Vec3d(this.field_70159_w, this.field_70181_x, this.field_70179_y);
        if(isUsableDirection(motionDirection)) {
            return motionDirection.func_72432_b();
        }

        if(this.func_85052_h() != null) {
            Vec3d look = this.func_85052_h().func_70040_Z();
            if(isUsableDirection(look)) {
                return look.func_72432_b();
            }
        }

        return new Vec3d(0.0, 0.0, 1.0);
    }

    private Vec3d getStoredMotBlessantDirection() {
        // Both X and Z keys must exist; a missing Y reads as 0. Otherwise ZERO is returned, which
        // isUsableDirection rejects.
        if(this.getEntityData().func_74764_b(NBT_MB_KB_X)
            && this.getEntityData().func_74764_b(NBT_MB_KB_Z)) {
            return new Vec3d(
                this.getEntityData().func_74769_h(NBT_MB_KB_X),
                this.getEntityData().func_74769_h(NBT_MB_KB_Y),
                this.getEntityData().func_74769_h(NBT_MB_KB_Z));
        }
        return Vec3d.field_186680_a;
    }

    private void applyMotTonifiant(EntityLivingBase hitEntity, String type) {
        // Only server-side players can take the stat buff; other living entities are ignored.
        if(!(hitEntity instanceof EntityPlayerMP)) return;

        EntityPlayerMP target = (EntityPlayerMP) hitEntity;
        String rawStat = type.substring("mot_tonifiant_".length());
        IPlayerStats.StatName stat = SkillMotTonifiant.parseStat(rawStat);

        // Any stat that isBoostableStat rejects falls back to FORCE.
        if(!SkillMotTonifiant.isBoostableStat(stat)) {
            stat = IPlayerStats.StatName.FORCE;
        }

        // Power 0.4 rounds to 0 and is raised to 1; a non-positive duration defaults to 600 ticks.
        int amount = Math.max(1, Math.round(this.spellPower));
        int duration = this.spellDuration > 0 ? this.spellDuration : 600;
        MotTonifiantEffectHandler.applyBuff(target, stat, amount, duration);
    }

    private boolean isUsableDirection(Vec3d direction) {
        if(direction == null) return false;
        double lengthSq = direction.field_72450_a * direction.field_72450_a
            + direction.field_72448_b * direction.field_72448_b
            + direction.field_72449_c * direction.field_72449_c;
        // A squared length above 1e-6 means a length above 0.001, the same threshold the knockback
        // applies to the horizontal length.
        return lengthSq > 1.0E-6;
    }

    private void handleClientImpact() {
        String type = this.getSpellType();
        // Impact bursts: 40 particles in a 2.5-wide area rising up to 1.5 for the fontaine, 15 at
        // a fixed height for marques, 12 for mot tonifiant, and none for other types.
        if(SPELL_FONTAINE_SALVATRICE.equals(type)) {
            for(int i = 0; i < 40; i++) {
                ParticleEniripsa.spawn(this.field_70170_p,
                    this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5) * 2.5,
                    this.field_70163_u + 0.25 + this.field_70146_Z.nextDouble() * 1.5,
                    this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5) * 2.5);
            }
        } else if(type.startsWith("marque_")) {
            for(int i = 0; i < 15; i++) {
                ParticleEniripsa.spawn(this.field_70170_p,
                    this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5) * 0.8,
                    this.field_70163_u + 0.25,
                    this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5) * 0.8);
            }
        } else if(type.startsWith("mot_tonifiant_")) {
            for(int i = 0; i < 12; i++) {
                ParticleEniripsa.spawn(this.field_70170_p,
                    this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5) * 0.9,
                    this.field_70163_u + 0.25 + (this.field_70146_Z.nextDouble() - 0.5) * 0.9,
                    this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5) * 0.9);
            }
        }
    }
}
