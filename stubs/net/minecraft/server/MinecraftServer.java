// Stand-in for Minecraft's integrated server: its worlds, players, commands, ticks and saving.
package net.minecraft.server;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ServerCommandManager;
import net.minecraft.command.ICommandManager;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

public class MinecraftServer implements ICommandSender {
    public final WorldServer[] field_71305_c;
    private final PlayerList playerList;
    private final CommandHandler commandManager;
    private final File saveDirectory;
    private Consumer<String> consoleOutput = System.out::println;

    public MinecraftServer(File saveDirectory) {
        this.saveDirectory = saveDirectory;
        // Only the overworld exists here, while the game's server also loads the Nether and the
        // End.
        this.field_71305_c = new WorldServer[] {new WorldServer(this, 0)};
        this.playerList = new PlayerList(this);
        this.commandManager = new ServerCommandManager(this);
    }

    public File getSaveDirectory() {
        return saveDirectory;
    }

    public void setConsoleOutput(Consumer<String> output) {
        this.consoleOutput = output;
    }

    public PlayerList func_184103_al() {
        return playerList;
    }

    public String[] func_71213_z() {
        List<EntityPlayerMP> players = playerList.func_181057_v();
        String[] names = new String[players.size()];
        for (int i = 0; i < names.length; i++) names[i] = players.get(i).func_70005_c_();
        return names;
    }

    public WorldServer func_71218_a(int dimension) {
        for (WorldServer w : field_71305_c) if (w.field_73011_w.getDimension() == dimension) return w;
        // An unknown dimension falls back to the overworld here, while Forge's server loads and
        // returns that dimension's world.
        return field_71305_c[0];
    }

    public ICommandManager func_71187_D() {
        return commandManager;
    }

    public CommandHandler getCommandHandler() {
        return commandManager;
    }

    public int func_110455_j() {
        // This is fixed at 4 here, while the game reads the operator level from its settings.
        return 4;
    }

    public ListenableFuture<Object> func_152344_a(Runnable task) {
        // The task runs at once on the calling thread, while the game queues it for the server
        // thread unless it is already on that thread.
        task.run();
        return Futures.immediateFuture(null);
    }

    /** One server tick: every world ticks its entities between the tick events. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (WorldServer world : field_71305_c) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.START, world));
            world.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(Side.SERVER, TickEvent.Phase.END, world));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** Saves the players and the worlds' saved data under the save directory. */
    public void saveAll() {
        playerList.func_72389_g();
        for (WorldServer world : field_71305_c) world.saveData();
    }

    @Override
    public String func_70005_c_() {
        return "Server";
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        consoleOutput.accept(component.func_150260_c());
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        return true;
    }

    @Override
    public World func_130014_f_() {
        return field_71305_c[0];
    }

    @Override
    public MinecraftServer func_184102_h() {
        return this;
    }
}
