/*
 * Shows a client-only particle aura around chosen entities. startAura records an entity id with
 * the world time at which its aura ends, in a static map shared with the tick handler. At the end
 * of each client tick the handler drops entries that have expired or whose entity is gone or dead,
 * then spawns three orbiting particles around each remaining entity. The map is emptied whenever
 * no client world is loaded.
 */
package fr.pritador.client;

import fr.dorrato.particles.ParticleEniripsa;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
public class ClientMotTonifiantAuraHandler {

    /**
     * Maps entity id to the world total time at which its aura stops; a second startAura for the
     * same id replaces the end time.
     */
    private static final Map<Integer, Long> ACTIVE_AURAS = new HashMap<>();

    /**
     * Start a local visual-only aura for up to durationTicks.
     */
    public static void startAura(int entityId, int durationTicks) {
        Minecraft mc = Minecraft.func_71410_x();
        // Negative ids, non-positive durations and calls made while no client world is loaded are
        // ignored.
        if (mc.field_71441_e == null || entityId < 0 || durationTicks <= 0) return;

        // Local timer is based on world age.
        long endTick = mc.field_71441_e.func_82737_E() + durationTicks;
        // Started at world time 1000 with 40 ticks, the end is 1040; expiry uses a strict
        // greater-than, so particles still appear on tick 1040 and the entry is dropped at 1041.
        ACTIVE_AURAS.put(entityId, endTick);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase runs, so the work happens once per client tick rather than once per
        // phase.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null) {
            // Leaving a world empties the map, so ids from an old world cannot match entities in
            // the next one.
            ACTIVE_AURAS.clear();
            return;
        }

        long now = mc.field_71441_e.func_82737_E();
        // An explicit iterator is used so entries can be removed inside the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<Integer, Long>> iterator = ACTIVE_AURAS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Long> entry = iterator.next();

            // Remove expired entries.
            if (now > entry.getValue()) {
                iterator.remove();
                continue;
            }

            Entity entity = mc.field_71441_e.func_73045_a(entry.getKey());
            if (entity == null || entity.field_70128_L) {
                iterator.remove();
                continue;
            }

            spawnAuraParticles(entity);
        }
    }

    private static void spawnAuraParticles(Entity entity) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null) return;

        // Emit three orbiting particles around the target.
        for (int i = 0; i < 3; i++) {
            // The three particles are 120 degrees apart and turn 0.18 rad per entity tick, about
            // 10.3 degrees, so one orbit takes roughly 35 ticks.
            double angle = entity.field_70173_aa * 0.18 + i * (Math.PI * 2.0 / 3.0);
            // Radius is three quarters of the entity width plus 0.25; a width of 0.6 gives 0.7
            // blocks.
            double radius = entity.field_70130_N * 0.75 + 0.25;
            double x = entity.field_70165_t + Math.cos(angle) * radius;
            // Height bobs by up to 0.35 around a point 0.35 above mid-body, each particle shifted
            // in phase by its index.
            double y = entity.field_70163_u + 0.35 + entity.field_70131_O * 0.5 + Math.sin(entity.field_70173_aa * 0.12 + i) * 0.35;
            double z = entity.field_70161_v + Math.sin(angle) * radius;
            ParticleEniripsa.spawn(mc.field_71441_e, x, y, z);
        }
    }
}
