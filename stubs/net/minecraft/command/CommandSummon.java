// Stand-in for Minecraft's CommandSummon: /summon <entity> [x y z] makes a registered entity at a place (~ for relative).
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class CommandSummon extends CommandBase {
    @Override
    public String func_71517_b() {
        return "summon";
    }

    @Override
    public int func_82362_a() {
        return 2;
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/summon <entité> [x] [y] [z]";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Exactly one or four arguments are taken, so no data tag may follow, unlike Minecraft's
        // /summon, which also reads a tag after the coordinates.
        if (args.length != 1 && args.length != 4) throw new WrongUsageException(func_71518_a(sender));
        World world = sender.func_130014_f_();
        if (world == null) world = server.func_71218_a(0);
        EntityEntry entry = EntityRegistry.getEntry(args[0]);
        if (entry == null) throw new CommandException("Entité inconnue : " + args[0]);
        Vec3d base = sender.func_174791_d();
        double x = base.field_72450_a, y = base.field_72448_b, z = base.field_72449_c;
        if (args.length == 4) {
            x = coordinate(x, args[1], true);
            y = coordinate(y, args[2], false);
            z = coordinate(z, args[3], true);
        }
        Entity entity = EntityRegistry.createEntity(entry.getRegistryName().toString(), world);
        float yaw = world.field_73012_v.nextFloat() * 360.0F;
        entity.func_70012_b(x, y, z, yaw, 0.0F);
        if (entity instanceof EntityLiving) {
            EntityLiving living = (EntityLiving) entity;
            living.field_70759_as = yaw;
            living.field_70761_aq = yaw;
            living.func_180482_a(world.func_175649_E(new BlockPos(entity)), null);
        }
        if (!world.func_72838_d(entity)) throw new CommandException("L'invocation de " + entry.getRegistryName() + " a été empêchée.");
        sender.func_145747_a(new TextComponentString(String.format("Entité invoquée : %s (id %d) en %.1f, %.1f, %.1f",
                entry.getRegistryName(), entity.func_145782_y(), entity.field_70165_t, entity.field_70163_u, entity.field_70161_v)));
    }

    /** A number, or ~ followed by an offset from the sender's own coordinate; a whole x or z lands in the middle of its block. */
    private static double coordinate(double base, String arg, boolean centre) throws NumberInvalidException {
        boolean relative = arg.startsWith("~");
        String number = relative ? arg.substring(1) : arg;
        if (relative && number.isEmpty()) return base;
        double value = func_175765_c(number);
        if (relative) return base + value;
        return centre && !number.contains(".") ? value + 0.5D : value;
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        // Only the first argument is completed here, unlike Minecraft, which also offers
        // coordinates for the next three.
        if (args.length != 1) return Collections.emptyList();
        List<String> names = new ArrayList<>();
        for (EntityEntry e : ForgeRegistries.ENTITIES.getValues()) names.add(e.getRegistryName().toString());
        return func_175762_a(args, names);
    }
}
