/*
 * Registers the time-bubble skill as a charged skill and turns the charge into a bubble on
 * release. Activation checks the skill's conditions and starts a charge tag and counter;
 * onPlayerTick raises the counter by one per tick up to getMaxChargeTicks. Release clears the
 * charge and derives radius, duration and time scale from the charge ticks passed in and the
 * player's stats. It also records an immunity end time. On the server it then broadcasts that
 * time, spawns an EntityTimeBubble at the player and starts the cast animation for all players.
 */
package fr.pritador.race.xelor;

import fr.pritador.Skill;
import fr.dorrato.entity.EntityTimeBubble;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import net.minecraft.entity.player.EntityPlayer;

/**
 * <h3>Ralentissement temporel (skill : cadran_temporel)</h3>
 *
 * <p>Compétence ACTIVE ({@link Skill.SkillType#ACTIVE}) permettant de
 * générer une bulle autour du joueur pour ralentir le temps des entités alentour.</p>
 *
 * <ul>
 *   <li>Charge supportée via la gestion d’appuis longs.</li>
 *   <li>Donne l’immunité au joueur pendant la durée de la bulle, plus deux secondes.</li>
 *   <li>Déclenche une {@link EntityTimeBubble} côté serveur de façon synchronisée.</li>
 * </ul>
 */
@net.minecraftforge.fml.common.Mod.EventBusSubscriber(modid = "dorrato")
public class SkillRalentissement {

    /**
     * Also written to the charging tag; onPlayerTick matches on it.
     */
    public static final String ID   = "dorrato:cadran_temporel";
    public static final String NAME = "\ua317\ua34f\ua329\ua492\ua024\ua35f";

    /** <p>Nombre maximal de ticks de charge de la compétence.</p> */
    public static int getMaxChargeTicks(EntityPlayer player) {
        // A fixed 40 ticks, which is two seconds; the player argument is not used.
        return 40;
    }

    /** <p>Enregistre la compétence Ralentissement temporel auprès du registre de compétences.</p> */
    public static void register() {
        Skill cadran = new Skill.Builder(ID, NAME)
                .unlockLevel(1)
                .type(Skill.SkillType.ACTIVE)
                .addCategory("race:xelor")
                .icon(new net.minecraft.util.ResourceLocation("dorrato", "textures/gui/skill_icon/ralentissement.png"))
                .cooldownSeconds(25)
                .dorratoCost(25)
                .staminaCost(15)
                .appearsInRadial(true)
                .keybindAssignable(true)
                .usableByEntities(false)
                .showRelease(SkillRalentissement::getMaxChargeTicks)
                .onActiveUse((caster, target) -> {
                    if (!(caster instanceof EntityPlayer)) return false;
                    EntityPlayer player = (EntityPlayer) caster;

                    // If the registry has no entry under this ID, the condition check is skipped.
                    Skill thisSkill = fr.pritador.SkillRegistry.getSkill(ID);
                    if (thisSkill != null && !thisSkill.checkConditions(player))
                        return false;

                    player.getEntityData().func_74778_a("dorrato_charging_skill", ID);
                    player.getEntityData().func_74768_a("dorrato_charge_ticks", 0);
                    return false; // En mode CHARGE, le onUse ne fait rien, tout passe par onRelease
                })
                .onRelease((caster, target, chargeTicks) -> {
                    if (!(caster instanceof EntityPlayer)) return false;
                    EntityPlayer player = (EntityPlayer) caster;

                    player.getEntityData().func_82580_o("dorrato_charging_skill");
                    // The counter is set back to 0 rather than removed; onPlayerTick ignores it
                    // once the charging tag is gone.
                    player.getEntityData().func_74768_a("dorrato_charge_ticks", 0);

                    IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
                    // Intensity is grouped into tiers of ten by integer division, so 37 gives tier
                    // 3. With no stats, the tier falls back to 0 and Dorrato to 0.
                    int intensityTier = (stats != null ? stats.getIntensity() : 0) / 10;
                    float currentDorrato = (stats != null ? stats.getCurrentDorrato() : 0f);

                    int maxChargeTicks = getMaxChargeTicks(player);
                    // The ratio is capped at 1, so ticks beyond 40 add nothing. The float cast
                    // keeps 20 of 40 at 0.5 instead of 0.
                    float ratio = Math.min(1.0f, (float) chargeTicks / maxChargeTicks);
                    
                    float calculatedMaxRadius = 3.0f + currentDorrato * 0.1f;
                    // Example: 50 Dorrato gives a maximum of 3 + 5 = 8, and a ratio of 0.5 gives 4.
                    // The radius never falls below 3, even with no charge.
                    float finalRadius = Math.max(3.0f, calculatedMaxRadius * ratio);
                    
                    // Tier 3 gives 130 ticks and a time scale of 0.2 - 0.045 = 0.155. From tier 13
                    // on the scale would fall below 0.01, so it is held at 0.01.
                    int finalDuration = 100 + intensityTier * 10;
                    float finalTimeScale = Math.max(0.01f, 0.2f - intensityTier * 0.015f);

                    // Wall-clock milliseconds: ticks times 50 (20 ticks per second), plus 2000. A
                    // 130-tick bubble gives an end 8500 ms from now.
                    long immunityEndTime = System.currentTimeMillis() + (long)finalDuration * 50 + 2000;
                    player.getEntityData().func_74772_a("dorrato_time_master_end", immunityEndTime);

                    // On the client the end time is also stored as the ghost end and the handler
                    // stops there, so only the server spawns the bubble and sends packets.
                    if (player.field_70170_p.field_72995_K) {
                        player.getEntityData().func_74772_a("dorrato_ghost_end", immunityEndTime);
                        return true;
                    }

                    // The immunity end time is sent to every player, not just to nearby ones.
                    fr.dorrato.network.DorratoNetwork.INSTANCE.sendToAll(
                            new fr.pritador.network.packet.PacketSyncTimeImmunity(player.func_145782_y(), immunityEndTime));

                    // The level defaults to 1 when there are no stats.
                    int playerLevel = (stats != null) ? stats.getLevel() : 1;

                    // The bubble is centred on the player's position at release and carries the
                    // caster's UUID.
                    EntityTimeBubble bubble = new EntityTimeBubble(
                        player.field_70170_p,
                        player.field_70165_t,
                        player.field_70163_u,
                        player.field_70161_v,
                        finalRadius,
                        finalTimeScale,
                        finalDuration,
                        playerLevel,
                        player.func_110124_au()
                    );
                    player.field_70170_p.func_72838_d(bubble);

                    // The animation start packet also goes to every player.
                    fr.dorrato.network.DorratoNetwork.sendToAll(
                        new fr.lansalin.PacketAnimationControl(
                            player.func_145782_y(),
                            "invocation_cadran",
                            1.0f,
                            false,
                            new java.util.ArrayList<>(),
                            fr.lansalin.PacketAnimationControl.Type.START
                        )
                    );

                    return true;
                })
                .build();

        fr.pritador.SkillRegistry.register(cadran);
    }

    @net.minecraftforge.fml.common.eventhandler.SubscribeEvent
    public static void onPlayerTick(net.minecraftforge.fml.common.gameevent.TickEvent.PlayerTickEvent event) {
        // Runs on both sides, at the end of each tick.
        if (event.phase != net.minecraftforge.fml.common.gameevent.TickEvent.Phase.END) return;
        EntityPlayer player = event.player;
        
        // Only a charge of this skill advances. The counter stops at 40 and stays there until
        // release resets it.
        if (player.getEntityData().func_74764_b("dorrato_charging_skill") && 
            player.getEntityData().func_74779_i("dorrato_charging_skill").equals(ID)) {
            
            int currentCharge = player.getEntityData().func_74762_e("dorrato_charge_ticks");
            int maxChargeTicks = getMaxChargeTicks(player);
            
            if (currentCharge < maxChargeTicks) {
                player.getEntityData().func_74768_a("dorrato_charge_ticks", currentCharge + 1);
            }
        }
    }
}
