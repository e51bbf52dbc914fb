// Stand-in for Minecraft's EntityPlayerMP: the server's player, whose messages go to its client.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameType;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
    public NetHandlerPlayServer field_71135_a;
    public final net.minecraft.server.management.PlayerInteractionManager field_71134_c = new net.minecraft.server.management.PlayerInteractionManager(this);
    private final MinecraftServer server;
    private GameType gameType = GameType.SURVIVAL;

    public EntityPlayerMP(MinecraftServer server, WorldServer worldIn, String name, UUID id) {
        super(worldIn, name, id);
        this.server = server;
    }

    /** A server-side move that the client must follow: the position is sent to it, as the game's position packet does. */
    @Override
    public void func_70634_a(double x, double y, double z) {
        super.func_70634_a(x, y, z);
        if (field_71135_a != null) field_71135_a.sendPosition(x, y, z, field_70177_z, field_70125_A);
    }

    /** Moves by itself only when no client moves it. */
    @Override
    public void func_191986_a(float strafe, float vertical, float forward) {
        if (field_71135_a == null || !field_71135_a.hasClient()) super.func_191986_a(strafe, vertical, forward);
    }

    public WorldServer func_71121_q() {
        return (WorldServer) field_70170_p;
    }

    @Override
    public MinecraftServer func_184102_h() {
        return server;
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        if (field_71135_a != null) field_71135_a.sendChat(component, false);
    }

    @Override
    public void func_146105_b(ITextComponent message, boolean actionBar) {
        if (field_71135_a != null) field_71135_a.sendChat(message, actionBar);
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        // This stub ignores commandName and compares every op against the server's op level,
        // unlike Minecraft, which lets anyone use tell, help, me and trigger and uses an op's own
        // level from the ops list.
        return server.func_184103_al().func_152596_g(this) && server.func_110455_j() >= permLevel;
    }

    public void func_71033_a(GameType type) {
        // This stub only stores the mode and sets the abilities, unlike Minecraft, which also sets
        // the interaction manager's mode and tells the client.
        this.gameType = type;
        type.func_77147_a(field_71075_bZ);
    }

    public GameType getGameType() {
        return gameType;
    }

    @Override
    protected void func_70014_b(net.minecraft.nbt.NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74768_a("playerGameType", gameType.func_77148_a());
    }

    @Override
    protected void func_70037_a(net.minecraft.nbt.NBTTagCompound compound) {
        super.func_70037_a(compound);
        if (compound.func_74764_b("playerGameType")) func_71033_a(GameType.func_77146_a(compound.func_74762_e("playerGameType")));
    }
}
