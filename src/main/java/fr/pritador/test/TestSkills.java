/*
 * Collects PNG icon file names for test skills and registers 35 placeholder active skills. Loading
 * the class scans each classpath location that holds the icon folder, reading files in directories
 * and entries in jars, into a shared list. If nothing is found, one fallback name is added
 * instead. register() then gives each test skill a random icon from that list, costs and a
 * cooldown scaled by its index, and an action that messages the caster.
 */
package fr.pritador.test;

import fr.pritador.Skill;
import fr.pritador.SkillRegistry;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.jar.JarFile;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Classe de test pour enregistrer automatiquement 35 Skills de test.
 * Les icônes sont choisies aléatoirement parmi les fichiers PNG présents dans :
 * assets/dorrato/textures/gui/skill_icon/
 *
 * Fonctionne à la fois :
 *   - en mode dev (classes dans build/classes/...)
 *   - en mode prod (dans un JAR shadé)
 */
public class TestSkills {

    private static final Logger LOGGER = LogManager.getLogger("DorratoSkills");
    private static final String ICON_DIR_PATH = "assets/dorrato/textures/gui/skill_icon/";
    /**
     * Holds bare file names, not paths; a name found in two classpath locations is added twice,
     * which doubles its chance of being picked.
     */
    private static final List<String> FOUND_ICONS = new ArrayList<>();
    private static final String FALLBACK_ICON = "icon_mode_surbooste_dorrato.png";

    static {
        // Runs once at class initialisation, so the list is filled before register() reads it.
        scanIcons();
    }

    /**
     * Scanne le dossier d'icônes pour trouver tous les PNG disponibles,
     * que ce soit en dev (classes/resources) ou dans un JAR shadé.
     */
    private static void scanIcons() {
        try {
            Enumeration<URL> urls = TestSkills.class.getClassLoader().getResources(ICON_DIR_PATH);

            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                // URLs with any other protocol are skipped.
                if ("file".equals(url.getProtocol())) {
                    // En dev (build/classes/...)
                    scanDirectory(new File(url.toURI()));
                } else if ("jar".equals(url.getProtocol())) {
                    // En prod (dans le JAR)
                    scanJar(url);
                }
            }
        } catch (Exception e) {
            // A failure stops the remaining URLs from being scanned, but names gathered so far are
            // kept.
            LOGGER.error("Erreur pendant le scan des icônes de skills", e);
        }

        if (FOUND_ICONS.isEmpty()) {
            LOGGER.warn("Aucune icône trouvée dans " + ICON_DIR_PATH + ", utilisation du fallback.");
            // The fallback keeps the list non-empty, which register() needs because
            // Random.nextInt(0) throws.
            FOUND_ICONS.add(FALLBACK_ICON);
        } else {
            LOGGER.info("Icônes de skills trouvées : " + FOUND_ICONS.size());
        }
    }

    private static void scanDirectory(File dir) {
        if (!dir.isDirectory()) return;
        // The suffix check is case-sensitive, so files ending in ".PNG" are not picked up.
        File[] files = dir.listFiles((d, name) -> name.endsWith(".png"));
        // listFiles returns null on an I/O error; an empty folder gives an empty array and adds
        // nothing.
        if (files == null) return;
        for (File f : files) {
            FOUND_ICONS.add(f.getName());
        }
    }

    private static void scanJar(URL url) {
        try {
            JarURLConnection conn = (JarURLConnection) url.openConnection();
            try (JarFile jar = conn.getJarFile()) {
                jar.stream()
                        .filter(entry -> !entry.isDirectory()
                                && entry.getName().startsWith(ICON_DIR_PATH)
                                && entry.getName().endsWith(".png"))
                        .forEach(entry -> {
                            String fullName = entry.getName();
                            // Keeps only the text after the last slash, e.g.
                            // "assets/dorrato/textures/gui/skill_icon/a.png" becomes "a.png".
                            String fileName = fullName.substring(fullName.lastIndexOf('/') + 1);
                            FOUND_ICONS.add(fileName);
                        });
            }
        } catch (Exception e) {
            LOGGER.error("Erreur scan JAR pour icônes", e);
        }
    }

    public static void register() {
        // Unseeded, so the icon choice differs between launches.
        Random rand = new Random();

        for (int i = 1; i <= 35; i++) {
            final int index = i;

            String iconName = FOUND_ICONS.get(rand.nextInt(FOUND_ICONS.size()));
            ResourceLocation icon = new ResourceLocation("dorrato", "textures/gui/skill_icon/" + iconName);

            // Costs grow with the index, from 5 Dorrato and 2 stamina for test 1 up to 175 and 70
            // for test 35.
            int dorratoCost = i * 5;
            int staminaCost = i * 2;
            // Cooldowns run from 3 seconds for test 1 to 37 for test 35.
            int cooldown = 2 + i;

            Skill skill = new Skill.Builder("dorrato:test_" + i, "Test " + i)
                    .unlockLevel(1)
                    .type(Skill.SkillType.ACTIVE)
                    .addCategory("common")
                    .icon(icon)
                    .cooldownSeconds(cooldown)
                    .dorratoCost(dorratoCost)
                    .staminaCost(staminaCost)
                    .damage(0f)
                    .appearsInRadial(true)
                    .keybindAssignable(true)
                    .usableByEntities(false)
                    .onActiveUse((caster, target) -> {
                        // The chat line is sent only to player casters, and only when the world
                        // flag field_72995_K is false.
                        if (caster instanceof EntityPlayer && !caster.field_70170_p.field_72995_K) {
                            ((EntityPlayer) caster).func_145747_a(new TextComponentString("§eSkill Test " + index + " utilisé avec succès !"));
                        }
                        // Every use reports success, including uses by non-player casters.
                        return true;
                    })
                    .build();

            SkillRegistry.register(skill);
        }
    }
}
