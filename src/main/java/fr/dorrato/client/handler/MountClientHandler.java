/*
 * Draws a player seated on an animated multi-seat mount at the position of that seat's bone.
 * Before the player is rendered, the bone chain from root to seat bone is walked twice. The first
 * walk builds a Matrix4f whose transformed point becomes the seat offset, stored on the mount and
 * sent to the server on even ticks. The second walk applies the same chain to the GL matrix stack.
 * The matrix pushed in onPreRenderPlayer is popped in onPostRenderPlayer. The four debug fields
 * are written by the /drago chat command and read on every frame.
 */
package fr.dorrato.client.handler;

import fr.dorrato.entity.IMultiSeatEntity;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.network.PacketSyncMountBone;
import fr.dorrato.shadow.geckolib3.core.processor.IBone;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoBone;
import fr.dorrato.shadow.geckolib3.model.AnimatedGeoModel;
import fr.dorrato.shadow.geckolib3.renderers.geo.IGeoRenderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.util.vector.Matrix4f;
import org.lwjgl.util.vector.Vector3f;
import org.lwjgl.util.vector.Vector4f;

@Mod.EventBusSubscriber(modid = "dorrato", value = Side.CLIENT)
public class MountClientHandler {

    /**
     * Extra offsets in blocks, added to both the synced seat offset and the GL translation.
     */
    public static float debugX = 0.0F;
    public static float debugY = 0.0F;
    public static float debugZ = 0.0F;
    /**
     * Multiplies every bone pivot and position after division by 16, so it also scales how far the
     * seat sits from the mount origin.
     */
    public static float debugScale = 0.75F;

    /**
     * Shared by all rendered players. It allows one sync packet per even tick value, so if two
     * riders render in the same tick only the first sends.
     */
    private static int lastSyncTick = -1;
    
    @SubscribeEvent
    public static void onPreRenderPlayer(RenderPlayerEvent.Pre event) {
        EntityPlayer player = event.getEntityPlayer();
        Entity riding = player.func_184187_bx();

        // Returns before the push, so only mounts that pass both checks leave a matrix for
        // onPostRenderPlayer to pop.
        if (!(riding instanceof IMultiSeatEntity) || !(riding instanceof EntityLivingBase)) {
            return;
        }

        // La matrice poussée ici est restaurée dans onPostRenderPlayer
        GlStateManager.func_179094_E();

        IMultiSeatEntity mountLogic = (IMultiSeatEntity) riding;
        EntityLivingBase mountEntity = (EntityLivingBase) riding;

        int seatIndex = mountEntity.func_184188_bt().indexOf(player);
        // Returns from here on leave the pushed matrix in place without changes;
        // onPostRenderPlayer still pops it.
        if (seatIndex == -1) {
            return;
        }

        String targetBone = mountLogic.getSeatBone(player);

        try {
            Render<?> render = Minecraft.func_71410_x().func_175598_ae().func_78713_a(mountEntity);
            // Only mounts whose renderer is an IGeoRenderer have bones; others keep normal
            // rendering.
            if (!(render instanceof IGeoRenderer)) {
                return;
            }

            IGeoRenderer<?> geoRenderer = (IGeoRenderer<?>) render;
            AnimatedGeoModel<?> model = (AnimatedGeoModel<?>) geoRenderer.getGeoModelProvider();

            IBone bone = model.getAnimationProcessor().getBone(targetBone);
            
            if (!(bone instanceof GeoBone)) {
                return;
            }

            // Inserting each parent at index 0 orders the list from root to seat bone, which both
            // walks below rely on so parent transforms apply first.
            List<GeoBone> hierarchy = new ArrayList<>();
            GeoBone currentBone = (GeoBone) bone;
            while (currentBone != null) {
                hierarchy.add(0, currentBone);
                currentBone = currentBone.parent;
            }

            Matrix4f matrix = new Matrix4f();
            matrix.setIdentity();

            // Each bone moves to its scaled pivot plus position, rotates Z, then Y, then X in
            // radians, and moves back by the pivot alone. Example: pivot 24 with debugScale 0.75
            // gives 24 / 16 × 0.75 = 1.125 blocks.
            for (GeoBone b : hierarchy) {
                float pX = (b.getPivotX() / 16.0F) * debugScale;
                float pY = (b.getPivotY() / 16.0F) * debugScale;
                float pZ = (b.getPivotZ() / 16.0F) * debugScale;

                float aX = (b.getPositionX() / 16.0F) * debugScale;
                float aY = (b.getPositionY() / 16.0F) * debugScale;
                float aZ = (b.getPositionZ() / 16.0F) * debugScale;

                matrix.translate(new Vector3f(pX + aX, pY + aY, pZ + aZ));
                if (b.getRotationZ() != 0.0F) {
                    matrix.rotate(b.getRotationZ(), new Vector3f(0.0F, 0.0F, 1.0F));
                }
                if (b.getRotationY() != 0.0F) {
                    matrix.rotate(b.getRotationY(), new Vector3f(0.0F, 1.0F, 0.0F));
                }
                if (b.getRotationX() != 0.0F) {
                    matrix.rotate(b.getRotationX(), new Vector3f(1.0F, 0.0F, 0.0F));
                }
                matrix.translate(new Vector3f(-pX, -pY, -pZ));
            }

            // Moves from the seat bone's frame to its own pivot, the same step the GL path takes
            // after its loop.
            float finalPx = (((GeoBone) bone).getPivotX() / 16.0F) * debugScale;
            float finalPy = (((GeoBone) bone).getPivotY() / 16.0F) * debugScale;
            float finalPz = (((GeoBone) bone).getPivotZ() / 16.0F) * debugScale;
            matrix.translate(new Vector3f(finalPx, finalPy, finalPz));

            // The seat point lies 0.75 × debugScale above that pivot, in the bone's frame.
            Vector4f finalPos = Matrix4f.transform(matrix, new Vector4f(0.0F, 0.75F * debugScale, 0.0F, 1.0f), null);

            float trueX = finalPos.x + debugX;
            float trueY = finalPos.y + debugY;
            float trueZ = finalPos.z + debugZ;

            // Failures while storing or sending are swallowed so the render transform below still
            // runs.
            try {
                mountLogic.setServerSeatOffset(seatIndex, trueX, trueY, trueZ);

                // Even-tick throttling halves the packet rate. For example, tick 40 sends, 41 is
                // skipped and 42 sends. The local setServerSeatOffset runs every frame.
                if (player.field_70173_aa % 2 == 0 && player.field_70173_aa != lastSyncTick) {
                    lastSyncTick = player.field_70173_aa;
                    DorratoNetwork.INSTANCE.sendToServer(new PacketSyncMountBone(mountEntity.func_145782_y(), seatIndex, trueX, trueY, trueZ));
                }
            } catch (Exception ex) {
            }
            
            float partialTicks = event.getPartialRenderTick();

            // Linear interpolation between previous and current positions. For example, 10 then 12
            // at partialTicks 0.5 gives 11.
            double mX = mountEntity.field_70142_S + (mountEntity.field_70165_t - mountEntity.field_70142_S) * partialTicks;
            double mY = mountEntity.field_70137_T + (mountEntity.field_70163_u - mountEntity.field_70137_T) * partialTicks;
            double mZ = mountEntity.field_70136_U + (mountEntity.field_70161_v - mountEntity.field_70136_U) * partialTicks;

            double pX_interp = player.field_70142_S + (player.field_70165_t - player.field_70142_S) * partialTicks;
            double pY_interp = player.field_70137_T + (player.field_70163_u - player.field_70137_T) * partialTicks;
            double pZ_interp = player.field_70136_U + (player.field_70161_v - player.field_70136_U) * partialTicks;

            // Mount minus player, so after translating to the player's render position this moves
            // to the mount's interpolated centre.
            double diffX = mX - pX_interp;
            double diffY = mY - pY_interp;
            double diffZ = mZ - pZ_interp;

            // Body yaw is interpolated from field_70760_ar by the wrapped difference to
            // field_70761_aq, scaled by partialTicks.
            float wrapMountYaw = MathHelper.func_76142_g(mountEntity.field_70761_aq - mountEntity.field_70760_ar);
            float bodyYaw = mountEntity.field_70760_ar + wrapMountYaw * partialTicks;

            double renderX = event.getX();
            double renderY = event.getY();
            double renderZ = event.getZ();

            // 1. Recaler au centre de la monture interpolé
            GlStateManager.func_179137_b(renderX, renderY, renderZ);
            GlStateManager.func_179137_b(diffX, diffY, diffZ);

            // 2. Appliquer la rotation du corps de la monture
            GlStateManager.func_179114_b(180.0F - bodyYaw, 0.0F, 1.0F, 0.0F);

            // Here the debug offset is applied in the mount's yawed frame before the bones, while
            // the synced offset adds it after the bone transform.
            GlStateManager.func_179109_b(debugX, debugY, debugZ);

            // 3. Descente dans la hiérarchie des os de la monture
            for (GeoBone b : hierarchy) {
                float pX = (b.getPivotX() / 16.0F) * debugScale;
                float pY = (b.getPivotY() / 16.0F) * debugScale;
                float pZ = (b.getPivotZ() / 16.0F) * debugScale;

                float aX = (b.getPositionX() / 16.0F) * debugScale;
                float aY = (b.getPositionY() / 16.0F) * debugScale;
                float aZ = (b.getPositionZ() / 16.0F) * debugScale;

                GlStateManager.func_179109_b(pX + aX, pY + aY, pZ + aZ);
                // Same chain and order as the Matrix4f walk; 57.29578 converts radians to the
                // degrees GlStateManager expects.
                GlStateManager.func_179114_b(b.getRotationZ() * 57.29578F, 0.0F, 0.0F, 1.0F);
                GlStateManager.func_179114_b(b.getRotationY() * 57.29578F, 0.0F, 1.0F, 0.0F);
                GlStateManager.func_179114_b(b.getRotationX() * 57.29578F, 1.0F, 0.0F, 0.0F);
                GlStateManager.func_179109_b(-pX, -pY, -pZ);
            }

            GlStateManager.func_179109_b(finalPx, finalPy, finalPz);

            // 4. Compenser l'orientation propre du joueur
            float wrapPlayerYaw = MathHelper.func_76142_g(player.field_70761_aq - player.field_70760_ar);
            float playerYaw = player.field_70760_ar + wrapPlayerYaw * partialTicks;
            // Rotating by the negated player yaw term undoes the player's own body turn, so the
            // rider faces along the mount.
            GlStateManager.func_179114_b(-(180.0F - playerYaw), 0.0F, 1.0F, 0.0F);

            // 5. Annuler la translation de rendu initiale
            GlStateManager.func_179137_b(-renderX, -renderY, -renderZ);

        } catch (Exception e) {
        }
    }

    @SubscribeEvent
    public static void onPostRenderPlayer(RenderPlayerEvent.Post event) {
        EntityPlayer player = event.getEntityPlayer();
        Entity riding = player.func_184187_bx();

        // Pops the matrix pushed in onPreRenderPlayer.
        if (riding instanceof IMultiSeatEntity) {
            GlStateManager.func_179121_F();
        }
    }
}
