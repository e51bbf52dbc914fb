/*
 * Flight toggle: each use flips whether ID is in the player's active skill set, then syncs the
 * state to the client. The speed bounds are fixed constants, and both tick hooks are empty here.
 */
package fr.pritador.common;

import fr.pritador.PlayerSkillHelper;
import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;

public class VolSkill extends Skill implements IFlightSkill {

	public static final String ID = "dorrato:vol";
	public static final String NAME = "Vol";

	public VolSkill(Builder builder) {
		super(builder);
	}

	public static void register() {
		VolSkill vol = new VolSkill(new Builder(ID, NAME).description("Élève-toi dans les airs pour fendre les cieux !!!")
				.unlockLevel(1).type(SkillType.ACTIVE).addCategory("common")
				.icon(new ResourceLocation("dorrato", "textures/gui/skill_icon/vol.png")).cooldownSeconds(1).dorratoCost(0)
				.staminaCost(0).appearsInRadial(true).keybindAssignable(true).usableByEntities(false)
				.onActiveUse((caster, target) -> {
					// Only acts where field_72995_K is false and the caster is an EntityPlayerMP;
					// otherwise it returns false.
					if (!caster.field_70170_p.field_72995_K && caster instanceof EntityPlayerMP) {
						EntityPlayerMP player = (EntityPlayerMP) caster;
						IPlayerSkills skills = player.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
						if (skills != null) {
							// The current state is read from the active skill set, so the toggle
							// direction depends entirely on whether it contains ID.
							boolean isFlying = skills.getActiveSkills().contains(ID);
							if (isFlying) {
								// Désactivation : Remettre les joueurs en jambes
								PlayerSkillHelper.setSkillActiveState(player, ID, false);
								PlayerSkillHelper.syncToClient(player);
							} else {
								// Activation : On autorise et on aide le joueur à s'envoler immédiatement (sautillement)
								PlayerSkillHelper.setSkillActiveState(player, ID, true);
								// If field_70122_E is set, gives the player 0.2 upward
								// field_70181_x and marks field_70133_I before syncing.
								if (player.field_70122_E) {
									player.field_70181_x = 0.2D;
									player.field_70133_I = true;
								}
								PlayerSkillHelper.syncToClient(player);
							}
							// Returns true after either toggle, and false when the skills
							// capability is missing.
							return true;
						}
					}
					return false;
				}));
		SkillRegistry.register(vol);
	}

	/**
	 * The same for every player: 0.065 here and 0.32 as the maximum.
	 */
	@Override
	public float getMinSpeed(EntityPlayer player) {
		return 0.065F;
	}

	@Override
	public float getMaxSpeed(EntityPlayer player) {
		return 0.32F;
	}

    /**
     * Both tick hooks are empty, so this skill adds no per-tick behaviour.
     */
    @Override
    public void onClientTick(EntityPlayer player, boolean isSuperSprinting, boolean justStartedSprint) {

    }

    @Override
    public void onServerTick(EntityPlayer player) {

    }

}
