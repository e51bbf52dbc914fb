// Stand-in for the game's own commands that the mod's jobs need: /op, /deop, /gamemode, /time, /tp, /effect and /setblock.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.nbt.NBTTagLong;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public final class CommandHost {
    private CommandHost() {
    }

    private abstract static class Base extends CommandBase {
        @Override
        public int func_82362_a() {
            // Every command here asks permission level 2, unlike Minecraft, where /op and /deop
            // ask level 3.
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
            // Only the world of dimension 0 gets its time set or added here, unlike Minecraft's
            // /time, which changes every loaded world.
            WorldServer world = server.func_71218_a(0);
            // Query takes no further word here, unlike Minecraft, which wants daytime, gametime or
            // day after query.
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

        /**
         * A whole x or z is not moved to the middle of its block here, unlike Minecraft's /tp,
         * which adds 0.5; no rotation arguments or entity destination are read either.
         */
        private static double coordinate(double base, String arg) throws NumberInvalidException {
            if (arg.startsWith("~")) return base + (arg.length() > 1 ? func_175765_c(arg.substring(1)) : 0.0D);
            return func_175765_c(arg);
        }
    }

    /** /effect target effect [seconds] [amplifier], or /effect target clear; the target is a player's name, or @e[type=id] for every living entity of that kind. */
    public static class Effect extends Base {
        @Override
        public String func_71517_b() {
            return "effect";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/effect <joueur|@e[type=entité]> <effet> [secondes] [niveau] | /effect <joueur|@e[type=entité]> clear";
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            if (args.length < 2) throw new WrongUsageException(func_71518_a(sender));
            List<EntityLivingBase> targets = targets(server, sender, args[0]);
            if (args[1].equals("clear")) {
                for (EntityLivingBase target : targets) {
                    target.func_70674_bp();
                    sender.func_145747_a(new TextComponentString("Effets retirés de " + target.func_70005_c_()));
                }
                return;
            }
            Potion potion = Potion.func_180142_b(args[1]);
            if (potion == null) {
                for (Potion p : ForgeRegistries.POTIONS.getValues()) if (p.getRegistryName().func_110623_a().equals(args[1])) potion = p;
            }
            if (potion == null) throw new CommandException("commands.effect.notFound", args[1]);
            // Seconds and level are not bounded here, unlike Minecraft, which keeps seconds within
            // 0 to 1000000 and the level within 0 to 255 and also reads a hideParticles flag.
            int seconds = args.length > 2 ? func_175755_a(args[2]) : 30;
            int amplifier = args.length > 3 ? func_175755_a(args[3]) : 0;
            for (EntityLivingBase target : targets) {
                if (seconds == 0) {
                    target.func_184589_d(potion);
                } else {
                    target.func_70690_d(new PotionEffect(potion, seconds * 20, amplifier));
                }
                sender.func_145747_a(new TextComponentString("Effet " + potion.getRegistryName() + " " + (amplifier + 1) + " donné à " + target.func_70005_c_() + " pour " + seconds + " s"));
            }
        }

        /** The player of that name, or the living entities of the world of that kind for @e[type=id]. */
        private static List<EntityLivingBase> targets(MinecraftServer server, ICommandSender sender, String target) throws CommandException {
            // Only a player name or this exact @e[type=id] form is read, not Minecraft's full
            // target selectors.
            if (!target.startsWith("@e[type=") || !target.endsWith("]")) return Collections.singletonList(func_184888_a(server, sender, target));
            String id = target.substring("@e[type=".length(), target.length() - 1);
            EntityEntry entry = EntityRegistry.getEntry(id);
            if (entry == null) throw new CommandException("Entité inconnue : " + id);
            List<EntityLivingBase> found = new ArrayList<>();
            for (WorldServer world : server.field_71305_c) {
                for (Entity e : world.field_72996_f) if (e.getClass() == entry.getEntityClass() && e instanceof EntityLivingBase && e.func_70089_S()) found.add((EntityLivingBase) e);
            }
            if (found.isEmpty()) throw new CommandException("Aucune entité ne correspond à " + target);
            return found;
        }
    }

    /** /setblock x y z block [meta] [replace|destroy|keep] [tag]: sets a block the host knows; the tag (as text) goes into its tile entity. */
    public static class SetBlock extends Base {
        @Override
        public String func_71517_b() {
            return "setblock";
        }

        @Override
        public String func_71518_a(ICommandSender sender) {
            return "/setblock <x> <y> <z> <bloc> [meta] [replace|destroy|keep] [données]";
        }

        @Override
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            if (args.length < 4) throw new WrongUsageException(func_71518_a(sender));
            Vec3d base = sender.func_174791_d();
            BlockPos pos = new BlockPos(Teleport.coordinate(base.field_72450_a, args[0]), Teleport.coordinate(base.field_72448_b, args[1]), Teleport.coordinate(base.field_72449_c, args[2]));
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(args[3]));
            if (block == null) throw new CommandException("Bloc inconnu : " + args[3]);
            int meta = args.length > 4 ? func_175755_a(args[4]) : 0;
            String mode = args.length > 5 ? args[5] : "replace";
            NBTTagCompound tag = null;
            if (args.length > 6) {
                String text = String.join(" ", Arrays.copyOfRange(args, 6, args.length));
                int[] at = {0};
                NBTBase read = readTag(text, at);
                if (!(read instanceof NBTTagCompound) || at[0] != text.length()) throw new CommandException("Étiquette de données illisible : " + text);
                tag = (NBTTagCompound) read;
            }
            World world = sender.func_130014_f_() != null ? sender.func_130014_f_() : server.func_71218_a(0);
            if (mode.equals("keep") && !world.func_175623_d(pos)) throw new CommandException("Le bloc n'est pas de l'air, il reste.");
            if (mode.equals("destroy")) world.func_175655_b(pos, true);
            world.func_180501_a(pos, block.func_176203_a(meta), 3);
            TileEntity te = world.func_175625_s(pos);
            if (tag != null && te != null) {
                NBTTagCompound data = te.func_189515_b(new NBTTagCompound());
                for (String key : tag.func_150296_c()) data.func_74782_a(key, tag.func_74781_a(key));
                te.func_145839_a(data);
                te.func_70296_d();
            }
            sender.func_145747_a(new TextComponentString("Bloc " + block.getRegistryName() + " placé en " + pos.func_177958_n() + " " + pos.func_177956_o() + " " + pos.func_177952_p()));
        }

        /** Reads a tag from the text at at[0]: {clé:valeur,...}, "texte", a whole number (suffix L: a long) or a bare word. */
        private static NBTBase readTag(String text, int[] at) throws CommandException {
            // Only compounds, strings, ints and longs are read, unlike Minecraft's tag syntax,
            // which also has lists, arrays and byte, short, float and double values.
            if (take(text, at, '{')) {
                NBTTagCompound compound = new NBTTagCompound();
                if (!take(text, at, '}')) {
                    do {
                        String key = word(text, at);
                        if (!take(text, at, ':')) throw new CommandException("« : » attendu après " + key + " dans " + text);
                        compound.func_74782_a(key, readTag(text, at));
                    } while (take(text, at, ','));
                    if (!take(text, at, '}')) throw new CommandException("« } » attendu dans " + text);
                }
                return compound;
            }
            skipSpaces(text, at);
            boolean quoted = at[0] < text.length() && text.charAt(at[0]) == '"';
            String word = word(text, at);
            if (quoted || !word.matches("-?\\d{1,18}[lL]?")) return new NBTTagString(word);
            long n = Long.parseLong(word.replaceAll("[lL]$", ""));
            return word.matches(".*[lL]") ? new NBTTagLong(n) : new NBTTagInt((int) n);
        }

        /** A quoted text (a backslash escapes the next character) or a bare word, up to , : } or a space. */
        private static String word(String text, int[] at) {
            skipSpaces(text, at);
            StringBuilder word = new StringBuilder();
            boolean quoted = at[0] < text.length() && text.charAt(at[0]) == '"';
            if (quoted) at[0]++;
            for (; at[0] < text.length(); at[0]++) {
                char c = text.charAt(at[0]);
                if (quoted && c == '"') {
                    at[0]++;
                    break;
                }
                if (!quoted && ",:} ".indexOf(c) >= 0) break;
                if (quoted && c == '\\' && at[0] + 1 < text.length()) c = text.charAt(++at[0]);
                word.append(c);
            }
            return word.toString();
        }

        private static boolean take(String text, int[] at, char c) {
            skipSpaces(text, at);
            if (at[0] >= text.length() || text.charAt(at[0]) != c) return false;
            at[0]++;
            skipSpaces(text, at);
            return true;
        }

        private static void skipSpaces(String text, int[] at) {
            while (at[0] < text.length() && text.charAt(at[0]) == ' ') at[0]++;
        }
    }
}
