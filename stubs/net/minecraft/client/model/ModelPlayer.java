// Stand-in for Minecraft's ModelPlayer: the biped model with its outer layer (sleeves, trousers, jacket) following the parts.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

public class ModelPlayer extends ModelBiped {
    public ModelRenderer field_178734_a;
    public ModelRenderer field_178732_b;
    public ModelRenderer field_178733_c;
    public ModelRenderer field_178731_d;
    public ModelRenderer field_178730_v;

    /**
     * smallArms and modelSize are ignored here, while Minecraft uses smallArms for narrower arms.
     * This stub also has no cape or ears.
     */
    public ModelPlayer(float modelSize, boolean smallArms) {
        super(modelSize, 0.0F, 64, 64);
        field_178734_a = part("leftSleeve", 5.0F, 2.0F, 0.0F);
        field_178732_b = part("rightSleeve", -5.0F, 2.0F, 0.0F);
        field_178733_c = part("leftPants", 1.9F, 12.0F, 0.0F);
        field_178731_d = part("rightPants", -1.9F, 12.0F, 0.0F);
        field_178730_v = part("jacket", 0.0F, 0.0F, 0.0F);
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        super.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        field_178734_a.func_78785_a(scale);
        field_178732_b.func_78785_a(scale);
        field_178733_c.func_78785_a(scale);
        field_178731_d.func_78785_a(scale);
        field_178730_v.func_78785_a(scale);
    }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity) {
        super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entity);
        copyAngles(field_178724_i, field_178734_a);
        copyAngles(field_178723_h, field_178732_b);
        copyAngles(field_178722_k, field_178733_c);
        copyAngles(field_178721_j, field_178731_d);
        copyAngles(field_78115_e, field_178730_v);
    }
}
