/*
 * Registers the mod's eleven entity types with Forge when the entity registry event fires, then
 * adds natural spawn entries for two of them, Dragodinde and Roublard. Each entry takes its
 * numeric id from the shared entityId counter, so ids follow list order. Four entries also get a
 * spawn egg, and the last five use a tracking range of 256 instead of 64 or 80. The spawn rules
 * run in the same handler, after the entries are registered.
 */
package fr.dorrato.common.registry;

import fr.dorrato.entity.EntityAoEIndicator;
import fr.dorrato.entity.EntityEarthShockwave;
import fr.dorrato.entity.EntityGoule;
import fr.dorrato.entity.EntityLapino;
import fr.dorrato.entity.EntityMarqueTrap;
import fr.dorrato.entity.EntityRoublard;
import fr.dorrato.entity.EntityTimeBubble;
import fr.dorrato.entity.mount.EntityDragodinde;
import fr.dorrato.entity.projectiles.EntityAiguilleTemporelle;
import fr.dorrato.entity.projectiles.EntityProjectileEniripsa;
import fr.dorrato.entity.projectiles.EntityRafale;

import net.minecraft.entity.EnumCreatureType;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.fml.common.registry.EntityRegistry;

// Enregistrement des entités du mod
@Mod.EventBusSubscriber(modid = "dorrato")
public class ModEntities {
    /**
     * Counter shared by every entry: each builder reads it and then increments it, so an entity's
     * numeric id depends only on its position in the list. Inserting an entry in the middle
     * renumbers every entry after it. The counter is static and never reset, so a second run of
     * the handler would start from 11 instead of 0.
     */
    private static int entityId = 0;

    /**
     * Forge reaches this method through the class-level EventBusSubscriber annotation, which needs
     * it to be public and static.
     */
    @SubscribeEvent
    public static void registerEntities(RegistryEvent.Register<EntityEntry> event) {
        // Java evaluates the registerAll arguments left to right, so the entityId++ calls run in
        // listed order: time_bubble gets 0, goule 1, roublard 2, and so on down to marque_trap
        // with 10. Each builder uses the same string for the ResourceLocation path and the name.
        // The tracker arguments are the range, the update frequency and whether velocity updates
        // are sent.
        event.getRegistry().registerAll(
                EntityEntryBuilder.create()
                        .entity(EntityTimeBubble.class)
                        .id(new ResourceLocation("dorrato", "time_bubble"), entityId++)
                        .name("time_bubble")
                        .tracker(80, 3, false)
                        .build(),

                EntityEntryBuilder.create()
                        .entity(EntityGoule.class)
                        .id(new ResourceLocation("dorrato", "goule"), entityId++)
                        .name("goule")
                        .tracker(64, 1, true)
                        // Couleurs de spawn egg : fond vert-gris (4873285 = 0x4A5C45), points gris foncé (1776411 = 0x1B1B1B)
                        .egg(4873285, 1776411)
                        .build(),

                EntityEntryBuilder.create()
                        .entity(EntityRoublard.class)
                        .id(new ResourceLocation("dorrato", "roublard"), entityId++)
                        .name("roublard")
                        .tracker(64, 1, true)
                        // Couleurs de spawn egg : fond rouge foncé (10363940 = 0x9E2424), points gris foncé (1776411 = 0x1B1B1B)
                        .egg(10363940, 1776411)
                        .build(),

                EntityEntryBuilder.create()
                        .entity(EntityEarthShockwave.class)
                        .id(new ResourceLocation("dorrato", "earth_shockwave"), entityId++)
                        .name("earth_shockwave")
                        .tracker(64, 1, true)
                        .build(),

                EntityEntryBuilder.create()
                        .entity(EntityDragodinde.class)
                        .id(new ResourceLocation("dorrato", "dragodinde"), entityId++)
                        .name("dragodinde")
                        .tracker(64, 1, true)
                        // Couleurs de spawn egg : fond violet foncé (3149904 = 0x301050), détails or (-13312 = 0xFFFFCC00)
                        .egg(3149904, -13312)
                        .build(),

                EntityEntryBuilder.create()
                        .entity(EntityLapino.class)
                        .id(new ResourceLocation("dorrato", "lapino"), entityId++)
                        .name("lapino")
                        .tracker(64, 1, true)
                        // Couleurs de spawn egg : fond rose clair (16758465 = 0xFFB6C1), points blancs (16777215 = 0xFFFFFF)
                        .egg(16758465, 0xFFFFFF)
                        .build(),

                EntityEntryBuilder.create()
                        .entity(EntityAoEIndicator.class)
                        .id(new ResourceLocation("dorrato", "aoe_indicator"), entityId++)
                        .name("aoe_indicator")
                        .tracker(256, 1, false)
                        .build(),

                // ===== PROJECTILES =====

                // Aiguille Temporelle d'Xelor
                EntityEntryBuilder.create()
                        .entity(EntityAiguilleTemporelle.class)
                        .id(new ResourceLocation("dorrato", "aiguille_temporelle"), entityId++)
                        .name("aiguille_temporelle")
                        .tracker(256, 1, true)
                        .build(),

                // Rafale d'Xelor
                EntityEntryBuilder.create()
                        .entity(EntityRafale.class)
                        .id(new ResourceLocation("dorrato", "rafale_xelor"), entityId++)
                        .name("rafale_xelor")
                        .tracker(256, 1, true)
                        .build(),

                // Projectile d'Eniripsa
                EntityEntryBuilder.create()
                        .entity(EntityProjectileEniripsa.class)
                        .id(new ResourceLocation("dorrato", "projectile_eniripsa"), entityId++)
                        .name("projectile_eniripsa")
                        .tracker(256, 1, true)
                        .build(),

                // Entité de Marque du Piège
                EntityEntryBuilder.create()
                        .entity(EntityMarqueTrap.class)
                        .id(new ResourceLocation("dorrato", "marque_trap"), entityId++)
                        .name("marque_trap")
                        .tracker(256, 1, true)
                        .build()
        );

        // Dragodinde has four CREATURE spawn tiers. Each call applies its weight and its minimum
        // and maximum group size to the biomes it lists. Going down the tiers, the weights are 10,
        // 8, 5 and 2, and the group sizes narrow from 2–4 to exactly 1.
        EntityRegistry.addSpawn(EntityDragodinde.class, 10, 2, 4, EnumCreatureType.CREATURE,
                net.minecraft.init.Biomes.field_76772_c, net.minecraft.init.Biomes.field_185441_Q);
        EntityRegistry.addSpawn(EntityDragodinde.class, 8, 1, 3, EnumCreatureType.CREATURE,
                net.minecraft.init.Biomes.field_76770_e, net.minecraft.init.Biomes.field_76783_v, net.minecraft.init.Biomes.field_76769_d);
        EntityRegistry.addSpawn(EntityDragodinde.class, 5, 1, 2, EnumCreatureType.CREATURE,
                net.minecraft.init.Biomes.field_150589_Z, net.minecraft.init.Biomes.field_150608_ab, net.minecraft.init.Biomes.field_150585_R);
        // This is the rarest tier: weight 2, and it always spawns a single Dragodinde.
        EntityRegistry.addSpawn(EntityDragodinde.class, 2, 1, 1, EnumCreatureType.CREATURE,
                net.minecraft.init.Biomes.field_76782_w, net.minecraft.init.Biomes.field_76792_x);

        // Roublards : spawn rare et solo dans les plaines
        EntityRegistry.addSpawn(EntityRoublard.class, 5, 1, 1, EnumCreatureType.MONSTER, net.minecraft.init.Biomes.field_76772_c);

        // Roublards : spawn courant en groupes dans plusieurs biomes
        EntityRegistry.addSpawn(EntityRoublard.class, 20, 3, 8, EnumCreatureType.MONSTER, net.minecraft.init.Biomes.field_76767_f, net.minecraft.init.Biomes.field_150583_P, net.minecraft.init.Biomes.field_150582_Q, net.minecraft.init.Biomes.field_150583_P);
        // This is the third Roublard MONSTER tier: weight 15, groups of 2 to 4, in two biomes. It
        // sits between the rare solo tier (weight 5) and the common tier (weight 20, groups of 3
        // to 8).
        EntityRegistry.addSpawn(EntityRoublard.class, 15, 2, 4, EnumCreatureType.MONSTER, net.minecraft.init.Biomes.field_76769_d, net.minecraft.init.Biomes.field_76786_s);
    }
}
