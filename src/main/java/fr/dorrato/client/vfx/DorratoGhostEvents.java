/*
 * Decides on the client which entities leave trail ghosts, and drives DorratoCloneRenderer from
 * game events. Chat messages add or toggle entity UUIDs in a shared set. Each client tick counts
 * the existing ghosts down and spawns new trail ghosts. Each world render draws them.
 */
package fr.dorrato.client.vfx;

import fr.dorrato.entity.EntityTimeBubble;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class DorratoGhostEvents {
    /**
     * UUIDs whose entities always leave trail ghosts, changed only by chat messages. Entries are
     * never removed when an entity leaves the world.
     */
    public static final Set<UUID> REMANENCE_ACTIVE = new HashSet<>();

    @SubscribeEvent
    public void onClientChat(ClientChatReceivedEvent event) {
        String msg = event.getMessage().func_150260_c().toLowerCase();
        Minecraft mc = Minecraft.func_71410_x();
        // Checked first and returns, because every message matching it also contains the shorter
        // keyword tested next.
        if (msg.contains("rémanence tout")) {
            for (Entity e : mc.field_71441_e.field_72996_f) 
                REMANENCE_ACTIVE.add(e.func_110124_au());
            return;
        }
        if (msg.contains("rémanence")) {
            for (EntityPlayer p : mc.field_71441_e.field_73010_i) {
                // Compares player names against the message with its original case. Only the first
                // matching player is toggled, so sending the same message twice turns that player
                // back off.
                if (event.getMessage().func_150260_c().contains(p.func_70005_c_())) {
                    UUID id = p.func_110124_au();
                    if (REMANENCE_ACTIVE.contains(id)) REMANENCE_ACTIVE.remove(id);
                    else REMANENCE_ACTIVE.add(id);
                    break;
                }
            }
        }
    }

    /**
     * True when the entity's own dorrato_time_master_end value, or that of the thrower or shooter
     * of a throwable or arrow, lies after the current time in milliseconds.
     */
    private boolean isEntityImmune(Entity entity) {
        long now = System.currentTimeMillis();
        if (entity.getEntityData().func_74763_f("dorrato_time_master_end") > now) return true;

        Entity source = null;
        if (entity instanceof EntityThrowable) source = ((EntityThrowable) entity).func_85052_h();
        else if (entity instanceof EntityArrow) source = ((EntityArrow) entity).field_70250_c;

        return (source != null && source.getEntityData().func_74763_f("dorrato_time_master_end") > now);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return; 
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || mc.func_147113_T()) return;

        // Ghosts are counted down before new ones are added, so a ghost spawned this tick keeps
        // its full life.
        DorratoCloneRenderer.updateGhosts();
        
        List<EntityTimeBubble> activeBubbles = new ArrayList<>();
        for (Entity e : mc.field_71441_e.field_72996_f) {
            if (e instanceof EntityTimeBubble) activeBubbles.add((EntityTimeBubble) e);
        }

        for (Entity entity : mc.field_71441_e.field_72996_f) {
            boolean immune = REMANENCE_ACTIVE.contains(entity.func_110124_au());
            // Outside the UUID set, an entity counts only if it passes isEntityImmune and lies
            // within some bubble. The distance value is compared with the squared radius.
            if (!immune && !activeBubbles.isEmpty() && isEntityImmune(entity)) {
                for (EntityTimeBubble bubble : activeBubbles) {
                    double radius = bubble.getRadius();
                    if (entity.func_70092_e(bubble.field_70165_t, bubble.field_70163_u, bubble.field_70161_v) <= radius * radius) {
                        immune = true; 
                        break;
                    }
                }
            }
            // Spawns a ghost only when the entity's counter is even, which is every other tick.
            if (immune && entity.field_70173_aa % 2 == 0) DorratoCloneRenderer.spawnTrailGhost(entity);
        }
    }

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;
        DorratoCloneRenderer.renderAllGhosts(event.getPartialTicks());
    }
}
