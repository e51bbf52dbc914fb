// Stand-in for Forge's EntityRegistry: the kinds of entities by name (the game's own and the mods'), and natural spawn rules.
package net.minecraftforge.fml.common.registry;

import java.util.Iterator;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;

public class EntityRegistry {
    private static boolean vanillaDone;

    static {
        ForgeRegistries.ENTITIES.onAdd(entry -> EntityList.register(entry.getEntityClass(), entry.getRegistryName()));
    }

    /** The game's own entities that the host has, under their names. */
    public static void registerVanillaEntities() {
        if (vanillaDone) return;
        vanillaDone = true;
        vanilla("item", net.minecraft.entity.item.EntityItem.class);
        vanilla("xp_orb", net.minecraft.entity.item.EntityXPOrb.class);
        vanilla("tnt", net.minecraft.entity.item.EntityTNTPrimed.class);
        vanilla("arrow", net.minecraft.entity.projectile.EntityTippedArrow.class);
        vanilla("snowball", net.minecraft.entity.projectile.EntitySnowball.class);
        vanilla("fireball", net.minecraft.entity.projectile.EntityLargeFireball.class);
        vanilla("small_fireball", net.minecraft.entity.projectile.EntitySmallFireball.class);
        vanilla("zombie", net.minecraft.entity.monster.EntityZombie.class);
        vanilla("pig", net.minecraft.entity.passive.EntityPig.class);
        vanilla("mule", net.minecraft.entity.passive.EntityMule.class);
        vanilla("villager", net.minecraft.entity.passive.EntityVillager.class);
    }

    private static void vanilla(String name, Class<? extends Entity> cls) {
        EntityEntry entry = new EntityEntry(cls, name);
        entry.setRegistryName(new ResourceLocation("minecraft", name));
        ForgeRegistries.ENTITIES.register(entry);
    }

    /** The registered entry of a name; a name without a domain is looked for under minecraft, then under any domain. */
    @Nullable
    public static EntityEntry getEntry(String name) {
        ResourceLocation key = new ResourceLocation(name);
        EntityEntry entry = ForgeRegistries.ENTITIES.getValue(key);
        if (entry != null || name.contains(":")) return entry;
        for (EntityEntry e : ForgeRegistries.ENTITIES.getValues()) if (e.getRegistryName().func_110623_a().equals(name)) return e;
        return null;
    }

    /** A new entity of the registered name, made with its (World) constructor. */
    @Nullable
    public static Entity createEntity(String name, World world) {
        EntityEntry entry = getEntry(name);
        if (entry == null) return null;
        try {
            return entry.getEntityClass().getConstructor(World.class).newInstance(world);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make a " + entry.getRegistryName() + ": " + e, e);
        }
    }

    /** The creature spawns naturally in these biomes, with this weight and group size; an earlier rule for it there is replaced. */
    public static void addSpawn(Class<? extends EntityLiving> entityClass, int weightedProb, int min, int max, EnumCreatureType typeOfCreature, Biome... biomes) {
        for (Biome biome : biomes) {
            // A null biome is skipped here; Forge's addSpawn would throw on it.
            if (biome == null) continue;
            java.util.List<Biome.SpawnListEntry> spawns = biome.func_76747_a(typeOfCreature);
            // Every earlier rule for the class is removed and the new one goes last; Forge updates
            // the first match in place.
            removeFrom(spawns, entityClass);
            spawns.add(new Biome.SpawnListEntry(entityClass, weightedProb, min, max));
        }
    }

    private static void removeFrom(java.util.List<Biome.SpawnListEntry> spawns, Class<?> entityClass) {
        Iterator<Biome.SpawnListEntry> it = spawns.iterator();
        while (it.hasNext()) if (it.next().field_76300_b == entityClass) it.remove();
    }
}
