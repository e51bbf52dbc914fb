/*
 * Registers the Phase active skill and works out where it teleports the player. Activation only
 * marks the skill as charging and stores a mode tag in the player's entity data. The release
 * handler reads and clears those tags, then on the server asks calculatePhaseDestination for a
 * point and passes it to teleportWithEffects. The destination comes from two 16-block look probes,
 * one for living entities and one for blocks, and isSafeToStand vets candidate cells. A null
 * destination stops the release with an action-bar message, so the player does not move and no
 * flash is sent.
 */
package fr.pritador.race.xelor;

import fr.pritador.Skill;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;

/**
 * <h3>Déplacement (skill : Phase)</h3>
 *
 * <p>Compétence ACTIVE déclenchée au relâchement.
 * Téléporte instantanément le joueur selon l’endroit visé et le mode choisi.</p>
 *
 * <ul>
 *   <li>Auto (mode 0) : dans le dos de l’entité visée, sinon contre le bloc visé, sinon à portée maximale.</li>
 *   <li>Frontal (mode 1, ou Sneak en mode Auto) : traverse le bloc visé (jusqu’à 5 blocs).</li>
 *   <li>Vertical Bas (mode 2) : premier emplacement sûr sous le bloc visé.</li>
 *   <li>Vertical Haut (mode 3) : emplacement sûr le plus haut au-dessus du bloc visé.</li>
 * </ul>
 */
public final class SkillPhase {

    /**
     * Key under which the skill is registered and looked up. It is also the value written to the
     * charging tag, so the two must stay equal.
     */
    public static final String ID = "dorrato:phase";
    public static final String NAME = "Phase";

    /**
     * <p>Enregistre la compétence Phase dans le {@link fr.pritador.SkillRegistry}.</p>
     */
    public static void register() {
        // Cooldown and costs are only declared on the builder; nothing in this class deducts
        // Dorrato or starts the cooldown itself.
        Skill phase = new Skill.Builder(ID, NAME)
                .unlockLevel(1)
                .type(Skill.SkillType.ACTIVE)
                .addCategory("race:xelor")
                .icon(new net.minecraft.util.ResourceLocation("dorrato", "textures/gui/skill_icon/phase.png"))
                .cooldownSeconds(5)
                .dorratoCost(10)
                .staminaCost(0)
                .appearsInRadial(true)
                .keybindAssignable(true)
                .showRelease(player -> 100)
                .onActiveUse((caster, target) -> {
                    // Only players can phase; any other caster gets false and no tag is written.
                    if (!(caster instanceof EntityPlayer)) return false;
                    EntityPlayer player = (EntityPlayer) caster;

                    // Conditions are checked only when the registry returns this skill; if the
                    // lookup gives null, the charge starts anyway.
                    Skill thisSkill = fr.pritador.SkillRegistry.getSkill(ID);
                    if (thisSkill != null && !thisSkill.checkConditions(player))
                        return false;

                    // Déclenchement du slot canalisé
                    player.getEntityData().func_74778_a("dorrato_charging_skill", ID);
                    // Mode 0 is Auto; sneaking at release turns it into Frontal inside
                    // calculatePhaseDestination.
                    player.getEntityData().func_74768_a("dorrato_phase_mode", 0);
                    return false; // En mode CHARGE, le onUse ne fait rien, tout passe par onRelease
                })
                .onRelease((caster, target, chargeTicks) -> {
                    if (!(caster instanceof EntityPlayer)) return false;
                    EntityPlayer player = (EntityPlayer) caster;

                    // The mode is read before the tags are removed. A missing tag reads as 0, so a
                    // release with no prior activation falls back to Auto.
                    int mode = player.getEntityData().func_74762_e("dorrato_phase_mode");
                    // Both tags are cleared before the destination is computed, so a failed phase
                    // also ends the charge and the next press starts fresh.
                    player.getEntityData().func_82580_o("dorrato_charging_skill");
                    player.getEntityData().func_82580_o("dorrato_phase_mode");

                    // The destination and the teleport are worked out only on the server; on the
                    // client the handler goes straight to returning true.
                    if (!player.field_70170_p.field_72995_K) {
                        Vec3d destination = calculatePhaseDestination(player, mode);
                        if (destination == null) {
                            // The second argument shows the text on the action bar instead of in
                            // chat.
                            player.func_146105_b(new net.minecraft.util.text.TextComponentString("§cDestination invalide ou obstruée."), true);
                            return false;
                        }
                        // The cast holds because this branch runs only in a server world, where
                        // players are EntityPlayerMP.
                        teleportWithEffects((EntityPlayerMP) player, destination.field_72450_a, destination.field_72448_b, destination.field_72449_c);
                    }
                    return true;
                })
                .build();

        fr.pritador.SkillRegistry.register(phase);
    }

    // ============================================================ //
    //  LOGIQUE
    // ============================================================ //

    /**
     * <p>Calcule la destination de la téléportation selon le mode de phase.</p>
     *
     * @param player l'entité du joueur
     * @param mode   0=Auto, 1=Frontal, 2=Vertical Bas, 3=Vertical Haut
     * @return le vecteur 3D de la destination ou {@code null} si invalide
     */
    public static Vec3d calculatePhaseDestination(EntityPlayer player, int mode) {
        net.minecraft.world.World world = player.field_70170_p;

        // Shared reach in blocks for the entity search, the block raycast and the Auto fallback
        // distance.
        final double range = 16.0D;
        // Both probes run first whatever the mode, although only Auto uses the entity result.
        Entity targetEntity = getEntityLookedAt(player, range);
        RayTraceResult blockRay = rayTraceBlocks(player, range);

        // --- MODE 0 : AUTO ---
        if (mode == 0) {
            // Sneaking switches to Frontal and falls through to the directional branch below,
            // which needs a block hit.
            if (player.func_70093_af())
                mode = 1; // Sneak = Frontal
            else {
                // Si on vise une entité, on se place dans son dos
                if (targetEntity != null) {
                    // Only the X and Z parts of the target's look vector are used, scaled by 2, so
                    // the spot is two blocks behind the way the target faces. For example, a
                    // target at (10, 64, 10) looking along +Z gives (10, 64, 8).
                    net.minecraft.util.math.Vec3d entityLook = targetEntity.func_70040_Z();
                    net.minecraft.util.math.Vec3d behindPos = targetEntity.func_174791_d().func_178786_a(entityLook.field_72450_a * 2.0D, 0.0D, entityLook.field_72449_c * 2.0D);
                    net.minecraft.util.math.BlockPos bPos = new BlockPos(behindPos);
                    // The cell behind the target is tried first, then the cell above it, then the
                    // cell below it. Each is centred at +0.5 on X and Z.
                    if (isSafeToStand(world, bPos))
                        return new Vec3d(bPos.func_177958_n() + 0.5D, bPos.func_177956_o(), bPos.func_177952_p() + 0.5D);
                    if (isSafeToStand(world, bPos.func_177984_a()))
                        return new Vec3d(bPos.func_177958_n() + 0.5D, bPos.func_177956_o() + 1, bPos.func_177952_p() + 0.5D);
                    if (isSafeToStand(world, bPos.func_177977_b()))
                        return new Vec3d(bPos.func_177958_n() + 0.5D, bPos.func_177956_o() - 1, bPos.func_177952_p() + 0.5D);
                    // If no nearby cell is safe, the player lands on the target's own position,
                    // with no safety check.
                    return targetEntity.func_174791_d();
                }
                // Autrement on téléporte là où on regarde
                else if (blockRay != null && blockRay.field_72313_a == RayTraceResult.Type.BLOCK) {
                    net.minecraft.util.math.Vec3d hit = blockRay.field_72307_f;
                    net.minecraft.util.EnumFacing side = blockRay.field_178784_b;
                    // The hit point is pushed 0.3 out along the face normal so the player ends up
                    // outside the face. For example, a hit on the east face at x 5.0 gives x 5.3.
                    // Top and bottom faces have no horizontal normal, so X and Z stay on the hit
                    // point.
                    double offsetX = hit.field_72450_a + side.func_82601_c() * 0.3D;
                    double offsetZ = hit.field_72449_c + side.func_82599_e() * 0.3D;
                    double offsetY = hit.field_72448_b;
                    // On a top face the feet rest on the block surface. On a bottom face the
                    // player drops 1.9 below the hit so the head is under the ceiling. On a side
                    // face the feet go 1 below the hit, so a hit at y 70.5 lands at 69.5.
                    if (side == net.minecraft.util.EnumFacing.UP)
                        offsetY = blockRay.func_178782_a().func_177956_o() + 1.0D;
                    else if (side == net.minecraft.util.EnumFacing.DOWN)
                        offsetY = hit.field_72448_b - 1.9D;
                    else
                        offsetY = hit.field_72448_b - 1.0D;
                    // None of the Auto block-face points is passed through isSafeToStand.
                    return new Vec3d(offsetX, offsetY, offsetZ);
                }
                // When nothing is looked at within range, the point is 16 blocks along the look
                // vector from the eyes. It is not checked either, so it can be in mid-air.
                net.minecraft.util.math.Vec3d eyePos = player.func_174824_e(1.0F);
                net.minecraft.util.math.Vec3d lookVec = player.func_70676_i(1.0F);
                return eyePos.func_72441_c(lookVec.field_72450_a * range, lookVec.field_72448_b * range, lookVec.field_72449_c * range);
            }
        }

        // --- MODES DIRECTIONNELS (Frontal, Bas, Haut) ---
        if (blockRay != null && blockRay.field_72313_a == RayTraceResult.Type.BLOCK) {
            net.minecraft.util.math.BlockPos hitPos = blockRay.func_178782_a();

            if (mode == 2) {
                // Scans downward from just under the struck block to y 1. It takes the first cell
                // whose ground is not air and that passes isSafeToStand, which is the nearest
                // floor below the hit.
                for (int y = hitPos.func_177956_o() - 1; y > 0; y--) {
                    net.minecraft.util.math.BlockPos check = new BlockPos(hitPos.func_177958_n(), y, hitPos.func_177952_p());
                    if (!world.func_175623_d(check.func_177977_b()) && isSafeToStand(world, check))
                        return new Vec3d(check.func_177958_n() + 0.5D, check.func_177956_o(), check.func_177952_p() + 0.5D);
                }
                return null;
            }
            else if (mode == 3) {
                // Scans from y 255 down to one above the struck block, so the highest cell with
                // non-air ground wins. A roof far above the hit is chosen over the spot right on
                // top of it.
                for (int y = 255; y > hitPos.func_177956_o(); y--) {
                    net.minecraft.util.math.BlockPos check = new BlockPos(hitPos.func_177958_n(), y, hitPos.func_177952_p());
                    if (!world.func_175623_d(check.func_177977_b()) && isSafeToStand(world, check))
                        return new Vec3d(check.func_177958_n() + 0.5D, check.func_177956_o(), check.func_177952_p() + 0.5D);
                }
                if (isSafeToStand(world, hitPos.func_177984_a()))
                    return new Vec3d(hitPos.func_177958_n() + 0.5D, hitPos.func_177956_o() + 1.0D, hitPos.func_177952_p() + 0.5D);
                return null;
            }
            else if (mode == 1) {
                // The face opposite the struck one points into the block, so the walk moves away
                // from the player. Hitting a north face walks south, and hitting a top face walks
                // straight down through the floor.
                net.minecraft.util.EnumFacing dir = blockRay.field_178784_b.func_176734_d();
                // Up to five cells past the struck block are tried in order, and the first one
                // that passes isSafeToStand is used.
                for (int i = 1; i <= 5; i++) {
                    net.minecraft.util.math.BlockPos targetPos = hitPos.func_177967_a(dir, i);
                    if (isSafeToStand(world, targetPos))
                        return new Vec3d(targetPos.func_177958_n() + 0.5D, targetPos.func_177956_o(), targetPos.func_177952_p() + 0.5D);
                }
                return null;
            }
        }
        return null;
    }

    /** Détecte l'entité regardée à la volée */
    public static Entity getEntityLookedAt(EntityPlayer player, double range) {
        Vec3d eyePos = player.func_174824_e(1.0F);
        Vec3d lookVec = player.func_70676_i(1.0F);
        Vec3d endVec = eyePos.func_72441_c(lookVec.field_72450_a * range, lookVec.field_72448_b * range, lookVec.field_72449_c * range);
        Entity pointedEntity = null;
        // The closest hit wins. Distances are compared squared, so the starting bound of range
        // squared (256 for 16) keeps only hits within range.
        double minDistance = range * range;
        // The search box is the player's box stretched along the whole look segment and grown by 1
        // in every direction, so entities near either end of the ray are fetched as candidates.
        net.minecraft.util.math.AxisAlignedBB aabb = player.func_174813_aQ()
                .func_72321_a(lookVec.field_72450_a * range, lookVec.field_72448_b * range, lookVec.field_72449_c * range)
                .func_72314_b(1.0D, 1.0D, 1.0D);
        // The player itself is left out of the candidates.
        java.util.List<Entity> list = player.field_70170_p.func_72839_b(player, aabb);
        for (Entity entity : list) {
            // Only living entities that can be collided with count; dropped items and other
            // non-living entities are ignored.
            if (entity instanceof EntityLivingBase && entity.func_70067_L()) {
                // Each candidate's box is grown by 0.3, so a ray that passes close to a small
                // target still counts as a hit.
                net.minecraft.util.math.AxisAlignedBB entityAABB = entity.func_174813_aQ().func_186662_g(0.3D);
                // Blocks are not consulted here, so an entity behind a wall but within range can
                // still be returned.
                RayTraceResult intercept = entityAABB.func_72327_a(eyePos, endVec);
                if (intercept != null) {
                    double dist = eyePos.func_72436_e(intercept.field_72307_f);
                    if (dist < minDistance) {
                        minDistance = dist;
                        pointedEntity = entity;
                    }
                }
            }
        }
        return pointedEntity;
    }

    /** Effectue le raycast vers les blocs */
    private static RayTraceResult rayTraceBlocks(EntityPlayer player, double range) {
        Vec3d eyePos = player.func_174824_e(1.0F);
        Vec3d lookVec = player.func_70676_i(1.0F);
        Vec3d endVec = eyePos.func_72441_c(lookVec.field_72450_a * range, lookVec.field_72448_b * range, lookVec.field_72449_c * range);
        // The ray passes through liquids and ignores blocks that have no collision box. The result
        // can be null, and the caller checks for that.
        return player.field_70170_p.func_147447_a(eyePos, endVec, false, true, false);
    }

    /**
     * <p>Vérifie si une position est sûre pour la téléportation (sol ni en lave, ni en feu, ni en cactus ;
     * position et bloc au-dessus vides).</p>
     */
    public static boolean isSafeToStand(net.minecraft.world.World world, net.minecraft.util.math.BlockPos pos) {
        // The ground material is tested only against lava, fire and cactus. Air as ground passes,
        // so this check alone does not mean there is a floor.
        net.minecraft.block.state.IBlockState groundState = world.func_180495_p(pos.func_177977_b());
        net.minecraft.block.material.Material mat = groundState.func_185904_a();
        if (mat == net.minecraft.block.material.Material.field_151587_i || mat == net.minecraft.block.material.Material.field_151581_o || mat == net.minecraft.block.material.Material.field_151570_A)
            return false;
        // Both this cell and the one above it must be air to fit a player two blocks tall.
        return world.func_175623_d(pos) && world.func_175623_d(pos.func_177984_a());
    }

    /** Téléporte le joueur de façon synchronisée et ajoute les effets visuels */
    private static void teleportWithEffects(EntityPlayerMP player, double x, double y, double z) {
        // The first flash is sent before the move, so it uses the old position one block above the
        // feet. It reaches players within 64 blocks in the same dimension.
        fr.dorrato.network.DorratoNetwork.INSTANCE.sendToAllAround(
                new fr.dorrato.network.packets.PacketSpawnFlash(player.field_70165_t, player.field_70163_u + 1.0D, player.field_70161_v, 200, 1.0F, 0.2F, 0.6F, 1.0F),
                new net.minecraftforge.fml.common.network.NetworkRegistry.TargetPoint(player.field_71093_bK, player.field_70165_t, player.field_70163_u, player.field_70161_v, 64.0D));

        // Moves the player and sends the new position to their client.
        player.func_70634_a(x, y, z);
        // Fall distance built up before the teleport is cleared, so it is not applied as damage on
        // landing.
        player.field_70143_R = 0.0F;

        // The second flash is sent after the move, at the arrival point.
        fr.dorrato.network.DorratoNetwork.INSTANCE.sendToAllAround(
                new fr.dorrato.network.packets.PacketSpawnFlash(x, y + 1.0D, z, 200, -1.0F, 0.2F, 0.6F, 1.0F),
                new net.minecraftforge.fml.common.network.NetworkRegistry.TargetPoint(player.field_71093_bK, x, y, z, 64.0D));

        player.func_146105_b(new net.minecraft.util.text.TextComponentString("§bPhase !"), true);
    }
}
