// The host stand-in's program: starts FML, the integrated server with one world and one player, and that
// player's client, then runs the console, where a person types what a player does and reads what he sees.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetworkManager;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

import org.lwjgl.input.Keyboard;

/**
 * Minecraft's own Main only builds the game from its launch options and runs it; this one runs
 * FML's loading events, starts a server and a windowless client for one player, and serves as a
 * text console through apply.
 */
public class Main implements Function<String, String> {
    public static final String PLAYER_NAME = "Joueur";
    public static final UUID PLAYER_ID = UUID.nameUUIDFromBytes(("OfflinePlayer:" + PLAYER_NAME).getBytes(StandardCharsets.UTF_8));

    private final MinecraftServer server;
    private final Minecraft mc;
    private final StringBuilder out = new StringBuilder();
    private boolean running = true;

    private Main(File gameDir) throws Exception {
        gameDir.mkdirs();
        mc = new Minecraft(PLAYER_NAME, PLAYER_ID);
        Loader loader = new Loader();
        loader.discover();
        loader.construct();
        File config = loader.configDir(gameDir);
        loader.dispatch(new FMLPreInitializationEvent(config));
        loader.fireRegistryEvents();
        loader.dispatch(new FMLInitializationEvent(config));
        loader.dispatch(new FMLPostInitializationEvent(config));

        server = new MinecraftServer(new File(gameDir, "saves/world"));
        server.setConsoleOutput(line -> out.append("[serveur] ").append(FontRenderer.stripFormatting(line)).append('\n'));
        FMLCommonHandler.instance().setMinecraftServerInstance(server);
        for (net.minecraft.world.WorldServer world : server.field_71305_c) world.onWorldLoaded();
        loader.dispatch(new FMLServerStartingEvent(server));
        server.func_184103_al().func_152605_a(PLAYER_NAME);

        mc.field_71441_e = new net.minecraft.client.multiplayer.WorldClient(0);
        server.func_184103_al().login(PLAYER_NAME, PLAYER_ID, true);
        settle();
    }

    /** Starts the game in the folder; the returned console takes one typed line and returns what it shows. */
    public static Function<String, String> start(File gameDir) throws Exception {
        // Minecraft's Main has no such entry point: here the caller gets the console and feeds it
        // one line at a time.
        return new Main(gameDir);
    }

    /**
     * Takes the game folder rather than the command-line arguments Minecraft's main parses, and
     * reads console lines from standard input until quit or the end of input.
     */
    public static void main(File gameDir) throws Exception {
        Main main = new Main(gameDir);
        System.out.println("Dorrato : tape 'aide' pour la liste des commandes de la console.");
        System.out.print(main.apply(""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (main.running && (line = in.readLine()) != null) {
            System.out.print(main.apply(line));
            System.out.flush();
        }
        if (main.running) main.apply("quit");
        System.exit(0);
    }

    private EntityPlayerMP serverPlayer() {
        return server.func_184103_al().func_177451_a(PLAYER_ID);
    }

    @Override
    public String apply(String line) {
        out.setLength(0);
        line = line.replaceAll("^\\s+", "");
        try {
            if (!line.trim().isEmpty()) run(line);
            settle();
        } catch (Exception e) {
            out.append("Erreur : ").append(e).append('\n');
            // A mistyped line (an unknown key, entity or number) needs no stack trace.
            if (!(e instanceof IllegalArgumentException)) {
                for (StackTraceElement el : e.getStackTrace()) {
                    out.append("    at ").append(el).append('\n');
                }
            }
        }
        return out.toString();
    }

    /** Delivers what is on its way, draws a frame, then shows the chat lines the client received. */
    private void settle() {
        NetworkManager.processPending();
        EntityPlayerMP own = serverPlayer();
        if (own != null && mc.field_71439_g != null) mc.field_71439_g.copyEquipmentFrom(own);
        mc.renderFrame();
        for (String chat : mc.field_71456_v.func_146158_b().takeUnread()) out.append("[chat] ").append(FontRenderer.stripFormatting(chat)).append('\n');
    }

    private void run(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        if (!words[0].equals("tab")) rest = rest.trim();
        if (line.startsWith("/")) {
            typeChat(line.trim());
            return;
        }
        switch (words[0]) {
            case "aide":
                out.append(HELP);
                break;
            case "chat":
                typeChat(rest);
                break;
            case "console":
                server.func_71187_D().func_71556_a(server, rest);
                break;
            case "tab":
                List<String> options = server.func_71187_D().func_180524_a(serverPlayer(), rest, null);
                out.append("[complétion] ").append(String.join(", ", options)).append('\n');
                break;
            case "wait":
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) tick();
                break;
            case "me":
                showPlayer();
                break;
            case "entities":
                showEntities();
                break;
            case "screen":
                showScreen();
                break;
            case "hud":
                mc.renderFrame();
                out.append("Interface en jeu :\n");
                showDrawn(mc.getOverlayDrawn());
                break;
            case "key":
            case "keydown":
            case "keyup":
                int code = Keyboard.getKeyIndex(words[1].toUpperCase());
                if (code == Keyboard.KEY_NONE) throw new IllegalArgumentException("touche inconnue : " + words[1]);
                if (!words[0].equals("keyup")) mc.pressKey(code, (char) 0, true);
                NetworkManager.processPending();
                if (!words[0].equals("keydown")) mc.pressKey(code, (char) 0, false);
                break;
            case "type":
                for (char c : rest.toCharArray()) {
                    mc.pressKey(Keyboard.KEY_NONE, c, true);
                    mc.pressKey(Keyboard.KEY_NONE, c, false);
                }
                break;
            case "mouse":
                mc.moveMouse(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                break;
            case "click":
            case "dclick":
                boolean atPoint = words.length > 2;
                if (atPoint) mc.moveMouse(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                int button = words.length > 3 ? mouseButton(words[3]) : !atPoint && words.length > 1 ? mouseButton(words[1]) : 0;
                if (mc.field_71462_r == null) out.append("Clic dans le monde, visé : ").append(lookTarget()).append('\n');
                for (int i = words[0].equals("dclick") ? 2 : 1; i > 0; i--) {
                    mc.pressMouse(button, true);
                    NetworkManager.processPending();
                    mc.pressMouse(button, false);
                }
                break;
            case "clickdown":
            case "clickup":
                int held = mouseButton(words.length > 1 ? words[1] : "gauche");
                if (words[0].equals("clickdown") && mc.field_71462_r == null) out.append("Bouton enfoncé dans le monde, visé : ").append(lookTarget()).append('\n');
                mc.pressMouse(held, words[0].equals("clickdown"));
                break;
            case "look":
                net.minecraft.client.entity.EntityPlayerSP me = mc.field_71439_g;
                float yaw, pitch;
                if (words.length == 2) {
                    Entity target = mc.field_71441_e.func_73045_a(Integer.parseInt(words[1]));
                    if (target == null) throw new IllegalArgumentException("pas d'entité d'id " + words[1]);
                    double dx = target.field_70165_t - me.field_70165_t, dz = target.field_70161_v - me.field_70161_v;
                    double dy = (target.func_174813_aQ().field_72338_b + target.func_174813_aQ().field_72337_e) / 2 - (me.field_70163_u + me.func_70047_e());
                    yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
                    pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
                } else {
                    yaw = Float.parseFloat(words[1]);
                    pitch = Math.max(-90.0F, Math.min(90.0F, Float.parseFloat(words[2])));
                }
                me.field_70177_z = me.field_70126_B = me.field_70759_as = me.field_70758_at = yaw;
                me.field_70125_A = me.field_70127_C = pitch;
                mc.syncToServer(serverPlayer());
                out.append(String.format("Regard : lacet %.1f, tangage %.1f ; visé : %s%n", yaw, pitch, lookTarget()));
                break;
            case "slot":
                int slot = Integer.parseInt(words[1]);
                if (slot < 1 || slot > 9) throw new IllegalArgumentException("emplacement de 1 à 9");
                mc.field_71442_b.selectSlot(slot - 1);
                out.append("Emplacement ").append(slot).append(" en main : ").append(mc.field_71439_g.func_184614_ca().describe()).append('\n');
                break;
            case "pause":
                long end = System.currentTimeMillis() + (long) (Double.parseDouble(words[1]) * 1000);
                while (System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                    mc.renderFrame();
                }
                break;
            case "quit":
                quit();
                break;
            default:
                out.append("Commande de console inconnue : ").append(words[0]).append(" (tape 'aide')\n");
        }
    }

    /** What the player looks at, as a click would find it. */
    private String lookTarget() {
        mc.func_147112_ai();
        net.minecraft.util.math.RayTraceResult r = mc.field_71476_x;
        if (r == null || r.field_72313_a == net.minecraft.util.math.RayTraceResult.Type.MISS) return "rien";
        if (r.field_72313_a == net.minecraft.util.math.RayTraceResult.Type.ENTITY) {
            return String.format("%s id %d à %.1f blocs", r.field_72308_g.getClass().getSimpleName(), r.field_72308_g.func_145782_y(), r.field_72307_f.func_72438_d(mc.field_71439_g.func_174824_e(1.0F)));
        }
        net.minecraft.util.math.BlockPos pos = r.func_178782_a();
        return String.format("bloc %s en %d %d %d, face %s", mc.field_71441_e.func_180495_p(pos).func_177230_c().getRegistryName(), pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), r.field_178784_b);
    }

    private static int mouseButton(String name) {
        switch (name) {
            case "droit": return 1;
            case "milieu": return 2;
            default: return 0;
        }
    }

    /** The player types a line in the chat: a command when it starts with '/'. */
    private void typeChat(String text) {
        ClientChatEvent event = new ClientChatEvent(text);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        String message = event.getMessage();
        EntityPlayerMP player = serverPlayer();
        if (message.startsWith("/")) {
            server.func_71187_D().func_71556_a(player, message);
        } else {
            TextComponentString chat = new TextComponentString("<" + player.func_70005_c_() + "> " + message);
            for (EntityPlayerMP p : server.func_184103_al().func_181057_v()) p.func_145747_a(chat);
        }
    }

    /** One game tick: the server, what it sends, the client, what the client sends. */
    public void tick() {
        server.tick();
        mc.syncFromServer(server.func_71218_a(0));
        NetworkManager.processPending();
        mc.tick();
        mc.syncToServer(serverPlayer());
        NetworkManager.processPending();
        mc.renderFrame();
    }

    private void showPlayer() {
        EntityPlayerMP sp = serverPlayer();
        out.append(String.format("Joueur %s (id %d) en %.2f %.2f %.2f, lacet %.1f, tangage %.1f, au sol : %s%n", sp.func_70005_c_(), sp.func_145782_y(),
                sp.field_70165_t, sp.field_70163_u, sp.field_70161_v, sp.field_70177_z, sp.field_70125_A, sp.field_70122_E ? "oui" : "non"));
        out.append(String.format("Vie %.1f / %.1f, mode %s%n", sp.func_110143_aJ(), sp.func_110138_aP(), sp.getGameType().func_77149_b()));
        for (PotionEffect e : sp.func_70651_bq()) out.append("Effet : ").append(e).append('\n');
        out.append("Données : ").append(sp.getEntityData()).append('\n');
        out.append(String.format("En main (emplacement %d) : %s ; main gauche : %s ; attaque chargée à %.0f %%%s%n", sp.field_71071_by.field_70461_c + 1, sp.func_184614_ca().describe(),
                sp.func_184592_cb().describe(), sp.func_184825_o(0.0F) * 100, sp.func_184587_cr() ? " ; en usage : " + sp.func_184607_cu().describe() + (sp.func_184585_cz() ? " (bloque)" : "") : ""));
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < sp.field_71071_by.func_70302_i_(); i++) {
            if (!sp.field_71071_by.func_70301_a(i).func_190926_b()) items.append(items.length() == 0 ? "" : ", ").append(i + 1).append(": ").append(sp.field_71071_by.func_70301_a(i).describe());
        }
        out.append("Inventaire (1-9 barre, 37-40 armure, 41 main gauche) : ").append(items.length() == 0 ? "vide" : items).append('\n');
        if (mc.field_71439_g != null) {
            out.append("Capacités (copie du client) : ").append(mc.field_71439_g.func_189511_e(new net.minecraft.nbt.NBTTagCompound()).func_74775_l("ForgeCaps")).append('\n');
            out.append("Biome : ").append(mc.field_71441_e.func_180494_b(mc.field_71439_g.func_180425_c()).func_185359_l())
                    .append(" ; pluie : ").append(mc.field_71441_e.func_72896_J() ? "oui" : "non").append('\n');
        }
    }

    private void showEntities() {
        EntityPlayerMP sp = serverPlayer();
        for (Entity e : server.func_71218_a(0).field_72996_f) {
            if (e == sp) continue;
            out.append(String.format("%s id %d en %.2f %.2f %.2f, à %.1f blocs", e.getClass().getSimpleName(), e.func_145782_y(),
                    e.field_70165_t, e.field_70163_u, e.field_70161_v, e.func_70032_d(sp)));
            if (e instanceof EntityLivingBase) out.append(String.format(", vie %.1f / %.1f", ((EntityLivingBase) e).func_110143_aJ(), ((EntityLivingBase) e).func_110138_aP()));
            if (e.func_70027_ad()) out.append(", en feu encore ").append(e.func_189511_e(new net.minecraft.nbt.NBTTagCompound()).func_74765_d("Fire")).append(" ticks");
            if (e instanceof net.minecraft.entity.EntityLiving) out.append(((net.minecraft.entity.EntityLiving) e).describeAI());
            if (!e.func_184212_Q().func_187228_d()) out.append(", données ").append(e.func_184212_Q().entries());
            out.append('\n');
        }
    }

    private void showScreen() {
        GuiScreen screen = mc.field_71462_r;
        if (screen == null) {
            out.append("Aucun écran ouvert.\n");
            return;
        }
        mc.renderFrame();
        out.append("Écran : ").append(screen.getClass().getSimpleName()).append(" (").append(screen.field_146294_l).append('x').append(screen.field_146295_m).append(")\n");
        showDrawn(mc.field_71466_p.takeDrawn());
        for (GuiButton b : screen.getButtons()) {
            out.append(String.format("  bouton %d (%d, %d, %dx%d) : %s%n", b.field_146127_k, b.field_146128_h, b.field_146129_i, b.field_146120_f, b.field_146121_g, b.field_146126_j));
        }
    }

    private void showDrawn(List<FontRenderer.Drawn> drawn) {
        for (FontRenderer.Drawn d : drawn) {
            String kind = d.text.startsWith("[image") ? "image" : d.text.startsWith("[rect") ? "rectangle" : d.text.startsWith("[forme") ? "forme" : "texte";
            out.append(String.format("  %s (%d, %d) : %s%n", kind, d.x, d.y, d.text));
        }
    }

    private void quit() {
        mc.func_147108_a(null);
        server.saveAll();
        running = false;
        out.append("Partie enregistrée. Au revoir.\n");
    }

    private static final String HELP = String.join("\n",
            "/commande args      le joueur tape une commande",
            "chat <texte>        le joueur écrit dans le chat",
            "console <commande>  la console du serveur lance une commande",
            "tab <texte>         complétion de ce que le joueur tape",
            "wait <n>            attendre n ticks (20 par seconde)",
            "me                  état du joueur",
            "entities            entités du monde",
            "screen              écran ouvert : textes, images, rectangles, formes et boutons, avec leur position",
            "hud                 interface en jeu (jauges, sorts, viseur) : textes, images, rectangles et formes, avec leur position",
            "key <TOUCHE>        appuyer puis relâcher une touche (K, G, X, RETURN, ESCAPE, SPACE...)",
            "keydown / keyup <TOUCHE>  enfoncer / relâcher une touche",
            "type <texte>        taper du texte (champ de saisie)",
            "mouse <x> <y>       placer la souris sur l'écran",
            "click <x> <y> [gauche|droit|milieu]  cliquer sur l'écran en x, y",
            "click gauche|droit  sans écran : gauche frappe l'entité visée (3 blocs) ou casse le bloc visé (4,5), droit agit sur l'entité / le bloc visé puis utilise l'objet en main",
            "clickdown / clickup [gauche|droit]  enfoncer / relâcher un bouton (casser en continu, garder un bouclier levé)",
            "look <lacet> <tangage>  tourner le regard (lacet 0 sud, 90 ouest, 180 nord, 270 est ; tangage -90 haut, 90 bas)",
            "look <id>           regarder l'entité de cet id",
            "slot <1-9>          choisir l'emplacement de la barre (l'objet en main)",
            "dclick <x> <y>      double-cliquer",
            "pause <secondes>    laisser passer du temps réel (animations des écrans)",
            "quit                enregistrer et quitter", "");
}
