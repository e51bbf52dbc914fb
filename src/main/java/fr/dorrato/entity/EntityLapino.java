package fr.dorrato.entity;

import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.dorrato.entity.invocation.EntityInvocationBase;
import fr.dorrato.shadow.geckolib3.core.IAnimatable;
import fr.dorrato.shadow.geckolib3.core.PlayState;
import fr.dorrato.shadow.geckolib3.core.builder.AnimationBuilder;
import fr.dorrato.shadow.geckolib3.core.controller.AnimationController;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;
import fr.dorrato.shadow.geckolib3.core.manager.AnimationData;
import fr.dorrato.shadow.geckolib3.core.manager.AnimationFactory;
import fr.dorrato.stats.StatsCapabilityHandler;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIOpenDoor;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/**
 * EntityLapino - Le compagnon Soigneur Dorrato.
 *
 * Soigne son propriétaire ou l'allié protégé (petit soin direct au contact,
 * Carbonabra à distance) et peut déclencher le Puits de guérison.
 */
public class EntityLapino extends EntityInvocationBase implements IAnimatable {

    /** Distance max (au carré) pour le petit soin direct. */
    public static final double LAPINO_DIRECT_HEAL_DISTANCE_SQ = 3.0D * 3.0D;
    /** Au-dela de 7 blocs, si Carbonabra est dispo, Lapino le lance au lieu d'avancer. */
    public static final double LAPINO_CARBONABRA_DISTANCE_SQ = 7.0D * 7.0D;
    /** Distance de confort de Lapino (6 blocs). */
    public static final double LAPINO_COMFORT_CHASE_DISTANCE_SQ = 6.0D * 6.0D;
    /** Anti-spam du soin direct, indépendant du cooldown joueur de Carbonabra. */
    public static final int LAPINO_DIRECT_HEAL_COOLDOWN_TICKS = 60;

    /**
     * The Carbonabra cooldown is stored in the synced entity data rather than a plain field, so
     * the client can read the same countdown. It must be registered in func_70088_a before any
     * read or write.
     */
    private static final DataParameter<Integer> LAPINO_CARBONABRA_COOLDOWN =
            EntityDataManager.func_187226_a(EntityLapino.class, DataSerializers.field_187192_b);

    private AnimationFactory factory = new AnimationFactory(this);
    public boolean isHealing = false;
    private int attackTimer = 0;
    public int healCooldown = 0;

    /** Durée restante de l'animation "soin", en ticks (20 au déclenchement). */
    public int animHealTimer = 0;

    public EntityLapino(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.5F, 0.8F);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // This starts the Carbonabra cooldown at 0, so it is ready on spawn. The super call must
        // come first because the parent registers its own parameters there.
        this.field_70180_af.func_187214_a(LAPINO_CARBONABRA_COOLDOWN, 0);
    }

    @Override
    public float getDorratoDrainPerTwoSeconds() { return 1.0F; }

    @Override
    public String getAssociatedSkillId() { return "dorrato:invocation_lapino"; }

    @Override
    protected void onDismissed(boolean killed) {
        if (killed) {
            net.minecraft.entity.EntityLivingBase owner = func_70902_q();
            if (owner instanceof net.minecraft.entity.player.EntityPlayerMP) {
                net.minecraft.entity.player.EntityPlayerMP player = (net.minecraft.entity.player.EntityPlayerMP) owner;
                IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
                if (skills != null) {
                    // 400 ticks is 20 seconds. The packet sends that cooldown to the owner's
                    // client. Only a killed dismissal starts it.
                    skills.setCooldown(getAssociatedSkillId(), 400); // 20s de rechargement
                    fr.dorrato.network.DorratoNetwork.INSTANCE.sendTo(
                            fr.pritador.network.packet.PacketUseSkill.syncCooldown(getAssociatedSkillId(), 400), player);
                }
            }
        }
    }

    @Override
    protected void func_184651_r() {
        // ── Navigation : passage et ouverture des portes ──
        if (this.func_70661_as() instanceof net.minecraft.pathfinding.PathNavigateGround) {
            ((net.minecraft.pathfinding.PathNavigateGround) this.func_70661_as()).func_179691_c(true);
            ((net.minecraft.pathfinding.PathNavigateGround) this.func_70661_as()).func_179688_b(true);
        }

        // Prioritaire 1 — Nager
        this.field_70714_bg.func_75776_a(1, new EntityAISwimming(this));
        
        // Prioritaire 2 — Ouvrir les portes
        this.field_70714_bg.func_75776_a(2, new EntityAIOpenDoor(this, true));

        // Prioritaire 3 — Ordres du joueur
        this.field_70714_bg.func_75776_a(3, new fr.dorrato.entity.invocation.ai.AIInvocationOrders(this));

        // Prioritaire 4 — Soins
        this.field_70714_bg.func_75776_a(4, new fr.dorrato.entity.ai.AILapinoHeal(this, 1.05D, 2.0f));

        // Prioritaire 5 — Attaque de mêlée
        this.field_70714_bg.func_75776_a(5, new net.minecraft.entity.ai.EntityAIAttackMelee(this, 1.2D, true));

        // Prioritaire 6 — Suivre le propriétaire
        this.field_70714_bg.func_75776_a(6, new net.minecraft.entity.ai.EntityAIFollowOwner(this, 1.5D, 8.0f, 2.0f));


        // Prioritaire 7 — Se balader si aucun combat
        this.field_70714_bg.func_75776_a(7, new net.minecraft.entity.ai.EntityAIWanderAvoidWater(this, 1.0D));
        // Both look tasks share priority 8. This lets them alternate when no higher task runs.
        this.field_70714_bg.func_75776_a(8, new net.minecraft.entity.ai.EntityAIWatchClosest(this,
                net.minecraft.entity.player.EntityPlayer.class, 8.0f));
        this.field_70714_bg.func_75776_a(8, new net.minecraft.entity.ai.EntityAILookIdle(this));

        // ── Cibles ──

        // Priorité 1 — Aider l'ôwner quand il attaque
        this.field_70715_bh.func_75776_a(1, new net.minecraft.entity.ai.EntityAIOwnerHurtTarget(this) {
            // The owner's target is copied only under FOLLOW or DEFEND_AREA. Other commands keep
            // Lapino from joining the owner's fights.
            @Override
            public boolean func_75250_a() {
                fr.dorrato.entity.invocation.CommandState cmd = fr.dorrato.entity.EntityLapino.this.getCommand();
                return super.func_75250_a() && (cmd == fr.dorrato.entity.invocation.CommandState.FOLLOW || cmd == fr.dorrato.entity.invocation.CommandState.DEFEND_AREA);
            }
        });

        // Priorité 2 — Défendre l'ôwner
        this.field_70715_bh.func_75776_a(2, new net.minecraft.entity.ai.EntityAIOwnerHurtByTarget(this) {
            @Override
            public boolean func_75250_a() {
                fr.dorrato.entity.invocation.CommandState cmd = fr.dorrato.entity.EntityLapino.this.getCommand();
                return super.func_75250_a() && (cmd == fr.dorrato.entity.invocation.CommandState.FOLLOW || cmd == fr.dorrato.entity.invocation.CommandState.DEFEND_AREA);
            }
        });

        // Priorité 3 — Son agresseur direct
        this.field_70715_bh.func_75776_a(3, new net.minecraft.entity.ai.EntityAIHurtByTarget(this, true) {
            // Lapino fights back against its own attacker except under HOLD_POSITION or RECALL.
            @Override
            public boolean func_75250_a() {
                fr.dorrato.entity.invocation.CommandState cmd = fr.dorrato.entity.EntityLapino.this.getCommand();
                return super.func_75250_a() && cmd != fr.dorrato.entity.invocation.CommandState.HOLD_POSITION && cmd != fr.dorrato.entity.invocation.CommandState.RECALL;
            }
        });

    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.35D); // Vitesse de déplacement
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(15);
        this.func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(2.0D);
    }

    /**
     * Configure les PV max et les dégâts d'attaque de Lapino.
     *
     * @param hp Le nombre de HP max
     * @param damage Les dégâts de base de l'attaque
     */
    public void setCustomStats(float hp, float damage) {
        // The maximum health is set before the current health, so the new value is not clamped to
        // the old maximum.
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp);
        this.func_70606_j(hp);
        this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(damage);
    }

    @Override
    public boolean func_70652_k(net.minecraft.entity.Entity entityIn) {
        float damage = (float) this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
        boolean success = entityIn.func_70097_a(net.minecraft.util.DamageSource.func_76358_a(this), damage);
        // The attack animation is triggered and enchantment or knockback effects are applied only
        // when the damage actually landed. Status 4 starts the same timer on the clients.
        if (success) {
            this.attackTimer = 10;
            this.field_70170_p.func_72960_a(this, (byte) 4);
            this.func_174815_a(this, entityIn);
        }
        return success;
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();

        // The attack and animation timers count down on both sides, because the animation
        // predicate reads them.
        if (this.attackTimer > 0) this.attackTimer--;
        if (this.animHealTimer > 0) {
            this.animHealTimer--;
            if (this.animHealTimer <= 0) this.isHealing = false;
        }

        if (!this.field_70170_p.field_72995_K) {
            // Cooldowns advance only on the server. The Carbonabra cooldown reaches clients
            // through the synced parameter.
            if (this.healCooldown > 0) this.healCooldown--;
            if (getLapinoCarbonabraCooldown() > 0) {
                setLapinoCarbonabraCooldown(getLapinoCarbonabraCooldown() - 1);
            }

            // Ne pas utiliser le saut automatique pendant une tentative de petit soin lointain :
            // on laisse Lapino marcher vers l'ami blessé comme un vrai soigneur mêlée.
            boolean avoidPanicJumpForHeal = this.func_70638_az() == null && hasWoundedHealTargetBeyondDirectRange();

            // Jumping requires being on the ground. It is also skipped while the heal animation
            // runs and under HOLD_POSITION, so a held Lapino stays put.
            if (this.field_70122_E && !this.isHealing && !avoidPanicJumpForHeal && this.getCommand() != fr.dorrato.entity.invocation.CommandState.HOLD_POSITION) {
                net.minecraft.entity.EntityLivingBase activeTarget = null;
                // Priorité 1 : attaque active
                if (this.func_70638_az() != null && this.func_70638_az().func_70089_S()) {
                    activeTarget = this.func_70638_az();
                }
                // Priorité 2 : cible mémorisée manuellement
                else if (this.focusTarget != null && this.focusTarget.func_70089_S()) {
                    activeTarget = this.focusTarget;
                }
                // Priorité 3 : ôwner en mode FOLLOW
                else if (this.func_70902_q() != null && this.getCommand() == fr.dorrato.entity.invocation.CommandState.FOLLOW) {
                    activeTarget = this.func_70902_q();
                }

                net.minecraft.util.math.BlockPos targetPos = null;
                if (activeTarget != null) {
                    targetPos = activeTarget.func_180425_c();
                } else if (this.stayPosition != null) {
                    targetPos = this.stayPosition;
                }

                if (targetPos != null) {
                    double dX = targetPos.func_177958_n() - this.field_70165_t;
                    double dZ = targetPos.func_177952_p() - this.field_70161_v;
                    double distSqHoriz = dX * dX + dZ * dZ;

                    // Saut seulement entre 2 et 16 blocs de la cible (évite le tremblement quand on est déjà collé).
                    if (distSqHoriz > 4.0D && distSqHoriz < 256.0D) {
                        boolean isPhysicallyBlocked = this.field_70123_F;
                        // This jumps only if pathfinding has no path and the target is at least
                        // one block higher. A failed path to a target on the same level does not
                        // trigger a leap.
                        boolean isPathFailedAndTargetHigh = this.func_70661_as().func_75500_f() && (targetPos.func_177956_o() - this.field_70163_u >= 1.0D);

                        if (isPhysicallyBlocked || isPathFailedAndTargetHigh) {
                            this.field_70181_x = 0.65D;
                            // The horizontal push is a unit direction scaled to 0.35 blocks per
                            // tick. The vertical boost is 0.65.
                            this.field_70159_w = (dX / Math.sqrt(distSqHoriz)) * 0.35D;
                            this.field_70179_y = (dZ / Math.sqrt(distSqHoriz)) * 0.35D;
                            this.field_70160_al = true;
                        }
                    }
                }
            }
        } else if (this.isHealing && this.field_70173_aa % 3 == 0) {
            fr.dorrato.particles.ParticleEniripsa.spawn(this.field_70170_p,
                    this.field_70165_t, this.field_70163_u + 0.8, this.field_70161_v);
        }
    }

    /** Temps restant du cooldown local de Carbonabra par Lapino, en ticks. */
    public int getLapinoCarbonabraCooldown() {
        return this.field_70180_af.func_187225_a(LAPINO_CARBONABRA_COOLDOWN);
    }

    /** Temps restant arrondi à la seconde, arrondi supérieur. */
    public int getLapinoCarbonabraCooldownSecondsRoundedUp() {
        int cooldown = getLapinoCarbonabraCooldown();
        // This rounds up to whole seconds. For example, 21 ticks gives 2 and 20 ticks gives 1, so
        // any remaining cooldown shows as at least 1.
        return cooldown <= 0 ? 0 : ((cooldown + 19) / 20);
    }

    public void setLapinoCarbonabraCooldown(int ticks) {
        // The value is clamped at 0, so a negative countdown or a negative saved value never
        // reaches the synced parameter.
        this.field_70180_af.func_187227_b(LAPINO_CARBONABRA_COOLDOWN, Math.max(0, ticks));
    }

    /** Cible soignée en priorité : PROTECTION > joueur qui invoque. */
    public net.minecraft.entity.EntityLivingBase getHealPriorityTarget() {
        // The protected ally is preferred only under GUARD_ALLY and while that target is alive.
        // Otherwise the owner is returned, which can be null.
        if (getCommand() == fr.dorrato.entity.invocation.CommandState.GUARD_ALLY
                && focusTarget != null && focusTarget.func_70089_S()) {
            return focusTarget;
        }

        return func_70902_q();
    }

    /**
     * Petit soin sans projectile, utilisé quand la cible est déjà proche.
     */
    public boolean performDirectHeal(net.minecraft.entity.EntityLivingBase target, float amount, int cooldownTicks) {
        if (this.field_70170_p.field_72995_K || target == null || !target.func_70089_S()) return false;
        if (this.healCooldown > 0) return false;

        target.func_70691_i(amount);
        // The cooldown is at least one tick, so passing 0 still blocks a second heal in the same
        // tick.
        this.healCooldown = Math.max(1, cooldownTicks);
        // Status 15 is handled in func_70103_a. There it starts a 20-tick "soin" animation and
        // spawns particles. The two byte values must stay in step.
        this.field_70170_p.func_72960_a(this, (byte) 15); // Particules de soin
        return true;
    }

    /**
     * @return true si Carbonabra peut être utilisée :
     *         skill déverrouillé, cooldown local libre et Dorrato suffisant.
     */
    public boolean canUseLapinoCarbonabra() {
        // The cheap local cooldown check runs first. Then the owner must be a server player with
        // both capabilities and the skill.
        if (getLapinoCarbonabraCooldown() > 0) return false;

        net.minecraft.entity.EntityLivingBase owner = func_70902_q();
        if (!(owner instanceof net.minecraft.entity.player.EntityPlayerMP)) return false;

        net.minecraft.entity.player.EntityPlayerMP player = (net.minecraft.entity.player.EntityPlayerMP) owner;
        IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
        fr.dorrato.stats.IPlayerStats stats = player.getCapability(fr.dorrato.stats.StatsProvider.PLAYER_STATS, null);
        if (skills == null || stats == null) return false;
        if (!skills.hasSkill("dorrato:carbonabra")) return false;

        return stats.getCurrentDorrato() >= computeLapinoCarbonabraCost(stats);
    }

    /**
     * Lance le projectile de soin de Carbonabra vers la cible.
     */
    public boolean tryUseLapinoCarbonabra(net.minecraft.entity.EntityLivingBase target, boolean notifyOwner) {
        if (this.field_70170_p.field_72995_K || target == null || !target.func_70089_S()) return false;

        net.minecraft.entity.EntityLivingBase owner = func_70902_q();
        if (!(owner instanceof net.minecraft.entity.player.EntityPlayerMP)) return false;

        net.minecraft.entity.player.EntityPlayerMP player = (net.minecraft.entity.player.EntityPlayerMP) owner;
        IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
        fr.dorrato.stats.IPlayerStats stats = player.getCapability(fr.dorrato.stats.StatsProvider.PLAYER_STATS, null);
        if (skills == null || stats == null) return false;

        // These checks repeat canUseLapinoCarbonabra, but each failure here can report a reason to
        // the owner.
        if (!skills.hasSkill("dorrato:carbonabra")) {
            if (notifyOwner) sendOwnerStatus("\u00a7cLapino : vous ne possédez pas Carbonabra.");
            return false;
        }

        if (getLapinoCarbonabraCooldown() > 0) {
            if (notifyOwner) sendOwnerStatus("\u00a7cLapino : son Carbonabra est en rechargement.");
            return false;
        }

        int cost = computeLapinoCarbonabraCost(stats);
        if (stats.getCurrentDorrato() < cost) {
            if (notifyOwner) sendOwnerStatus("\u00a7cLapino : pas assez de Dorrato. (" + cost + " requis)");
            return false;
        }

        // All three values are computed before the Dorrato is deducted, so they use the owner's
        // stats as they stood when the cast was accepted.
        final int cooldownTicks = computeLapinoCarbonabraCooldownTicks(stats);
        final float healAmount = computeLapinoCarbonabraHealAmount(stats);
        final int regenTicks = computeLapinoCarbonabraRegenTicks(stats);

        // The cost is paid and the cooldown starts before the projectile exists. Even the
        // point-blank branch below counts as a full cast.
        stats.setCurrentDorrato(stats.getCurrentDorrato() - cost);
        StatsCapabilityHandler.syncStats(player);
        setLapinoCarbonabraCooldown(cooldownTicks);

        fr.dorrato.entity.projectiles.EntityProjectileEniripsa projectile = new fr.dorrato.entity.projectiles.EntityProjectileEniripsa(
                this.field_70170_p, this, "carbonabra", healAmount, regenTicks);

        double startX = this.field_70165_t;
        double startY = this.field_70163_u + this.field_70131_O * 0.65D;
        double startZ = this.field_70161_v;
        double targetX = target.field_70165_t;
        double targetY = target.field_70163_u + target.field_70131_O * 0.55D;
        double targetZ = target.field_70161_v;

        projectile.func_70107_b(startX, startY, startZ);
        Vec3d direction = new Vec3d(targetX - startX, targetY - startY, targetZ - startZ);
        // If the start and target points nearly coincide, normalizing would divide by a near-zero
        // length. The heal is applied directly instead of spawning a projectile.
        if (direction.func_72433_c() <= 0.001D) {
            target.func_70691_i(healAmount);
        } else {
            direction = direction.func_72432_b();
            projectile.func_70186_c(direction.field_72450_a, direction.field_72448_b, direction.field_72449_c, 1.5F, 0.0F);
            this.field_70170_p.func_72838_d(projectile);
        }

        // This one-second block on the direct heal stops Lapino from casting Carbonabra and then
        // immediately doing a contact heal.
        this.healCooldown = 20;
        this.field_70170_p.func_72960_a(this, (byte) 15); // Animation/particules de lancer
        if (notifyOwner) sendOwnerStatus("\u00a7aLapino : Carbonabra lancé !");
        return true;
    }

    /**
     * Coût de Carbonabra côté joueur selon l'intensité et le Dorrato ; Lapino en paie la moitié.
     */
    private int computePlayerCarbonabraFullCost(fr.dorrato.stats.IPlayerStats stats) {
        // The intensity ratio is 0 to 1 for intensities from 0 to 100. The cast to int
        // truncates toward zero, so fractional Dorrato is dropped.
        float intensityRatio = stats.getIntensity() / 100.0f;
        int dorrato = stats.getDorrato();
        return 10 + (int) (intensityRatio * dorrato);
    }

    /**
     * Lapino pays half the player's cost, rounded up, with a minimum of 1. For example, intensity
     * 50 and Dorrato 20 give a full cost of 10 + 0.5*20 = 20, so Lapino pays 10.
     */
    private int computeLapinoCarbonabraCost(fr.dorrato.stats.IPlayerStats stats) {
        return Math.max(1, (int) Math.ceil(computePlayerCarbonabraFullCost(stats) / 2.0D));
    }

    /**
     * Cooldown de Carbonabra côté joueur selon l'intensité et le Dorrato ; celui de Lapino en est la moitié.
     */
    private int computePlayerCarbonabraFullCooldownTicks(fr.dorrato.stats.IPlayerStats stats) {
        float intensityRatio = stats.getIntensity() / 100.0f;
        int dorrato = stats.getDorrato();
        // With intensity 50 and Dorrato 20, this is 5 + (int)(0.5*10) = 10 s, which becomes 200
        // ticks. The 20 s cap applies before the conversion to ticks, so the result never exceeds
        // 400.
        int cdSeconds = 5 + (int) (intensityRatio * (dorrato / 2.0f));
        cdSeconds = Math.min(20, cdSeconds);
        return Math.max(1, cdSeconds * 20);
    }

    /**
     * Lapino's cooldown is half the player's, rounded up, with a minimum of 1 tick. The 200-tick
     * example above gives 100.
     */
    private int computeLapinoCarbonabraCooldownTicks(fr.dorrato.stats.IPlayerStats stats) {
        return Math.max(1, (int) Math.ceil(computePlayerCarbonabraFullCooldownTicks(stats) / 2.0D));
    }

    private float computeLapinoCarbonabraHealAmount(fr.dorrato.stats.IPlayerStats stats) {
        // The ratio is halved here, so an intensity of 100 gives 0.5.
        float intensityRatio = (stats.getIntensity() / 100.0f) * 0.5f;
        int dorrato = stats.getDorrato();
        float baseHeal = dorrato >= 12 ? 2.0f : 1.0f;
        // Every point of Dorrato above 12 adds 2 to the bonus ceiling. With intensity 100 and Dorrato
        // 14: base 2, max bonus 10 + 2*2 = 14, heal = 2 + 0.5*14 = 9.
        float maxBonus = 10.0f + Math.max(0, dorrato - 12) * 2.0f;
        return baseHeal + intensityRatio * maxBonus;
    }

    private int computeLapinoCarbonabraRegenTicks(fr.dorrato.stats.IPlayerStats stats) {
        float intensityRatio = (stats.getIntensity() / 100.0f) * 0.5f;
        // The halved ratio reaches 0.5 only at intensity 100 or more, so lower intensities give no
        // regeneration. At intensity 100 with a Dorrato maximum of 50, this gives 25 ticks.
        if (intensityRatio < 0.5f) return 0;
        return (int) (stats.getDorratoMax() * intensityRatio);
    }

    private boolean hasWoundedHealTargetBeyondDirectRange() {
        net.minecraft.entity.EntityLivingBase target = getHealPriorityTarget();
        // A target counts as wounded when its current health is below its maximum. Distance is
        // compared as a square against 9, which means 3 blocks.
        return target != null && target.func_70089_S()
                && target.func_110143_aJ() < target.func_110138_aP()
                && this.func_70068_e(target) > LAPINO_DIRECT_HEAL_DISTANCE_SQ;
    }

    private void sendOwnerStatus(String message) {
        net.minecraft.entity.EntityLivingBase owner = func_70902_q();
        if (owner instanceof net.minecraft.entity.player.EntityPlayer) {
            ((net.minecraft.entity.player.EntityPlayer) owner).func_146105_b(
                    new net.minecraft.util.text.TextComponentString(message), true);
        }
    }

    @Override
    public void executeSpecialAction(String action) {
        if ("force_heal".equals(action)) {
            // Priorité : cible de protection > joueur propriétaire
            net.minecraft.entity.EntityLivingBase targetToHeal = getHealPriorityTarget();

            if (targetToHeal == null || !targetToHeal.func_70089_S()) {
                sendOwnerStatus("\u00a7cLapino : aucune cible \u00e0 soigner.");
                return;
            }

            if (targetToHeal.func_110143_aJ() >= targetToHeal.func_110138_aP()) {
                sendOwnerStatus("\u00a7eLapino : la cible est déjà en pleine forme.");
                return;
            }

            double distSq = this.func_70068_e(targetToHeal);

            // 1. Très loin : Carbonabra si possible, sinon Lapino se rapproche automatiquement.
            if (distSq >= LAPINO_CARBONABRA_DISTANCE_SQ && canUseLapinoCarbonabra()) {
                tryUseLapinoCarbonabra(targetToHeal, true);
                return;
            }

            // 2. Hors soins directs : Carbonabra si possible, sinon Lapino court vers la cible.
            if (distSq > LAPINO_DIRECT_HEAL_DISTANCE_SQ) {
                if (canUseLapinoCarbonabra()) {
                    tryUseLapinoCarbonabra(targetToHeal, true);
                } else {
                    sendOwnerStatus("\u00a7eLapino : cible trop loin, il va s'approcher.");
                }
                return;
            }

            // 3. En mêlée : petit soin direct avec cooldown propre à Lapino.
            if (this.healCooldown > 0) {
                sendOwnerStatus("\u00a7cLapino : petit soin en rechargement.");
                return;
            }

            // The heal is 6 health points. On success, the shared 60-tick direct-heal cooldown
            // starts.
            if (performDirectHeal(targetToHeal, 6.0F, LAPINO_DIRECT_HEAL_COOLDOWN_TICKS)) {
                sendOwnerStatus("\u00a7aLapino : soin exécuté !");
            }

        } else if ("puits_guerison".equals(action)) {
            // ➔ DÉCLENCHER LE PUITS DE GUÉRISON (Soin massif AoE + animation synchronisée)
            net.minecraft.entity.EntityLivingBase owner = func_70902_q();
            if (!(owner instanceof net.minecraft.entity.player.EntityPlayer)) return;
            net.minecraft.entity.player.EntityPlayer ownerPlayer = (net.minecraft.entity.player.EntityPlayer) owner;

            // Soin massif AoE : 6.0F de soins gratuits (3 cœurs) pour les cibles dans un rayon de 6 blocs.
            // Limité au propriétaire et à ses alliés.
            java.util.List<net.minecraft.entity.player.EntityPlayer> allies = 
                this.field_70170_p.func_72872_a(net.minecraft.entity.player.EntityPlayer.class, this.func_174813_aQ().func_186662_g(6.0D));
            
            for (net.minecraft.entity.player.EntityPlayer ally : allies) {
                // Only the owner and players AllyUtils reports as allied are healed. Other players
                // inside the 6-block box are skipped.
                if (ally == ownerPlayer || fr.dorrato.allies.AllyUtils.isEntityAlliedToPlayer(ally, ownerPlayer)) {
                    ally.func_70691_i(6.0F);
                }
            }
            
            // Particules du puits côté client (statut 20)
            this.field_70170_p.func_72960_a(this, (byte) 20);

            // Lapino disparaît après le puits
            dismiss(true);
        } else {
            super.executeSpecialAction(action);
        }
    }

    @Override
    public void func_70103_a(byte id) {
        if (id == 20) {
            // Particules sur un rayon de 6 blocs autour de Lapino
            for (int i = 0; i < 150; i++) {
                fr.dorrato.particles.ParticleEniripsa.spawn(
                    this.field_70170_p,
                    this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5D) * 12.0D,
                    this.field_70163_u + this.field_70146_Z.nextDouble() * 3.0D,
                    this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5D) * 12.0D
                );
            }
        } else if (id == 4) {
            this.attackTimer = 10;
        } else if (id == 15) {
            this.isHealing = true;
            this.animHealTimer = 20;
            for (int i = 0; i < 8; i++) {
                fr.dorrato.particles.ParticleEniripsa.spawn(this.field_70170_p,
                        this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5),
                        this.field_70163_u + 0.5 + this.field_70146_Z.nextDouble(),
                        this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5));
            }
        } else {
            super.func_70103_a(id);
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74768_a("LapinoCarbonabraCooldown", getLapinoCarbonabraCooldown());
        compound.func_74768_a("LapinoHealCooldown", this.healCooldown);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        // This goes through the setter so a saved negative value is clamped to 0.
        setLapinoCarbonabraCooldown(compound.func_74762_e("LapinoCarbonabraCooldown"));
        this.healCooldown = compound.func_74762_e("LapinoHealCooldown");
    }

    @Override
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController<>(this, "controller", 2.0F, this::predicate));
    }

    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        // Checks run in priority order. Being airborne overrides the heal, heal overrides the
        // attack, and attack overrides movement.
        if (!this.field_70122_E) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("jump", false));
            return PlayState.CONTINUE;
        }
        if (this.isHealing) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("soin", false));
            return PlayState.CONTINUE;
        }
        if (this.attackTimer > 0) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("choc", false));
            return PlayState.CONTINUE;
        }
        if (event.isMoving()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("move", true));
            return PlayState.CONTINUE;
        }
        event.getController().setAnimation(new AnimationBuilder().addAnimation("idle", true));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimationFactory getFactory() { return this.factory; }

    /**
     * Returning null means Lapino never produces offspring.
     */
    @Override
    public EntityAgeable func_90011_a(EntityAgeable ageable) { return null; }
}
