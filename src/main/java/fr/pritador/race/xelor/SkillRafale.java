/*
 * Registers the Rafale Temporelle skill and drives its continuous fire from a server tick handler.
 * Activation writes a shooting tag and a tick counter into the player's entity data and tells
 * clients to start the animation; release removes both and stops it. While the tag holds this ID,
 * onPlayerTick fires a blade every third tick and charges Dorrato for each one from the player's
 * stats. It stops on its own when Dorrato runs short. On the client, the same tag makes
 * onPlayerRenderPre put the primary arm in a bow pose.
 */
package fr.pritador.race.xelor;

import fr.pritador.Skill;
import fr.dorrato.entity.projectiles.EntityRafale;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * <h3>Rafale Temporelle (skill : Tir de lames)</h3>
 *
 * <p>Compétence ACTIVE ({@link Skill.SkillType#ACTIVE}) permettant
 * de mitrailler des projectiles de lames temporelles tant que l’appui est maintenu.</p>
 *
 * <ul>
 *   <li>Aucun coût en Dorrato au démarrage ; chaque lame tirée coûte du Dorrato.</li>
 *   <li>Tire des {@link EntityRafale} en continu, et s’arrête quand le Dorrato manque.</li>
 *   <li>L’animation côté client est synchronisée par paquet.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "dorrato")
public class SkillRafale {

    /**
     * Value stored in the shooting tag; the tick handler and the render handler both compare
     * against it.
     */
    public static final String ID   = "dorrato:rafale";
    public static final String NAME = "Rafale Temporelle";

    /** Intervalle en ticks entre deux lames. */
    private static final int FIRE_RATE = 3;

    /** Coût en Dorrato de chaque lame. */
    private static final int   DORRATO_COST   = 2;

    /** <p>Enregistre la compétence Rafale dans le registre de compétences.</p> */
    public static void register() {
        // The start cost is 0 on the builder; the real cost is charged per blade in onPlayerTick.
        Skill rafale = new Skill.Builder(ID, NAME)
                .unlockLevel(1)
                .type(Skill.SkillType.ACTIVE)
                .addCategory("race:xelor")
                .icon(new net.minecraft.util.ResourceLocation("dorrato", "textures/gui/skill_icon/xelor_rafale.png"))
                .cooldownSeconds(8)
                .dorratoCost(0)
                .staminaCost(0)
                .appearsInRadial(true)
                .keybindAssignable(true)
                .usableByEntities(false)
                .description("Maintenez pour mitrailler la cible de lames temporelles. "
                        + "Repousse légèrement les cibles touchées.")

                .onActiveUse((caster, target) -> {
                    if (!(caster instanceof EntityPlayer)) return false;
                    EntityPlayer player = (EntityPlayer) caster;

                    net.minecraft.nbt.NBTTagCompound data = player.getEntityData();
                    // The counter starts at 0, so the first blade leaves at the end phase of the
                    // next server tick.
                    data.func_74778_a("dorrato_shooting_rafale", ID);
                    data.func_74768_a("rafale_ticks", 0);

                    if (!player.field_70170_p.field_72995_K) {

                        // The start packet goes to players tracking the shooter and, in a separate
                        // send, to the shooter, who is not one of their own trackers.
                        fr.dorrato.network.DorratoNetwork.INSTANCE.sendToAllTracking(
                                new fr.pritador.network.packet.PacketSyncRafaleAnim(player.func_145782_y(), true),
                                player
                        );

                        fr.dorrato.network.DorratoNetwork.INSTANCE.sendTo(
                                new fr.pritador.network.packet.PacketSyncRafaleAnim(player.func_145782_y(), true),
                                (net.minecraft.entity.player.EntityPlayerMP) player
                        );
                    }

                    return false;
                })
                .onRelease((caster, target, chargeTicks) -> {
                    if (!(caster instanceof EntityPlayer)) return false;
                    EntityPlayer player = (EntityPlayer) caster;

                    // Both tags are cleared on release, even if shooting already stopped for lack
                    // of Dorrato.
                    player.getEntityData().func_82580_o("dorrato_shooting_rafale");
                    player.getEntityData().func_82580_o("rafale_ticks");

                    if (!player.field_70170_p.field_72995_K) {
                        fr.dorrato.network.DorratoNetwork.INSTANCE.sendToAllTracking(
                                new fr.pritador.network.packet.PacketSyncRafaleAnim(player.func_145782_y(), false),
                                player
                        );

                        fr.dorrato.network.DorratoNetwork.INSTANCE.sendTo(
                                new fr.pritador.network.packet.PacketSyncRafaleAnim(player.func_145782_y(), false),
                                (net.minecraft.entity.player.EntityPlayerMP) player
                        );
                    }
                    return true;
                })
                .build();

        fr.pritador.SkillRegistry.register(rafale);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the server end phase counts, so each tick spawns blades and spends Dorrato on one
        // side only.
        if (event.phase != TickEvent.Phase.END || event.player.field_70170_p.field_72995_K) return;
        EntityPlayer player = event.player;
        net.minecraft.nbt.NBTTagCompound data = player.getEntityData();

        // Players who are not shooting this skill leave here without touching the counter.
        if (!ID.equals(data.func_74779_i("dorrato_shooting_rafale"))) return;

        int ticks = data.func_74762_e("rafale_ticks");

        // Fires on ticks 0, 3, 6 and so on, which is 7 blades in every 20 ticks at a cost of 14
        // Dorrato.
        if (ticks % FIRE_RATE == 0) {
            IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
            // If there is no stats capability or not enough Dorrato for a blade, shooting stops and
            // the animation is turned off for everyone.
            if (stats != null && stats.getCurrentDorrato() >= DORRATO_COST) {
                // Dorrato is taken before the blade is created and spawned in the player's world.
                stats.setCurrentDorrato(stats.getCurrentDorrato() - DORRATO_COST);
                EntityRafale lame = new EntityRafale(player.field_70170_p, player);
                player.field_70170_p.func_72838_d(lame);
            } else {
                // Only the shooting tag is removed here. The counter stays until release clears
                // it, and later ticks return early.
                data.func_82580_o("dorrato_shooting_rafale");
                fr.dorrato.network.DorratoNetwork.INSTANCE.sendToAllTracking(
                        new fr.pritador.network.packet.PacketSyncRafaleAnim(player.func_145782_y(), false),
                        player
                );
                fr.dorrato.network.DorratoNetwork.INSTANCE.sendTo(
                        new fr.pritador.network.packet.PacketSyncRafaleAnim(player.func_145782_y(), false),
                        (net.minecraft.entity.player.EntityPlayerMP) player
                );
            }
        }

        // The counter advances on every shooting tick, whether or not a blade fired, so the modulo
        // above sets the rhythm.
        data.func_74768_a("rafale_ticks", ticks + 1);
    }

    @net.minecraftforge.fml.common.eventhandler.SubscribeEvent
    @net.minecraftforge.fml.relauncher.SideOnly(net.minecraftforge.fml.relauncher.Side.CLIENT)
    public static void onPlayerRenderPre(net.minecraftforge.client.event.RenderLivingEvent.Pre event) {
        // Runs on the client before each living entity is rendered, and only for players.
        if (!(event.getEntity() instanceof EntityPlayer)) return;
        EntityPlayer player = (EntityPlayer) event.getEntity();

        // Only players whose tag, as the client sees it, matches this ID get the pose.
        if (ID.equals(player.getEntityData().func_74779_i("dorrato_shooting_rafale"))) {
            if (event.getRenderer().func_177087_b() instanceof net.minecraft.client.model.ModelBiped) {
                net.minecraft.client.model.ModelBiped model =
                        (net.minecraft.client.model.ModelBiped) event.getRenderer().func_177087_b();
                // The bow pose goes on the primary hand's arm: the right arm for right-handed
                // players, otherwise the left.
                if (player.func_184591_cq() == net.minecraft.util.EnumHandSide.RIGHT) {
                    model.field_187076_m = net.minecraft.client.model.ModelBiped.ArmPose.BOW_AND_ARROW;
                } else {
                    model.field_187075_l = net.minecraft.client.model.ModelBiped.ArmPose.BOW_AND_ARROW;
                }
            }
        }
    }
}
