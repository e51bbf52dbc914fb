// Stand-in for Minecraft's PlayerList: the players online, the operators, and the players' save files.
package net.minecraft.server.management;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<EntityPlayerMP> players = new ArrayList<>();
    private final Set<String> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<EntityPlayerMP> func_181057_v() {
        return players;
    }

    @Nullable
    public EntityPlayerMP func_177451_a(UUID id) {
        for (EntityPlayerMP p : players) if (p.func_110124_au().equals(id)) return p;
        return null;
    }

    @Nullable
    public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP p : players) if (p.func_70005_c_().equalsIgnoreCase(name)) return p;
        return null;
    }

    public boolean func_152596_g(EntityPlayerMP player) {
        // Operators are kept by lower-cased name here, while the game keeps them by game profile.
        return ops.contains(player.func_70005_c_().toLowerCase());
    }

    public void func_152605_a(String name) {
        ops.add(name.toLowerCase());
    }

    public void func_152610_b(String name) {
        ops.remove(name.toLowerCase());
    }

    private File playerFile(UUID id) {
        return new File(new File(server.getSaveDirectory(), "playerdata"), id + ".dat");
    }

    /** Builds a player, reads his save file if there is one, puts him in his world and announces him. */
    public EntityPlayerMP login(String name, UUID id, boolean hasClient) {
        WorldServer world = server.func_71218_a(0);
        EntityPlayerMP player = new EntityPlayerMP(server, world, name, id);
        new NetHandlerPlayServer(player, hasClient);
        File file = playerFile(id);
        try {
            NBTTagCompound saved = file.exists() ? CompressedStreamTools.func_74796_a(new java.io.FileInputStream(file)) : null;
            if (saved != null) {
                player.func_70020_e(saved);
            } else {
                // With no save file the player starts above 0,0, while the game places a new
                // player at the world's spawn point.
                player.func_70012_b(0.5D, WorldServer.GROUND_LEVEL, 0.5D, 0.0F, 0.0F);
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + file, e);
        }
        players.add(player);
        world.func_72838_d(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logout(EntityPlayerMP player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        writePlayerData(player);
        player.func_71121_q().func_72900_e(player);
        players.remove(player);
    }

    protected void writePlayerData(EntityPlayerMP player) {
        File file = playerFile(player.func_110124_au());
        file.getParentFile().mkdirs();
        // A failed write throws here, while the game's player save logs a warning and carries on,
        // and it writes through a temporary file first.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            CompressedStreamTools.func_74799_a(player.func_189511_e(new NBTTagCompound()), out);
        } catch (IOException e) {
            throw new RuntimeException("Cannot write " + file, e);
        }
    }

    public void func_72389_g() {
        for (EntityPlayerMP p : players) writePlayerData(p);
    }
}
