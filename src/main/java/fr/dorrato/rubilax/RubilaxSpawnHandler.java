package fr.dorrato.rubilax;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityLockableLoot;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeDesert;
import net.minecraft.world.biome.BiomeProvider;
import net.minecraft.world.storage.loot.LootTableList;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * Registered on the event bus for the "dorrato" mod id so these static handlers receive world and
 * click events.
 */
@Mod.EventBusSubscriber(modid = "dorrato")
public class RubilaxSpawnHandler {

    @SubscribeEvent
    public static void onWorldLoad(WorldEvent.Load event) {
        World world = event.getWorld();

        // On travaille uniquement côté serveur (donc en multi, l'hôte)
        if (world.field_72995_K || world.field_73011_w.getDimension() != 0) return;

        RubilaxWorldData data = RubilaxWorldData.get(world);

        // Si l'épée a déjà spawn, on s'arrête là pour ne pas vérifier inutilement
        if (data.isRubilaxSpawned()) return;

        System.out.println("[Dorrato] Recherche d'un Temple dans un Biome Désert au Sud...");

        BlockPos spawn = world.func_175694_M();
        BiomeProvider biomeProvider = world.func_72959_q();

        // Définition des biomes "Désert" acceptés
        List<Biome> desertBiomes = Arrays.asList(Biomes.field_76769_d, Biomes.field_76786_s, Biomes.field_185442_R);

        boolean found = false;

        // On teste par étapes de 500 blocs pour chercher un biome désert
        for (int i = 0; i < 40; i++) { // Cherche jusqu'à 20,000 blocs au sud
            int zSearch = spawn.func_177952_p() + (i * 500);

            // 1. On cherche s'il y a un désert dans la zone (optimisation)
            BlockPos desertPos = biomeProvider.func_180630_a(spawn.func_177958_n(), zSearch, 500, desertBiomes, new Random(world.func_72905_C()));

            if (desertPos != null) {
                // 2. Si on a trouvé un désert, on cherche le temple le plus proche de ce point
                BlockPos templePos = world.func_190528_a("Temple", desertPos, false);

                if (templePos != null) {

                    // Vérification du biome et de la direction (Sud seulement)
                    if (world.func_180494_b(templePos) instanceof BiomeDesert && templePos.func_177952_p() > spawn.func_177952_p()) {

                        System.out.println("=========================================");
                        System.out.println("[Dorrato] CIBLE CONFIRMÉE !");
                        System.out.println("[Dorrato] Biome Désert trouvé en : " + desertPos);
                        System.out.println("[Dorrato] Temple correspondant en : " + templePos);
                        System.out.println("=========================================");

                        found = true;
                        break; // On a trouvé le premier, on s'arrête.
                    }
                }
            }
        }

        // This search only logs; placing the sword happens in onChestInteract.
        if (!found) {
            System.out.println("[Dorrato] Pas de temple du désert trouvé dans les 20k blocs au Sud.");
        }
    }

    // Ajout de l'écouteur d'événement pour cliquer sur des blocs
    @SubscribeEvent
    public static void onChestInteract(PlayerInteractEvent.RightClickBlock event) {
        World world = event.getWorld();

        // On ne fait ça que côté serveur
        if (world.field_72995_K) return;

        BlockPos pos = event.getPos();

        // 1. Vérifie si on a cliqué sur un coffre normal
        if (world.func_180495_p(pos).func_177230_c() != Blocks.field_150486_ae) return;

        TileEntity te = world.func_175625_s(pos);

        // 2. Vérifie si le bloc cliqué a une table de loot
        if (te instanceof TileEntityLockableLoot) {
            TileEntityLockableLoot chest = (TileEntityLockableLoot) te;
            ResourceLocation lootTable = chest.func_184276_b(); // getLootTable

            // 3. C'EST LE BON LOOT TABLE ? (Temple du Désert)
            if (lootTable != null && lootTable.equals(LootTableList.field_186429_k)) {

                // On récupère les données du monde
                RubilaxWorldData data = RubilaxWorldData.get(world);

                // SI L'ÉPÉE A DÉJÀ SPAWN, ON ARRÊTE TOUT IMMÉDIATEMENT
                if (data.isRubilaxSpawned()) {
                    return;
                }

                // On vérifie si on est dans la bonne direction (Sud du spawn)
                BlockPos spawnPoint = world.func_175694_M();
                // Only chests with a z greater than the world spawn point count as "south".
                if (pos.func_177952_p() > spawnPoint.func_177952_p()) {

                    // Force le remplissage du coffre (pour avoir un loot aléatoire)
                    chest.func_184281_d(event.getEntityPlayer());

                    Item rubilaxItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("dorrato", "rubilax"));
                    // If the item is missing from the registry, nothing is placed and the flag
                    // stays unset, so a later chest can try again.
                    if (rubilaxItem != null) {
                        int slot = 13; // Slot central préféré
                        // If slot 13 is taken and no slot is empty, slot stays 13 and the item
                        // there is replaced.
                        if (!chest.func_70301_a(13).func_190926_b()) {
                            // Si occupé, cherche une autre place
                            for (int i = 0; i < chest.func_70302_i_(); i++) {
                                if (chest.func_70301_a(i).func_190926_b()) {
                                    slot = i;
                                    break;
                                }
                            }
                        }

                        chest.func_70299_a(slot, new ItemStack(rubilaxItem));

                        // Set only after the item is put in the chest.
                        data.setRubilaxSpawned(true);
                        System.out.println("Rubilax a spawné dans le coffre en " + pos);

                        // Petit message pour le joueur qui l'a ouvert !
                        event.getEntityPlayer().func_145747_a(new TextComponentString(TextFormatting.RED + "Une aura démoniaque s'échappe du coffre..."));
                    }
                }
            }
        }
    }
}
