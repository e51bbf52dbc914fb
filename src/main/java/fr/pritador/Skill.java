/*
 * Holds one skill's fixed settings, copied from a Builder, and forwards uses and releases to the
 * actions the Builder was given. A Builder starts from an id and a name, with an empty
 * description, the ACTIVE type, and zero for costs, level and cooldown. Each setter returns the
 * Builder so calls chain, and build hands it to the constructor. The use and release methods
 * answer false when no action was set. checkConditions and canPay read the stats for the level,
 * and for the dorrato and stamina a use costs.
 */
package fr.pritador;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

/**
 * A skill as its Builder describes it: what it costs, when it can be used, and what it does when
 * used and, for a held skill, when released.
 */
public class Skill {

    /**
     * SELECTABLE skills are the ones PlayerSkillHelper's toggle request switches on and off.
     */
    public enum SkillType { ACTIVE, PASSIVE, SELECTABLE }

    /** What a use does; true when it went through, so its costs and cooldown apply. */
    @FunctionalInterface
    public interface UseAction {
        /**
         * The target may be null; SkillKeybinds passes null when no entity is looked at.
         */
        boolean use(EntityLivingBase caster, Entity target);
    }

    /** What a release does after chargeTicks of holding; true when it went through. */
    @FunctionalInterface
    public interface ReleaseAction {
        /**
         * chargeTicks is the count of world ticks between press and release as SkillKeybinds
         * measures them: pressed at tick 1000 and released at 1030 gives 30.
         */
        boolean release(EntityLivingBase caster, Entity target, int chargeTicks);
    }

    private final String id;
    private final String name;
    private final String description;
    private final SkillType type;
    private final ResourceLocation icon;
    private final int unlockLevel;
    /**
     * Whole seconds, while PlayerSkills keeps its cooldowns in ticks.
     */
    private final int cooldownSeconds;
    private final int dorratoCost;
    private final int staminaCost;
    private final boolean appearsInRadial;
    private final boolean cancelable;
    /**
     * Null unless Builder.showRelease was called; when set, it gives a player's maximum charge in
     * ticks.
     */
    private final ToIntFunction<EntityPlayer> showRelease;
    private final UseAction onActiveUse;
    private final ReleaseAction onRelease;

    /**
     * Takes the builder's values as they are at this call; later Builder calls do not reach this
     * skill.
     */
    public Skill(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.description = builder.description;
        this.type = builder.type;
        this.icon = builder.icon;
        this.unlockLevel = builder.unlockLevel;
        this.cooldownSeconds = builder.cooldownSeconds;
        this.dorratoCost = builder.dorratoCost;
        this.staminaCost = builder.staminaCost;
        this.appearsInRadial = builder.appearsInRadial;
        this.cancelable = builder.cancelable;
        this.showRelease = builder.showRelease;
        this.onActiveUse = builder.onActiveUse;
        this.onRelease = builder.onRelease;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public SkillType getType() { return type; }
    public ResourceLocation getIcon() { return icon; }
    public int getCooldownSeconds() { return cooldownSeconds; }
    public int getDorratoCost() { return dorratoCost; }
    public int getStaminaCost() { return staminaCost; }
    public boolean appearsInRadial() { return appearsInRadial; }
    public boolean isCancelable() { return cancelable; }

    /**
     * SkillKeybinds tracks a skill as held only when it has a release action, so without one,
     * letting go of its key does nothing.
     */
    public boolean hasReleaseAction() {
        return onRelease != null;
    }

    /** A held skill whose charge is shown; its length is getMaxChargeTicks. */
    public boolean hasShowRelease() {
        return showRelease != null;
    }

    public int getMaxChargeTicks(EntityPlayer player) {
        // The function is asked again on each call, so the result can differ from player to
        // player.
        return showRelease == null ? 0 : showRelease.applyAsInt(player);
    }

    /** The skill's own condition: the player has reached its unlock level. */
    public boolean checkConditions(EntityPlayer player) {
        IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
        // False without the stats capability. With unlockLevel 5, level 5 passes and level 4
        // fails; the default of 0 lets any level through.
        return stats != null && stats.getLevel() >= unlockLevel;
    }

    /** Whether the stats hold the dorrato and stamina that a use costs. */
    public boolean canPay(IPlayerStats stats) {
        // Both costs must be covered, and equality is enough: 10 dorrato against a cost of 10
        // passes. Nothing is deducted here, and stats must not be null.
        return stats.getCurrentDorrato() >= dorratoCost && stats.getCurrentStamina() >= staminaCost;
    }

    public boolean onActiveUse(EntityLivingBase caster, Entity target) {
        // False when no use action was set, so such a skill never counts as used.
        return onActiveUse != null && onActiveUse.use(caster, target);
    }

    public boolean onActiveRelease(EntityLivingBase caster, Entity target, int chargeTicks) {
        // False when no release action was set; chargeTicks is passed through unchanged.
        return onRelease != null && onRelease.release(caster, target, chargeTicks);
    }

    public static class Builder {
        private final String id;
        private final String name;
        /**
         * The numeric settings start at 0 and the flags at false, unlike these two defaults.
         */
        private String description = "";
        private SkillType type = SkillType.ACTIVE;
        private final List<String> categories = new ArrayList<>();
        private ResourceLocation icon;
        private int unlockLevel;
        private int cooldownSeconds;
        private int dorratoCost;
        private int staminaCost;
        private float damage;
        private boolean appearsInRadial;
        private boolean keybindAssignable;
        private boolean usableByEntities;
        private boolean cancelable;
        private ToIntFunction<EntityPlayer> showRelease;
        private UseAction onActiveUse;
        private ReleaseAction onRelease;

        public Builder(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public Builder description(String value) { this.description = value; return this; }
        public Builder type(SkillType value) { this.type = value; return this; }
        public Builder addCategory(String value) { this.categories.add(value); return this; }
        public Builder icon(ResourceLocation value) { this.icon = value; return this; }
        public Builder unlockLevel(int value) { this.unlockLevel = value; return this; }
        public Builder cooldownSeconds(int value) { this.cooldownSeconds = value; return this; }
        public Builder dorratoCost(int value) { this.dorratoCost = value; return this; }
        public Builder staminaCost(int value) { this.staminaCost = value; return this; }
        public Builder damage(float value) { this.damage = value; return this; }
        public Builder appearsInRadial(boolean value) { this.appearsInRadial = value; return this; }
        public Builder keybindAssignable(boolean value) { this.keybindAssignable = value; return this; }
        public Builder usableByEntities(boolean value) { this.usableByEntities = value; return this; }
        public Builder cancelable(boolean value) { this.cancelable = value; return this; }
        /**
         * The function is stored, not called, so each getMaxChargeTicks call runs it afresh.
         */
        public Builder showRelease(ToIntFunction<EntityPlayer> maxChargeTicks) { this.showRelease = maxChargeTicks; return this; }
        public Builder onActiveUse(UseAction action) { this.onActiveUse = action; return this; }
        public Builder onRelease(ReleaseAction action) { this.onRelease = action; return this; }

        /**
         * Each call makes a new Skill from the current values.
         */
        public Skill build() {
            return new Skill(this);
        }
    }
}
