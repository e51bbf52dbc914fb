// Stand-in for the game's own commands that the mod's jobs need: /op, /deop, /gamemode, /time, /tp and /effect.
package net.minecraft.command;

import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.GameType;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public final class CommandHost {
    private CommandHost() {
    }

    private abstract static class Base extends CommandBase {
        @Override
        public int func_82362_a() {
            return 2;
        }
    }

    /** /op and /deop name: gives or takes operator rights. */
    public static class Op extends Base {
        private final boolean give;

        public Op(boolean give) {
            this.give = give;
        }

        @Override
        public String func_71517_b() {
            return give ? "op" : "deop";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/" + func_71517_b() + " <joueur>";
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            if (args.length != 1) throw new WrongUsageException(func_71518_a(sender));
            if (give) server.func_184103_al().func_152605_a(args[0]);
            else server.func_184103_al().func_152610_b(args[0]);
            sender.func_145747_a(new TextComponentString((give ? "Opérateur : " : "Plus opérateur : ") + args[0]));
        }
    }

    /** /gamemode mode [player]. */
    public static class GameMode extends Base {
        @Override
        public String func_71517_b() {
            return "gamemode";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/gamemode <survival|creative|adventure|spectator> [joueur]";
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            if (args.length < 1) throw new WrongUsageException(func_71518_a(sender));
            GameType type = GameType.parse(args[0]);
            if (type == null) throw new WrongUsageException(func_71518_a(sender));
            EntityPlayerMP player = args.length > 1 ? func_184888_a(server, sender, args[1]) : func_71521_c(sender);
            player.func_71033_a(type);
            sender.func_145747_a(new TextComponentString("Mode de jeu de " + player.func_70005_c_() + " : " + type.func_77149_b()));
        }
    }

    /** /time set value | /time add value | /time query. */
    public static class Time extends Base {
        @Override
        public String func_71517_b() {
            return "time";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/time <set|add> <valeur> | /time query";
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            WorldServer world = server.func_71218_a(0);
            if (args.length == 1 && args[0].equals("query")) {
                sender.func_145747_a(new TextComponentString("Heure : " + world.func_72820_D()));
                return;
            }
            if (args.length != 2) throw new WrongUsageException(func_71518_a(sender));
            long value = args[1].equals("day") ? 1000 : args[1].equals("night") ? 13000 : func_175755_a(args[1]);
            if (args[0].equals("set")) world.func_72877_b(value);
            else if (args[0].equals("add")) world.func_72877_b(world.func_72820_D() + value);
            else throw new WrongUsageException(func_71518_a(sender));
            sender.func_145747_a(new TextComponentString("Heure : " + world.func_72820_D()));
        }

        @Override
        public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, net.minecraft.util.math.BlockPos pos) {
            return args.length == 1 ? func_71530_a(args, "set", "add", "query") : Arrays.asList();
        }
    }

    /** /tp [player] x y z. */
    public static class Teleport extends Base {
        @Override
        public String func_71517_b() {
            return "tp";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/tp [joueur] <x> <y> <z>";
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            if (args.length != 3 && args.length != 4) throw new WrongUsageException(func_71518_a(sender));
            EntityPlayerMP player = args.length == 4 ? func_184888_a(server, sender, args[0]) : func_71521_c(sender);
            int i = args.length - 3;
            player.func_70634_a(coordinate(player.field_70165_t, args[i]), coordinate(player.field_70163_u, args[i + 1]), coordinate(player.field_70161_v, args[i + 2]));
            sender.func_145747_a(new TextComponentString(String.format("Téléporté %s en %.1f, %.1f, %.1f", player.func_70005_c_(), player.field_70165_t, player.field_70163_u, player.field_70161_v)));
        }

        private static double coordinate(double base, String arg) throws NumberInvalidException {
            if (arg.startsWith("~")) return base + (arg.length() > 1 ? func_175765_c(arg.substring(1)) : 0.0D);
            return func_175765_c(arg);
        }
    }

    /** /effect player effect [seconds] [amplifier], or /effect player clear. */
    public static class Effect extends Base {
        @Override
        public String func_71517_b() {
            return "effect";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/effect <joueur> <effet> [secondes] [niveau] | /effect <joueur> clear";
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            if (args.length < 2) throw new WrongUsageException(func_71518_a(sender));
            EntityPlayerMP player = func_184888_a(server, sender, args[0]);
            if (args[1].equals("clear")) {
                player.func_70674_bp();
                sender.func_145747_a(new TextComponentString("Effets retirés de " + player.func_70005_c_()));
                return;
            }
            Potion potion = Potion.func_180142_b(args[1]);
            if (potion == null) {
                for (Potion p : ForgeRegistries.POTIONS.getValues()) if (p.getRegistryName().func_110623_a().equals(args[1])) potion = p;
            }
            if (potion == null) throw new CommandException("commands.effect.notFound", args[1]);
            int seconds = args.length > 2 ? func_175755_a(args[2]) : 30;
            int amplifier = args.length > 3 ? func_175755_a(args[3]) : 0;
            if (seconds == 0) {
                player.func_184589_d(potion);
            } else {
                player.func_70690_d(new PotionEffect(potion, seconds * 20, amplifier));
            }
            sender.func_145747_a(new TextComponentString("Effet " + potion.getRegistryName() + " " + (amplifier + 1) + " donné à " + player.func_70005_c_() + " pour " + seconds + " s"));
        }
    }
}
