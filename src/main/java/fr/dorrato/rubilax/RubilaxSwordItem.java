/*
 * Defines a sword item with three forms (dagger, lava, wind), stored on each ItemStack's NBT as
 * the current ordinal, the previous ordinal and a switch tick. setRubilaxStateServer writes those
 * three values, and getCurrentState and getPreviousState read them back, falling back to DAGGER on
 * a stack without a tag compound. The current form picks the attack damage and speed modifiers, an
 * extra WIND effect on hit, and the GeckoLib animation. One item instance serves every stack, so
 * the renderer publishes the stack being drawn in the static currentRenderedStack. The animation
 * predicate reads that stack to choose between a one-shot transition clip and the form's looping
 * clip.
 */
package fr.dorrato.rubilax;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import fr.dorrato.DorratoMod;
import fr.dorrato.shadow.geckolib3.core.IAnimatable;
import fr.dorrato.shadow.geckolib3.core.PlayState;
import fr.dorrato.shadow.geckolib3.core.builder.AnimationBuilder;
import fr.dorrato.shadow.geckolib3.core.controller.AnimationController;
import fr.dorrato.shadow.geckolib3.core.event.predicate.AnimationEvent;
import fr.dorrato.shadow.geckolib3.core.manager.AnimationData;
import fr.dorrato.shadow.geckolib3.core.manager.AnimationFactory;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

/**
 * Also keeps its stacks free of wear: the durability bar is hidden and every setDamage call is
 * forced to 0.
 */
public class RubilaxSwordItem extends ItemSword implements IAnimatable {

    /**
     * Ordinals are what the NBT stores, so reordering or inserting constants changes the form of
     * stacks already saved; animName is both the looping clip name and one half of a transition
     * clip name.
     */
    public enum RubilaxState {
        DAGGER("dague", "dorrato:textures/gui/dague.png"),
        LAVA("lave", "dorrato:textures/gui/lave.png"),
        WIND("vent", "dorrato:textures/gui/vent.png");

        public final String animName;
        public final ResourceLocation icon;

        RubilaxState(String animName, String icon) {
            this.animName = animName;
            this.icon = new ResourceLocation(icon);
        }

        public ResourceLocation getIcon() {
            return this.icon;
        }
    }

    /**
     * RubilaxSwordRenderer sets this just before rendering a stack and resets it to null right
     * after, so it is non-null only during a sword render; the predicate depends on that window.
     */
    public static ItemStack currentRenderedStack = null;
    private final AnimationFactory factory = new AnimationFactory(this);
    private final String controllerName = "rubilax_controller";

    private static final String NBT_STATE_KEY = "RubilaxCurrentState";
    private static final String NBT_PREV_STATE_KEY = "RubilaxPrevState";
    private static final String NBT_TRANSITION_TICK_KEY = "RubilaxTransTick";
    /**
     * Number of world-time ticks after a switch during which the transition clip is still chosen;
     * the predicate compares against it inclusively.
     */
    private static final int TRANSITION_DURATION = 25;

    public RubilaxSwordItem() {
        super(DorratoMod.GOULTARD_MATERIAL);
        this.func_77655_b("rubilax");
        this.setRegistryName("rubilax");
        this.func_77656_e(0);
        this.setNoRepair();
    }

    /**
     * Clamping the stored index turns a negative or too large value into DAGGER or WIND instead of
     * throwing; for example 7 is clamped to 2 and reads as WIND.
     */
    public RubilaxState getCurrentState(ItemStack stack) {
        if (!stack.func_77942_o()) {
            return RubilaxState.DAGGER;
        }
        int idx = stack.func_77978_p().func_74762_e(NBT_STATE_KEY);
        return RubilaxState.values()[MathHelper.func_76125_a(idx, 0, RubilaxState.values().length - 1)];
    }

    /**
     * Uses the same decoding as getCurrentState, but for the form held before the last switch.
     */
    public RubilaxState getPreviousState(ItemStack stack) {
        if (!stack.func_77942_o()) {
            return RubilaxState.DAGGER;
        }
        int idx = stack.func_77978_p().func_74762_e(NBT_PREV_STATE_KEY);
        return RubilaxState.values()[MathHelper.func_76125_a(idx, 0, RubilaxState.values().length - 1)];
    }

    /**
     * Copies the old current ordinal into the previous slot before overwriting it, then stamps
     * worldTime as the switch start; the predicate needs all three values to play a transition.
     * Passing the state already held makes previous equal current, and a worldTime of 0 fails the
     * predicate's start-above-zero test, so neither case plays a transition clip.
     */
    public void setRubilaxStateServer(ItemStack stack, RubilaxState newState, long worldTime) {
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }

        NBTTagCompound tag = stack.func_77978_p();
        int oldStateOrd = tag.func_74762_e(NBT_STATE_KEY);
        tag.func_74768_a(NBT_PREV_STATE_KEY, oldStateOrd);
        tag.func_74768_a(NBT_STATE_KEY, newState.ordinal());
        tag.func_74772_a(NBT_TRANSITION_TICK_KEY, worldTime);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
        ItemStack heldStack = playerIn.func_184586_b(handIn);

        // The radial menu opens only in this branch because it goes through the client-only
        // Minecraft instance; both sides return SUCCESS with the held stack unchanged.
        if (worldIn.field_72995_K) {
            Minecraft.func_71410_x().func_147108_a(new RubilaxRadialMenu(heldStack));
        }

        return new ActionResult(EnumActionResult.SUCCESS, heldStack);
    }

    /**
     * Fixed UUIDs give each modifier the same identity every time the map is rebuilt.
     */
    private static final UUID ATTACK_DAMAGE_MODIFIER = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    private static final UUID ATTACK_SPEED_MODIFIER = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    @Override
    public Multimap<String, AttributeModifier> getAttributeModifiers(EntityEquipmentSlot slot, ItemStack stack) {
        Multimap<String, AttributeModifier> multimap = HashMultimap.create();

        // Any other slot gets an empty map, so the form stats apply only in the main hand.
        if (slot == EntityEquipmentSlot.MAINHAND) {
            RubilaxState state = getCurrentState(stack);
            
            double baseDamage = 4.0D; // Dague default
            double attackSpeed = 2.8975424545464565D; // Dague default

            // Any form other than WIND or LAVA keeps the dagger defaults, and a stack without a
            // tag gets those defaults through getCurrentState.
            if (state == RubilaxState.WIND) {
                baseDamage = 7.0D;
                attackSpeed = 1.8D;
            } else if (state == RubilaxState.LAVA) {
                baseDamage = 12.0D;
                attackSpeed = -2.80000095367D;
            }

            multimap.put(SharedMonsterAttributes.field_111264_e.func_111108_a(), new AttributeModifier(ATTACK_DAMAGE_MODIFIER, "Weapon modifier", baseDamage, 0));
            multimap.put(SharedMonsterAttributes.field_188790_f.func_111108_a(), new AttributeModifier(ATTACK_SPEED_MODIFIER, "Weapon modifier", attackSpeed, 0));
        }
        return multimap;
    }

    @Override
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) {
        if (getCurrentState(stack) == RubilaxState.WIND) {
            // Only in WIND form, the target gets an extra call with the attacker, a strength of
            // 1.5 and a direction built from the sine and negated cosine of the attacker's angle
            // field. The angle is converted from degrees to radians by 0.017453292 (π/180).
            target.func_70653_a(attacker, 1.5f, MathHelper.func_76126_a(attacker.field_70177_z * 0.017453292f), -MathHelper.func_76134_b(attacker.field_70177_z * 0.017453292f));
        }
        // The parent result is returned in every form, so WIND only adds to the normal hit
        // handling.
        return super.func_77644_a(stack, target, attacker);
    }

    @Override
    public void registerControllers(AnimationData data) {
        // The predicate is this controller's only source of animations.
        data.addAnimationController(new AnimationController<>(this, controllerName, 0, this::predicate));
    }

    public <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        ItemStack stack = currentRenderedStack;
        
        // Outside a renderer call the static is null, so the controller is stopped rather than
        // animated from some other stack.
        if (stack == null || stack.func_77973_b() != this) {
            return PlayState.STOP;
        }

        RubilaxState current = getCurrentState(stack);
        RubilaxState prev = getPreviousState(stack);
        // Stays 0 for a stack without a tag, and the transition test treats 0 as no transition.
        long transitionStartTick = 0;
        if (stack.func_77942_o()) {
            transitionStartTick = stack.func_77978_p().func_74763_f(NBT_TRANSITION_TICK_KEY);
        }
        
        // Example: switching from DAGGER to WIND at tick 1000 stores previous 0, current 2 and
        // start 1000. At world time 1020 the gap of 20 is within 25, so the transition plays once
        // and then "vent" loops; at 1026 only "vent" loops.
        long worldTime = Minecraft.func_71410_x().field_71441_e.func_82737_E();

        // Check if we are in transition between two different states
        if (prev != current && (worldTime - transitionStartTick) <= TRANSITION_DURATION && transitionStartTick > 0) {
            // Play the transition animation, e.g. "dague-vent", then loop the new state
            String transitionAnim = prev.animName + "-" + current.animName;
            event.getController().setAnimation(new AnimationBuilder().addAnimation(transitionAnim, false).addAnimation(current.animName, true));
            return PlayState.CONTINUE;
        }

        // Default state loop
        event.getController().setAnimation(new AnimationBuilder().addAnimation(current.animName, true));

        return PlayState.CONTINUE;
    }

    @Override
    public boolean showDurabilityBar(ItemStack stack) {
        return false;
    }

    @Override
    public boolean func_77645_m() {
        return false;
    }

    @Override
    public void setDamage(ItemStack stack, int damage) {
        // Whatever damage is requested is replaced by 0.
        super.setDamage(stack, 0);
    }

    @Override
    public AnimationFactory getFactory() {
        // Returns the one factory built in the field initializer, which is shared by every stack
        // of this item.
        return this.factory;
    }
}
