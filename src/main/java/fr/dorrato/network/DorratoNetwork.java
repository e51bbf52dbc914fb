package fr.dorrato.network;

import fr.dorrato.common.network.PacketRequestRaceSelection;
import fr.dorrato.common.network.PacketSetRace;
import fr.dorrato.common.network.PacketSyncRace;
import fr.dorrato.network.packets.PacketDragodindeGear;
import fr.dorrato.network.packets.PacketUpgradeStat;
import fr.dorrato.rubilax.PacketRubilaxChangeState;
import fr.dorrato.stats.PacketSyncStats;
import fr.lansalin.PacketAnimationControl;
import fr.pritador.network.CommonSkillNetwork;
import fr.pritador.network.packet.PacketSyncSkills;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The mod's channel, and the packets registered on it for the side that handles them.
 */
public class DorratoNetwork {

    public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("dorrato");

    private static int nextId;

    public static void init() {
        INSTANCE.registerMessage(PacketSyncStats.Handler.class, PacketSyncStats.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketSyncSkills.Handler.class, PacketSyncSkills.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketRequestRaceSelection.Handler.class, PacketRequestRaceSelection.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketSetRace.Handler.class, PacketSetRace.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(PacketSyncRace.Handler.class, PacketSyncRace.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketUpgradeStat.Handler.class, PacketUpgradeStat.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(CommonSkillNetwork.PacketDoAction.Handler.class, CommonSkillNetwork.PacketDoAction.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(CommonSkillNetwork.PacketUpdateBlocking.Handler.class, CommonSkillNetwork.PacketUpdateBlocking.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(CommonSkillNetwork.PacketSyncGuard.Handler.class, CommonSkillNetwork.PacketSyncGuard.class, nextId++, Side.CLIENT);
        INSTANCE.registerMessage(PacketAnimationControl.Handler.class, PacketAnimationControl.class, nextId, Side.CLIENT);
        INSTANCE.registerMessage(PacketAnimationControl.Handler.class, PacketAnimationControl.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(PacketRubilaxChangeState.Handler.class, PacketRubilaxChangeState.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(PacketDragodindeGear.Handler.class, PacketDragodindeGear.class, nextId++, Side.SERVER);
        INSTANCE.registerMessage(PacketSyncMountBone.Handler.class, PacketSyncMountBone.class, nextId++, Side.SERVER);
    }

    public static void sendToAll(IMessage message) {
        INSTANCE.sendToAll(message);
    }
}
