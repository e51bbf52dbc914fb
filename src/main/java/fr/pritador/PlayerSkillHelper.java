package fr.pritador;

import java.util.ArrayList;

import fr.dorrato.network.DorratoNetwork;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.pritador.capability.PlayerSkills;
import fr.pritador.network.packet.PacketSyncSkills;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerSkillHelper {

    /** Sends the player's unlocked and active skills, cooldowns and keybinds to his client. */
    public static void syncToClient(EntityPlayerMP player) {
        IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
        if (skills == null) return;
        DorratoNetwork.INSTANCE.sendTo(new PacketSyncSkills(player.func_145782_y(), new ArrayList<>(skills.getUnlocked()),
                new ArrayList<>(skills.getActiveSkills()), ((PlayerSkills) skills).getCooldownsMs(), new java.util.HashMap<>(skills.getKeybindMap())), player);
    }
}
