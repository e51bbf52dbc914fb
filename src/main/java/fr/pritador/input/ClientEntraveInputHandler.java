/*
 * Locks movement and takes over the left and right mouse buttons on the client while the player is
 * charging the Entrave skill. Both handlers check the "dorrato_charging_skill" string in the
 * player's entity NBT. The mouse handler keeps a small state machine in "entrave_mode" (0 idle, 1
 * pull, 2 teleport) and mirrors each step to the server with a PacketEntraveSync code: 1 or 2 to
 * pick a mode, 3 to cut the charge, 4 to confirm. Teleport mode also sends a target found by a
 * 30-block look ray that prefers entities over blocks.
 */
package fr.pritador.input;

import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.network.packets.PacketEntraveSync;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * ClientEntraveInputHandler : Comportements d'Entrave :
 * - Clic droit : TP vers cible
 * - Clic gauche : Attirer la cible à ses pieds
 * - État "entrave_mode" : 1 après un clic gauche (attraction), 2 après un clic droit (TP).
 */
@Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
public class ClientEntraveInputHandler {

    /**
     * Calling equals on this constant rather than on the NBT value means a missing or empty entry
     * simply fails the test.
     */
    public static final String SKILL_ID = "dorrato:entrave";

    @SubscribeEvent
    public static void onMovementInput(InputUpdateEvent event) {
        EntityPlayer player = event.getEntityPlayer();
        if (player == null) return;

        // Zeroing both movement axes and clearing the four direction flags and jump on every input
        // update keeps the player in place for the whole charge.
        if (SKILL_ID.equals(player.getEntityData().func_74779_i("dorrato_charging_skill"))) {
            event.getMovementInput().field_192832_b = 0;
            event.getMovementInput().field_78902_a = 0;
            event.getMovementInput().field_187255_c = false;
            event.getMovementInput().field_187256_d = false;
            event.getMovementInput().field_187257_e = false;
            event.getMovementInput().field_187258_f = false;
            event.getMovementInput().field_78901_c = false;
        }
    }

    @SubscribeEvent
    public static void onMouseEvent(MouseEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer player = mc.field_71439_g;
        // Returns early when there is no local player or any screen is open, so clicks inside
        // menus are left alone.
        if (player == null || mc.field_71462_r != null) return;

        NBTTagCompound data = player.getEntityData();
        String chargingSkill = data.func_74779_i("dorrato_charging_skill");

        // Si on n'est pas en train de charger l'Entrave, on nettoie et on sort
        if (!SKILL_ID.equals(chargingSkill)) {
            // Once charging stops, a leftover mode is removed so the next charge starts again at
            // 0, the idle state.
            if (data.func_74764_b("entrave_mode")) {
                data.func_82580_o("entrave_mode");
            }
            return;
        }

        int button = event.getButton();
        boolean pressed = event.isButtonstate();
        // Only button 0 (left) and button 1 (right) are handled; any other button value passes
        // through and is not cancelled.
        if (button != 0 && button != 1) return;
        
        // On bloque les clics gauche/droit tant que l'Entrave est en charge
        event.setCanceled(true);

        // A missing key reads as 0, which is the idle state.
        int currentMode = data.func_74762_e("entrave_mode");

        if (currentMode == 0) {
            // In idle, only a press picks a mode. The release of that same press then arrives in
            // mode 1 or 2 and confirms it. For example, one quick left click goes from 0 to 1 on
            // press and back to 0 with code 4 on release.
            if (!pressed) return;
            
            if (button == 0) { // Attirer
                data.func_74768_a("entrave_mode", 1);
                DorratoNetwork.INSTANCE.sendToServer(new PacketEntraveSync((byte) 1, null)); // SWITCH TO 1
            } else if (button == 1) { // TP vers Cible
                data.func_74768_a("entrave_mode", 2);
                // The target is computed only once, when the mode is chosen; the later
                // confirmation sends a null position.
                BlockPos targetPos = getTargetPos(player, 30.0);
                DorratoNetwork.INSTANCE.sendToServer(new PacketEntraveSync((byte) 2, targetPos)); // SWITCH TO 2
            }
            
        } else if (currentMode == 1) { // ATTIRER
            // Releasing the button that chose this mode confirms it. Pressing the other button
            // while holding it shortens the charge instead.
            if (button == 0 && !pressed) {
                // Validation
                data.func_74768_a("entrave_mode", 0);
                DorratoNetwork.INSTANCE.sendToServer(new PacketEntraveSync((byte) 4, null)); // CONFIRMED
            } else if (button == 1 && pressed) {
                // Réduire chauffe
                int currentCharge = data.func_74762_e("dorrato_charge_ticks");
                // The local charge drops at once and is clamped at 0: 50 ticks becomes 20, and 25
                // becomes 0.
                data.func_74768_a("dorrato_charge_ticks", Math.max(0, currentCharge - 30)); // Réduit de 1.5s
                DorratoNetwork.INSTANCE.sendToServer(new PacketEntraveSync((byte) 3, null));
            }
        } else if (currentMode == 2) { // TP VERS CIBLE
            if (button == 1 && !pressed) {
                // Validation
                data.func_74768_a("entrave_mode", 0);
                DorratoNetwork.INSTANCE.sendToServer(new PacketEntraveSync((byte) 4, null)); // CONFIRMED
            } else if (button == 0 && pressed) {
                // Réduire chauffe
                int currentCharge = data.func_74762_e("dorrato_charge_ticks");
                // Same as in pull mode, but the cut is only 10 ticks: 25 becomes 15, and 4 becomes
                // 0.
                data.func_74768_a("dorrato_charge_ticks", Math.max(0, currentCharge - 10)); // Réduit de 0.5s
                DorratoNetwork.INSTANCE.sendToServer(new PacketEntraveSync((byte) 3, null));
            }
        }
    }

    /**
     * Finds what the player is looking at within range. The nearest collidable entity hit by the
     * eye ray wins, then the first solid block, and otherwise the point at the end of the ray.
     */
    private static BlockPos getTargetPos(EntityPlayer player, double range) {
        World world = player.field_70170_p;
        Vec3d eyePos = player.func_174824_e(1.0F);
        Vec3d lookVec = player.func_70676_i(1.0F);
        Vec3d endVec = eyePos.func_72441_c(lookVec.field_72450_a * range, lookVec.field_72448_b * range, lookVec.field_72449_c * range);
        
        Entity pointedEntity = null;
        // Uses the squared range so it can be compared with squared hit distances without square
        // roots. A range of 30 gives 900, so an entity hit 12 blocks away (144) qualifies.
        double minDistance = range * range;
        // The player's box is stretched along the whole look ray and grown by 1 on each side, so
        // every entity the ray could cross is a candidate.
        AxisAlignedBB aabb = player.func_174813_aQ().func_72321_a(lookVec.field_72450_a * range, lookVec.field_72448_b * range, lookVec.field_72449_c * range).func_186662_g(1.0D);
        List<Entity> list = world.func_72839_b(player, aabb);
        
        for (Entity entity : list) {
            if (entity.func_70067_L()) {
                // Each candidate's box is inflated by 0.3, which makes thin or small targets
                // easier to hit.
                AxisAlignedBB entityAabb = entity.func_174813_aQ().func_186662_g(0.3D);
                RayTraceResult intercept = entityAabb.func_72327_a(eyePos, endVec);
                if (intercept != null) {
                    double dist = eyePos.func_72436_e(intercept.field_72307_f);
                    if (dist < minDistance) {
                        minDistance = dist;
                        pointedEntity = entity;
                    }
                }
            }
        }
        
        if (pointedEntity != null) return pointedEntity.func_180425_c();

        // Block fallback: it ignores liquids and lets the ray pass through blocks that have no
        // collision box.
        RayTraceResult blockHit = world.func_147447_a(eyePos, endVec, false, true, false);
        if (blockHit != null && blockHit.field_72313_a == RayTraceResult.Type.BLOCK) return blockHit.func_178782_a();

        // When nothing is hit, returns the block at the far end of the 30-block ray.
        return new BlockPos(endVec);
    }
}
