// Stand-in for the game's /give command: puts a stack in a player's inventory, in the hand when it is empty.
package net.minecraft.command;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class CommandGive extends CommandBase {
    @Override
    public String func_71517_b() {
        return "give";
    }

    @Override
    public int func_82362_a() {
        return 2;
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/give <joueur> <objet> [nombre] [variante]";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length < 2) throw new WrongUsageException(func_71518_a(sender));
        EntityPlayerMP player = func_184888_a(server, sender, args[0]);
        Item item = Item.func_111206_d(args[1]);
        if (item == null || item.getRegistryName().func_110623_a().equals("air")) throw new CommandException("Objet inconnu : " + args[1]);
        int count = args.length > 2 ? func_175755_a(args[2]) : 1;
        if (count < 1 || count > 64 * 36) throw new NumberInvalidException("Nombre invalide : " + count);
        int meta = args.length > 3 ? func_175755_a(args[3]) : 0;
        ItemStack stack = new ItemStack(item, count, meta);
        String given = stack.describe();
        boolean inHand = player.func_184614_ca().func_190926_b();
        // The stack goes into the main hand only when that hand is empty; Minecraft's /give just
        // adds it to the inventory.
        if (inHand) player.func_184611_a(EnumHand.MAIN_HAND, stack.func_77979_a(Math.min(count, stack.func_77976_d())));
        int lost = 0;
        // Items that do not fit are only counted as lost, where Minecraft drops them at the
        // player's feet.
        if (!stack.func_190926_b() && !player.field_71071_by.func_70441_a(stack)) lost = stack.func_190916_E();
        sender.func_145747_a(new TextComponentString("Donné " + given + " à " + player.func_70005_c_()
                + (inHand ? " (en main, emplacement " + (player.field_71071_by.field_70461_c + 1) + ")" : " (dans l'inventaire)")
                + (lost > 0 ? " ; inventaire plein, " + lost + " perdu(s)" : "")));
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        if (args.length == 1) return func_71530_a(args, server.func_71213_z());
        if (args.length == 2) return func_175762_a(args, ForgeRegistries.ITEMS.getKeys());
        return Collections.emptyList();
    }
}
