package fr.dorrato.client.renderer;

import fr.dorrato.client.model.GeoPlayerPartModel;
import fr.dorrato.client.renderer.parts.PlayerPart;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoBone;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoCube;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoModel;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoQuad;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoVertex;

import java.nio.FloatBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Draws one GeckoLib-modelled part on a player; subclasses decide when it shows, which part,
 * whether it is emissive and what to do at locator bones. Each render call looks up a PlayerPart
 * cached per entity id, moves to the chosen vanilla model piece, applies animations, then walks
 * the bone tree, drawing cubes and reporting locator bones in world coordinates. The two maps
 * keyed by entity id are shared by every player this layer draws. Every func_179094_E has a
 * matching func_179121_F on the same path, so each draw and each bone leaves the matrix state as
 * it found it.
 */
public abstract class LayerPlayerParts implements LayerRenderer<AbstractClientPlayer> {
    /**
     * Player renderer this layer belongs to; it supplies the vanilla model, texture binding and
     * render manager used below.
     */
    protected final RenderPlayer renderer;
    /**
     * Loads GeoModels by location and receives each player's animation event under its entity id.
     */
    protected final GeoPlayerPartModel modelProvider = new GeoPlayerPartModel();
    /**
     * Cached part per entity id; an entry leaves only when that player is dead or its tick counter
     * goes back.
     */
    protected Map<Integer, PlayerPart> playerParts = new HashMap<>();
    /**
     * Last age tick seen per entity id; a lower value on a later frame, e.g. stored 500 then 3,
     * drops the cached part.
     */
    protected Map<Integer, Integer> lastPlayerTicks = new HashMap<>();
    
    /**
     * Scratch buffer for the 16 modelview floats, shared by every instance; it is filled and read
     * right away in renderRecursively.
     */
    private static final FloatBuffer MATRIX_BUFFER = BufferUtils.createFloatBuffer(16);

    public LayerPlayerParts(RenderPlayer renderer) {
        this.renderer = renderer;
    }

    protected abstract PlayerPart getPartDefinition(AbstractClientPlayer player);
    protected abstract boolean shouldRender(AbstractClientPlayer player);
    protected abstract void handleLocator(AbstractClientPlayer player, String name, double x, double y, double z);
    
    /**
     * Subclasses return true to draw with lighting off and full lightmap brightness.
     */
    protected boolean isEmissive(AbstractClientPlayer player) {
        return false;
    }

    protected void applyAnimations(AbstractClientPlayer player, PlayerPart currentPart, 
                                   float limbSwing, float limbSwingAmount, float partialTicks) {
        // Animation time is age ticks plus partial tick, e.g. 120 + 0.25 = 120.25, so playback
        // moves between ticks; the entity id keeps each player's animation apart.
        if (currentPart == null) return;

        // On calcule si le joueur bouge
        boolean isMoving = player.field_70721_aZ > 0.01F;
        float customTick = player.field_70173_aa + partialTicks;

        // On crée un vrai AnimationEvent
        AnimationEvent<PlayerPart> event = new AnimationEvent<>(
            currentPart, 
            limbSwing, 
            limbSwingAmount, 
            customTick, 
            isMoving, 
            Collections.singletonList(player) 
        );

        // On passe l'ID entier de l'entité
        modelProvider.setLivingAnimations(currentPart, player.func_145782_y(), event);
    }

    @Override
    public void func_177141_a(AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        if (!shouldRender(player)) return;

        int playerId = player.func_145782_y();
        int currentTick = player.field_70173_aa;
        // A dead player, or one whose tick is lower than on the last frame, loses its part so a
        // fresh one is built below.
        if (player.field_70128_L || (lastPlayerTicks.containsKey(playerId) && lastPlayerTicks.get(playerId) > currentTick)) {
            playerParts.remove(playerId);
        }
        // Stored before the lookup on every frame, so the next frame compares against this tick.
        lastPlayerTicks.put(playerId, currentTick);

        PlayerPart currentPart = playerParts.get(playerId);
        // First render for this id, or after removal: the subclass builds the part and it is
        // cached.
        if (currentPart == null) {
            currentPart = getPartDefinition(player);
            playerParts.put(playerId, currentPart);
        }

        ModelPlayer modelPlayer = renderer.func_177087_b();

        GlStateManager.func_179094_E(); 
        // While func_70093_af() is true the whole part is shifted 0.2 on y.
        if (player.func_70093_af()) {
            GlStateManager.func_179109_b(0.0F, 0.2F, 0.0F);
        }

        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179141_d(); 
        GlStateManager.func_179129_p(); 

        // Applies the chosen piece's own transform at the vanilla 1/16 scale, then its
        // field_82906_o/p/q offsets, so the part follows that piece.
        ModelRenderer attachTo = getAttachmentRenderer(modelPlayer, currentPart.getAttachment());
        if (attachTo != null) {
            attachTo.func_78794_c(0.0625F);
            GlStateManager.func_179109_b(attachTo.field_82906_o, attachTo.field_82908_p, attachTo.field_82907_q);
        }

        // Two 180° turns, on x then y, flip the model; the 16× scale cancels the 1/16 later passed
        // as cube scale, and the -0.1 y shift is in that scaled space.
        GlStateManager.func_179114_b(180.0F, 1.0F, 0.0F, 0.0F);
        GlStateManager.func_179114_b(180.0F, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179152_a(16.0F, 16.0F, 16.0F);
        GlStateManager.func_179109_b(0.0F, -0.1F, 0.0F);

        renderer.func_110776_a(currentPart.getTexture());

        GeoModel geoModel = modelProvider.getModel(currentPart.getModel());
        // When no model is returned nothing is drawn, but the state set above is still reset at
        // the end.
        if (geoModel != null) {

            applyAnimations(player, currentPart, limbSwing, limbSwingAmount, partialTicks);

            GlStateManager.func_179147_l();
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);

            // Saved before the emissive branch so the previous brightness can be put back;
            // isEmissive is asked twice and must give the same answer both times.
            float lastX = OpenGlHelper.lastBrightnessX;
            float lastY = OpenGlHelper.lastBrightnessY;
            if (isEmissive(player)) {
                GlStateManager.func_179140_f(); 
                OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);
            }
            
            for (GeoBone bone : geoModel.topLevelBones) {
                // Each top-level bone gets 1/16 as cube scale, passed unchanged to every child.
                renderRecursively(player, bone, 1.0F / 16.0F);
            }

            if (isEmissive(player)) {
                OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, lastX, lastY);
                GlStateManager.func_179145_e();
            }
        }

        GlStateManager.func_179089_o();
        GlStateManager.func_179121_F(); 
    }

    /**
     * Moves to the pivot, applies position, rotations and scale, moves back, then draws cubes and
     * children under that transform. offsetScale is scale/16: with scale 1/16 a pivot of 16
     * becomes 16 × 1/256 = 0.0625.
     */
    private void renderRecursively(AbstractClientPlayer player, GeoBone bone, float scale) {
        GlStateManager.func_179094_E(); 

        float offsetScale = scale / 16.0F;
        GlStateManager.func_179109_b(bone.rotationPointX * offsetScale, bone.rotationPointY * offsetScale, bone.rotationPointZ * offsetScale);

        // Position x is negated while y and z are used as they are.
        GlStateManager.func_179109_b(-bone.getPositionX() * offsetScale, bone.getPositionY() * offsetScale, bone.getPositionZ() * offsetScale);

        // Rotations en radians converties en degrés
        if (bone.getRotationX() != 0.0F) GlStateManager.func_179114_b(bone.getRotationX() * 57.295776F, 1.0F, 0.0F, 0.0F);
        if (bone.getRotationY() != 0.0F) GlStateManager.func_179114_b(bone.getRotationY() * 57.295776F, 0.0F, 1.0F, 0.0F);
        if (bone.getRotationZ() != 0.0F) GlStateManager.func_179114_b(bone.getRotationZ() * 57.295776F, 0.0F, 0.0F, 1.0F);

        // Applied between the two pivot moves, so scaling and rotation happen about the pivot
        // rather than the origin.
        GlStateManager.func_179152_a(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());

        GlStateManager.func_179109_b(-bone.rotationPointX * offsetScale, -bone.rotationPointY * offsetScale, -bone.rotationPointZ * offsetScale);

        // Any bone whose name contains "locator", in any case, is reported, even when hidden,
        // since this runs before the hidden check.
        if (bone.getName().toLowerCase().contains("locator")) {

            MATRIX_BUFFER.clear();
            GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, MATRIX_BUFFER);
        

            // The modelview translation is in eye space: turned by the camera's pitch, then by its
            // yaw + 180, from the viewer's eyes. It is turned back, then the eye height and the
            // render manager's view position are added to give world coordinates.
            RenderManager view = renderer.func_177068_d();
            double pitch = Math.toRadians(view.field_78732_j);
            double yaw = Math.toRadians(view.field_78735_i + 180.0F);
            double eyeX = MATRIX_BUFFER.get(12);
            double eyeY = MATRIX_BUFFER.get(13) * Math.cos(pitch) + MATRIX_BUFFER.get(14) * Math.sin(pitch);
            double eyeZ = MATRIX_BUFFER.get(14) * Math.cos(pitch) - MATRIX_BUFFER.get(13) * Math.sin(pitch);
            double worldX = eyeX * Math.cos(yaw) - eyeZ * Math.sin(yaw) + view.field_78730_l;
            // Eye height comes from the entity returned by func_175606_aa(), not from the drawn
            // player, because the matrix is relative to the viewer.
            double worldY = eyeY + Minecraft.func_71410_x().func_175606_aa().func_70047_e() + view.field_78731_m;
            double worldZ = eyeX * Math.sin(yaw) + eyeZ * Math.cos(yaw) + view.field_78728_n;
            
            handleLocator(player, bone.getName(), worldX, worldY, worldZ);
        }

        // A hidden bone skips its cubes and all its children, so it hides its whole subtree.
        if (!bone.isHidden()) {
            for (GeoCube cube : bone.childCubes) {
                renderCube(cube, scale);
            }
            for (GeoBone child : bone.childBones) {
                renderRecursively(player, child, scale);
            }
        }

        GlStateManager.func_179121_F(); 
    }

    /**
     * Each non-null quad is its own begin and draw, with position scaled, UV and the quad's normal
     * on every vertex; a coordinate of 8 at scale 1/16 becomes 0.5.
     */
    private void renderCube(GeoCube cube, float scale) {
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();

        for (GeoQuad quad : cube.quads) {
            if (quad == null) continue;
            
            buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181710_j);
            for (GeoVertex vertex : quad.vertices) {
                buffer.func_181662_b(vertex.position.getX() * scale, vertex.position.getY() * scale, vertex.position.getZ() * scale)
                      .func_187315_a(vertex.textureU, vertex.textureV)
                      .func_181663_c(quad.normal.func_177958_n(), quad.normal.func_177956_o(), quad.normal.func_177952_p())
                      .func_181675_d();
            }
            tessellator.func_78381_a();
        }
    }

    private ModelRenderer getAttachmentRenderer(ModelPlayer model, PlayerPart.AttachmentPoint point) {
        // Maps each attachment point to a vanilla model piece; any unlisted point falls back to
        // the body, as BODY does.
        switch (point) {
            case HEAD: return model.field_78116_c;
            case BODY: return model.field_78115_e;
            case RIGHT_ARM: return model.field_178723_h;
            case LEFT_ARM: return model.field_178724_i;
            case RIGHT_LEG: return model.field_178721_j;
            case LEFT_LEG: return model.field_178722_k;
            default: return model.field_78115_e;
        }
    }

    @Override
    public boolean func_177142_b() { return false; }
}
