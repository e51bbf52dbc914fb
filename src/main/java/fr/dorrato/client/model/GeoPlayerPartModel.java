/*
 * Supplies GeckoLib with a PlayerPart's geometry, texture and animation resources, each read
 * straight from the part, and feeds a player's live state into its animations. setLivingAnimations
 * runs the superclass step first. Then, when the event's first extra datum is an EntityPlayer, it
 * writes that player's readings into the shared Molang parser as query values and ticks the
 * animation processor so animation files can use them.
 */
package fr.dorrato.client.model;

import fr.dorrato.client.renderer.parts.PlayerPart;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;
import fr.dorrato.shadow.geckolib3.model.AnimatedGeoModel;
import fr.dorrato.shadow.geckolib3.resource.GeckoLibCache;
import fr.dorrato.shadow.geckolib3.util.MolangUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

import software.bernie.shadowed.eliotlash.molang.MolangParser;

public class GeoPlayerPartModel extends AnimatedGeoModel<PlayerPart> {

    @Override
    public ResourceLocation getModelLocation(PlayerPart part) {
        return part.getModel();
    }

    @Override
    public ResourceLocation getTextureLocation(PlayerPart part) {
        return part.getTexture();
    }

    @Override
    public ResourceLocation getAnimationFileLocation(PlayerPart part) {
        return part.getAnimation();
    }

    @Override
    public void setLivingAnimations(PlayerPart entity, Integer uniqueID, AnimationEvent customPredicate) {
        super.setLivingAnimations(entity, uniqueID, customPredicate);

        // Only the first extra datum is checked. With null or empty extra data, or a first entry
        // that is not a player, no query values are written and no extra tick runs.
        if (customPredicate.getExtraData() != null && !customPredicate.getExtraData().isEmpty()) {
            Object obj = customPredicate.getExtraData().get(0);

            if (obj instanceof EntityPlayer) {
                EntityPlayer player = (EntityPlayer) obj;
                // The parser is the single instance held by GeckoLibCache, so the values below are
                // shared and must be written right before tickAnimation reads them.
                MolangParser parser = GeckoLibCache.getInstance().parser;

                parser.setValue("query.health", player.func_110143_aJ());
                parser.setValue("query.max_health", player.func_110138_aP());
                parser.setValue("query.is_in_water", MolangUtils.booleanToFloat(player.func_70090_H()));
                parser.setValue("query.is_on_ground", MolangUtils.booleanToFloat(player.field_70122_E));
                parser.setValue("query.is_on_fire", MolangUtils.booleanToFloat(player.func_70027_ad()));
                parser.setValue("query.time_of_day", MolangUtils.normalizeTime(player.field_70170_p.func_72820_D()));

                boolean inRain = player.field_70170_p.func_175727_C(player.func_180425_c());
                parser.setValue("query.is_in_water_or_rain", MolangUtils.booleanToFloat(player.func_70090_H() || inRain));

                double dx = player.field_70165_t - player.field_70169_q;
                double dz = player.field_70161_v - player.field_70166_s;
                // This is the horizontal distance between the two position samples, with the
                // vertical axis ignored: dx 0.3 and dz 0.4 give 0.5.
                float groundSpeed = (float) Math.sqrt(dx * dx + dz * dz);
                parser.setValue("query.ground_speed", groundSpeed);

                float yawSpeed = player.field_70177_z - player.field_70126_B;
                parser.setValue("query.yaw_speed", yawSpeed);

                Entity camera = Minecraft.func_71410_x().func_175606_aa();
                // With no camera entity the key is not written, so the parser keeps its earlier
                // value.
                if (camera != null) {
                    parser.setValue("query.distance_from_camera", player.func_70032_d(camera));
                }
                // The tick passed on is field_70173_aa plus the float from func_184121_ak, summed
                // as doubles: 40 and 0.25 give 40.25.
                double customTick = (double) player.field_70173_aa + (double)Minecraft.func_71410_x().func_184121_ak();
                this.getAnimationProcessor().tickAnimation(entity, uniqueID, customTick, customPredicate, parser, false);
            }
        }
    }
}
