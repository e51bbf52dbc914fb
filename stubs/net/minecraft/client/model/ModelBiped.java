// Stand-in for Minecraft's ModelBiped: head, body, arms and legs posed each frame from the limb swing, the look and the arm poses.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumHandSide;

public class ModelBiped extends ModelBase {
    private static final float PI = (float) Math.PI;

    public ModelRenderer field_78116_c;
    public ModelRenderer field_178720_f;
    public ModelRenderer field_78115_e;
    public ModelRenderer field_178723_h;
    public ModelRenderer field_178724_i;
    public ModelRenderer field_178721_j;
    public ModelRenderer field_178722_k;
    public ArmPose field_187075_l = ArmPose.EMPTY;
    public ArmPose field_187076_m = ArmPose.EMPTY;
    public boolean isSneak;

    public ModelBiped() {
        this(0.0F);
    }

    public ModelBiped(float modelSize) {
        this(modelSize, 0.0F, 64, 32);
    }

    /**
     * The modelSize, textureWidth and textureHeight arguments are ignored here. In Minecraft they
     * inflate the boxes and set the texture size; these parts hold no boxes.
     */
    public ModelBiped(float modelSize, float yOffset, int textureWidth, int textureHeight) {
        field_78116_c = part("head", 0.0F, yOffset, 0.0F);
        field_178720_f = part("headwear", 0.0F, yOffset, 0.0F);
        field_78115_e = part("body", 0.0F, yOffset, 0.0F);
        field_178723_h = part("rightArm", -5.0F, 2.0F + yOffset, 0.0F);
        field_178724_i = part("leftArm", 5.0F, 2.0F + yOffset, 0.0F);
        field_178721_j = part("rightLeg", -1.9F, 12.0F + yOffset, 0.0F);
        field_178722_k = part("leftLeg", 1.9F, 12.0F + yOffset, 0.0F);
    }

    protected ModelRenderer part(String name, float x, float y, float z) {
        ModelRenderer part = new ModelRenderer(this, name);
        part.func_78793_a(x, y, z);
        return part;
    }

    /**
     * Unlike Minecraft's render, this does not call setRotationAngles first, shrink a child's
     * parts or lower a sneaking model. It places the parts with whatever angles they already hold.
     */
    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        field_78116_c.func_78785_a(scale);
        field_78115_e.func_78785_a(scale);
        field_178723_h.func_78785_a(scale);
        field_178724_i.func_78785_a(scale);
        field_178721_j.func_78785_a(scale);
        field_178722_k.func_78785_a(scale);
        field_178720_f.func_78785_a(scale);
    }

    /** setRotationAngles: the look turns the head, walking swings arms and legs in opposition, poses and sneaking bend them. */
    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity) {
        float toRadians = PI / 180.0F;
        field_78116_c.field_78796_g = netHeadYaw * toRadians;
        field_78116_c.field_78795_f = headPitch * toRadians;
        field_78115_e.field_78796_g = 0.0F;
        field_78115_e.field_78795_f = 0.0F;

        float walk = limbSwing * 0.6662F;
        field_178723_h.field_78795_f = (float) Math.cos(walk + PI) * limbSwingAmount;
        field_178724_i.field_78795_f = (float) Math.cos(walk) * limbSwingAmount;
        field_178723_h.field_78796_g = 0.0F;
        field_178724_i.field_78796_g = 0.0F;
        field_178723_h.field_78808_h = 0.0F;
        field_178724_i.field_78808_h = 0.0F;
        field_178721_j.field_78795_f = (float) Math.cos(walk) * 1.4F * limbSwingAmount;
        field_178722_k.field_78795_f = (float) Math.cos(walk + PI) * 1.4F * limbSwingAmount;
        field_178721_j.field_78796_g = 0.0F;
        field_178722_k.field_78796_g = 0.0F;

        if (isRiding) {
            field_178723_h.field_78795_f -= PI / 5.0F;
            field_178724_i.field_78795_f -= PI / 5.0F;
            field_178721_j.field_78795_f = -1.4F;
            field_178721_j.field_78796_g = PI / 10.0F;
            field_178722_k.field_78795_f = -1.4F;
            field_178722_k.field_78796_g = -PI / 10.0F;
        }

        // swingProgress is never read here, while Minecraft's model also turns the body and arm
        // for an attack swing.
        poseArm(field_178723_h, field_187076_m, -1.0F);
        poseArm(field_178724_i, field_187075_l, 1.0F);

        // Breathing: the arms sway a little with time.
        field_178723_h.field_78808_h += (float) Math.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
        field_178724_i.field_78808_h -= (float) Math.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;

        // Minecraft's model reads only isSneak, which its renderer sets, while this stub also asks
        // the entity.
        boolean sneaking = isSneak || (entity != null && entity.func_70093_af());
        if (sneaking) {
            field_78115_e.field_78795_f = 0.5F;
            field_178723_h.field_78795_f += 0.4F;
            field_178724_i.field_78795_f += 0.4F;
            field_178721_j.field_78798_e = 4.0F;
            field_178722_k.field_78798_e = 4.0F;
            field_178721_j.field_78797_d = 9.0F;
            field_178722_k.field_78797_d = 9.0F;
            field_78116_c.field_78797_d = 1.0F;
        } else {
            field_178721_j.field_78798_e = 0.1F;
            field_178722_k.field_78798_e = 0.1F;
            field_178721_j.field_78797_d = 12.0F;
            field_178722_k.field_78797_d = 12.0F;
            field_78116_c.field_78797_d = 0.0F;
        }
        copyAngles(field_78116_c, field_178720_f);
    }

    /** side is -1 for the right arm, 1 for the left arm. */
    private void poseArm(ModelRenderer arm, ArmPose pose, float side) {
        switch (pose) {
            case BLOCK:
                arm.field_78795_f = arm.field_78795_f * 0.5F - 0.9F;
                arm.field_78796_g = side * -0.5F;
                break;
            case ITEM:
                arm.field_78795_f = arm.field_78795_f * 0.5F - PI / 10.0F;
                break;
            case BOW_AND_ARROW:
                arm.field_78795_f = field_78116_c.field_78795_f - PI / 2.0F;
                arm.field_78796_g = field_78116_c.field_78796_g + side * 0.3F;
                break;
            default:
                break;
        }
    }

    protected static void copyAngles(ModelRenderer from, ModelRenderer to) {
        to.field_78795_f = from.field_78795_f;
        to.field_78796_g = from.field_78796_g;
        to.field_78808_h = from.field_78808_h;
        to.field_78800_c = from.field_78800_c;
        to.field_78797_d = from.field_78797_d;
        to.field_78798_e = from.field_78798_e;
    }

    /** postRenderArm: moves the matrix to the arm of that side. */
    public void func_187073_a(float scale, EnumHandSide side) {
        (side == EnumHandSide.LEFT ? field_178724_i : field_178723_h).func_78794_c(scale);
    }

    public enum ArmPose {
        EMPTY,
        ITEM,
        BLOCK,
        BOW_AND_ARROW
    }
}
