/*
 * Opens the mod's single channel and registers every packet with its handler class and the side
 * that handles it. Side.CLIENT marks packets the server sends, and Side.SERVER marks packets
 * clients send. Discriminators come from a static counter in call order, so init must run once,
 * with the same list, on both client and server.
 */
package fr.dorrato.network;

import fr.dorrato.allies.network.PacketAllyResponse;
import fr.dorrato.common.network.PacketRequestRaceSelection;
import fr.dorrato.common.network.PacketSetRace;
import fr.dorrato.common.network.PacketSyncRace;
import fr.dorrato.network.packets.PacketCommandInvocation;
import fr.dorrato.network.packets.PacketDragodindeGear;
import fr.dorrato.network.packets.PacketEntraveSync;
import fr.dorrato.network.packets.PacketOpenCommandGui;
import fr.dorrato.network.packets.PacketRueeAnthropieVFX;
import fr.dorrato.network.packets.PacketSpawnFlash;
import fr.dorrato.network.packets.PacketUpgradeStat;
import fr.dorrato.rubilax.PacketRubilaxChangeState;
import fr.dorrato.stats.PacketSyncStats;
import fr.lansalin.PacketAnimationControl;
import fr.pritador.PlayerSkillHelper;
import fr.pritador.network.CommonSkillNetwork;
import fr.pritador.network.packet.PacketMotTonifiantAura;
import fr.pritador.network.packet.PacketOpenMarqueGui;
import fr.pritador.network.packet.PacketOpenMotTonifiantGui;
import fr.pritador.network.packet.PacketSetMarqueElement;
import fr.pritador.network.packet.PacketSetMotTonifiantStat;
import fr.pritador.network.packet.PacketSetPhaseMode;
import fr.pritador.network.packet.PacketSyncDash;
import fr.pritador.network.packet.PacketSyncEntityMark;
import fr.pritador.network.packet.PacketSyncRafaleAnim;
import fr.pritador.network.packet.PacketSyncSkills;
import fr.pritador.network.packet.PacketSyncTimeImmunity;
import fr.pritador.network.packet.PacketUseSkill;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The mod's channel, and the packets registered on it for the side that handles them.
 */
public class DorratoNetwork {

    /**
     * Both ends must open a channel with this same name for the packets to reach these handlers.
     */
    public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("dorrato");

    /**
     * Next free discriminator; it starts at 0 and holds 33 once init finishes.
     */
    private static int nextId;

    /**
     * Called once from preInit; nothing guards a second call, and nextId would keep counting from
     * 33.
     */
    public static void init() {
        // Ids go 0, 1, 2 and so on down the list, so inserting a line shifts the id of every
        // packet below it on both sides at once.
        INSTANCE.registerMessage(PacketSyncStats.Handler.class, PacketSyncStats.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketSyncSkills.Handler.class, PacketSyncSkills.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketRequestRaceSelection.Handler.class, PacketRequestRaceSelection.class, nextId++, Side.CLIENT);
        // Server-bound, id 3: the client's race choice, handled by PacketSetRace.Handler.
        INSTANCE.registerMessage(PacketSetRace.Handler.class, PacketSetRace.class, nextId++, Side.SERVER);
        // Id 4: the race sync sent by RaceCapability.sync.
        INSTANCE.registerMessage(PacketSyncRace.Handler.class, PacketSyncRace.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketUpgradeStat.Handler.class, PacketUpgradeStat.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(CommonSkillNetwork.PacketDoAction.Handler.class, CommonSkillNetwork.PacketDoAction.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(CommonSkillNetwork.PacketUpdateBlocking.Handler.class, CommonSkillNetwork.PacketUpdateBlocking.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(CommonSkillNetwork.PacketSyncGuard.Handler.class, CommonSkillNetwork.PacketSyncGuard.class, nextId++, Side.CLIENT);
        // nextId has no ++ here, so PacketAnimationControl takes id 9 for the client, and the next
        // line reuses 9 for the server before the counter moves to 10; one id is handled in both
        // directions.
        INSTANCE.registerMessage(PacketAnimationControl.Handler.class, PacketAnimationControl.class, nextId, Side.CLIENT);
        INSTANCE.registerMessage(PacketAnimationControl.Handler.class, PacketAnimationControl.class, nextId++, Side.SERVER);
        // The same pairing for PacketUseSkill, which takes id 10 on both sides.
        INSTANCE.registerMessage(PacketUseSkill.Handler.class, PacketUseSkill.class, nextId, Side.CLIENT);
        INSTANCE.registerMessage(PacketUseSkill.Handler.class, PacketUseSkill.class, nextId++, Side.SERVER);
        // Counting resumes at 11 after the two paired entries.
        INSTANCE.registerMessage(PlayerSkillHelper.CPacketUnlockSkill.Handler.class, PlayerSkillHelper.CPacketUnlockSkill.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(PlayerSkillHelper.CPacketSetKeybind.Handler.class, PlayerSkillHelper.CPacketSetKeybind.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(PlayerSkillHelper.CPacketToggleSkill.Handler.class, PlayerSkillHelper.CPacketToggleSkill.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(PacketSyncDash.Handler.class, PacketSyncDash.class, nextId++, Side.CLIENT);
        // Id 15: ally responses, handled on the server by PacketAllyResponse.Handler.
        INSTANCE.registerMessage(PacketAllyResponse.Handler.class, PacketAllyResponse.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(PacketCommandInvocation.Handler.class, PacketCommandInvocation.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(PacketEntraveSync.Handler.class, PacketEntraveSync.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(PacketSetMarqueElement.Handler.class, PacketSetMarqueElement.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(PacketSetMotTonifiantStat.Handler.class, PacketSetMotTonifiantStat.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(PacketSetPhaseMode.Handler.class, PacketSetPhaseMode.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(PacketOpenCommandGui.Handler.class, PacketOpenCommandGui.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketRueeAnthropieVFX.Handler.class, PacketRueeAnthropieVFX.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketSpawnFlash.Handler.class, PacketSpawnFlash.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketMotTonifiantAura.Handler.class, PacketMotTonifiantAura.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketOpenMarqueGui.Handler.class, PacketOpenMarqueGui.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketOpenMotTonifiantGui.Handler.class, PacketOpenMotTonifiantGui.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketSyncEntityMark.Handler.class, PacketSyncEntityMark.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketSyncRafaleAnim.Handler.class, PacketSyncRafaleAnim.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketSyncTimeImmunity.Handler.class, PacketSyncTimeImmunity.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketRubilaxChangeState.Handler.class, PacketRubilaxChangeState.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(PacketDragodindeGear.Handler.class, PacketDragodindeGear.class, nextId++, Side.SERVER);
        // The last id handed out is 32, so 35 registrations share 33 ids because of the two paired
        // entries.
        INSTANCE.registerMessage(PacketSyncMountBone.Handler.class, PacketSyncMountBone.class, nextId++, Side.SERVER);
    }

    /**
     * Sends a message to every connected client through this channel.
     */
    public static void sendToAll(IMessage message) {
        INSTANCE.sendToAll(message);
    }
}
