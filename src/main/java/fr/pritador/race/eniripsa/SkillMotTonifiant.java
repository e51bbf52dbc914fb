/*
 * Registers an Eniripsa skill that does everything on release and nothing on activation. A hold of
 * at least HOLD_TICKS_TO_OPEN_GUI ticks only opens the stat selection GUI. A shorter press costs a
 * fixed 20 Dorrato and starts a 15-second cooldown. It then buffs the caster directly when the
 * target is the caster, or else fires a projectile that carries the chosen stat, the boost and the
 * duration. The chosen stat lives as an enum name in the player's entity NBT, and getSelectedStat,
 * parseStat and isBoostableStat turn anything missing, unreadable or not boostable into FORCE.
 */
package fr.pritador.race.eniripsa;

import fr.pritador.PlayerSkillHelper;
import fr.pritador.Skill;
import fr.pritador.SkillRegistry;
import fr.pritador.capability.CapabilityPlayerSkills;
import fr.pritador.capability.IPlayerSkills;
import fr.pritador.handlers.MotTonifiantEffectHandler;
import fr.pritador.network.packet.PacketOpenMotTonifiantGui;
import fr.pritador.network.packet.PacketUseSkill;
import fr.dorrato.entity.projectiles.EntityProjectileEniripsa;
import fr.dorrato.network.DorratoNetwork;
import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsCapabilityHandler;
import fr.dorrato.stats.StatsProvider;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;

/**
 * Mot Tonifiant (Eniripsa) — lance un projectile qui boost une stat choisie d'un allié,
 * ou applique directement le boost au lanceur s'il se cible lui-même.
 *
 * Sélection de stat:
 * - Maintenir la compétence (~0.5s) => ouvre la GUI de sélection.
 *
 * Effet:
 * - Boost: +X pendant 30s (X dépend de Dorrato/Intensité).
 */
public class SkillMotTonifiant extends Skill {

	public static final String ID = "dorrato:mot_tonifiant";
	public static final String NAME = "Mot Tonifiant";

	/**
	 * Compared against chargeTicks in onRelease, and also returned by showRelease as the hold
	 * length.
	 */
	public static final int HOLD_TICKS_TO_OPEN_GUI = 10; // ~0.5s
	public static final int BOOST_DURATION_TICKS = 20 * 30; // 30s
	public static final int COOLDOWN_TICKS = 20 * 15; // 15s
	public static final int DORRATO_COST = 20;

	public static final String PROJECTILE_PREFIX = "mot_tonifiant_";

	/**
	 * The same key is written both at the top level of the entity data and inside its
	 * "PlayerPersisted" compound.
	 */
	public static final String NBT_SELECTED_STAT = "dorrato_mot_tonifiant_stat";

	public SkillMotTonifiant(Builder builder) {
		super(builder);
	}

	public static void register() {
		Builder builder = new Builder(ID, NAME)
				.description("Envoie un mot chargé de Dorrato qui augmente temporairement une statistique d'un allié pendant 30s. "
						+ "Maintenir la compétence permet de choisir la statistique. "
						+ "Clic droit permet de s'appliquer le bonus à soi-même.")
				.type(SkillType.ACTIVE)
				.addCategory("race:eniripsa")
				.cooldownSeconds(COOLDOWN_TICKS / 20)
				.appearsInRadial(true)
				.keybindAssignable(true)
				.showRelease(player -> HOLD_TICKS_TO_OPEN_GUI)
				.onActiveUse((caster, target) -> {
					// Toute l'interaction se fait au relâchement (maintien/clic/soi-même)
					return false;
				})
				.onRelease((caster, target, chargeTicks) -> {
					// These checks stop the release on the client side and for any caster that is
					// not a server player.
					if (!(caster instanceof EntityPlayer))
						return false;
					EntityPlayer player = (EntityPlayer) caster;
					if (player.field_70170_p.field_72995_K)
						return false;
					if (!(player instanceof EntityPlayerMP))
						return false;
					EntityPlayerMP mp = (EntityPlayerMP) player;

					// A hold of at least 10 ticks only opens the selection GUI. It costs no Dorrato
					// and starts no cooldown.
					if (chargeTicks >= HOLD_TICKS_TO_OPEN_GUI) {
						DorratoNetwork.INSTANCE.sendTo(new PacketOpenMotTonifiantGui(), mp);
						return false;
					}

					IPlayerSkills skills = mp.getCapability(CapabilityPlayerSkills.PLAYER_SKILLS, null);
					IPlayerStats stats = mp.getCapability(StatsProvider.PLAYER_STATS, null);
					if (skills == null || stats == null)
						return false;

					// The cooldown is checked before the cost, so a skill on cooldown gives no
					// "not enough Dorrato" message.
					if (skills.isOnCooldown(ID))
						return false;
					if (stats.getCurrentDorrato() < DORRATO_COST) {
						mp.func_146105_b(new TextComponentString("§cPas assez de Dorrato ! (" + DORRATO_COST + " requis)"), true);
						return false;
					}

					// The stat and the amount are read before Dorrato is deducted. The amount uses
					// the maximum Dorrato stat, not current Dorrato.
					IPlayerStats.StatName stat = getSelectedStat(mp);
					int boost = computeBoostAmount(stats);

					stats.setCurrentDorrato(stats.getCurrentDorrato() - DORRATO_COST);
					skills.setCooldown(ID, COOLDOWN_TICKS);
					DorratoNetwork.INSTANCE.sendTo(PacketUseSkill.syncCooldown(ID, COOLDOWN_TICKS), mp);

					// A null target, or any entity other than the caster, takes the projectile
					// branch.
					boolean self = target != null && target.func_145782_y() == mp.func_145782_y();
					if (self) {
						MotTonifiantEffectHandler.applyBuff(mp, stat, boost, BOOST_DURATION_TICKS);
					} else {
						// The stat is encoded in the name as the lowercase enum name after the
						// prefix, for example "mot_tonifiant_force". The boost and duration go
						// where SkillMotBlessant passes damage and knockback level.
						EntityProjectileEniripsa proj = new EntityProjectileEniripsa(mp.field_70170_p, mp,
								PROJECTILE_PREFIX + stat.name().toLowerCase(), boost, BOOST_DURATION_TICKS);
						Vec3d dir = mp.func_70040_Z().func_72432_b();
						proj.func_70186_c(dir.field_72450_a, dir.field_72448_b, dir.field_72449_c, 2.0F, 0.0F);
						mp.field_70170_p.func_72838_d(proj);
						// Stats are synced here only in the projectile branch, so the client shows
						// the deducted Dorrato. The self branch makes no syncStats call in this
						// method.
						StatsCapabilityHandler.syncStats(mp);
					}
					// Runs in both branches, after the cooldown has been set.
					PlayerSkillHelper.syncToClient(mp);
					return false;
				});

		SkillRegistry.register(new SkillMotTonifiant(builder));
	}

	/**
	 * Montant de boost basé sur Intensité + Dorrato, borné entre 2 et 8.
	 */
	public static int computeBoostAmount(IPlayerStats stats) {
		// A null stats object gives the minimum boost.
		if (stats == null)
			return 2;
		int intensity = stats.getIntensity();
		int dorrato = stats.getDorrato();
		// Integer division makes this step-wise. Intensity 60 and Dorrato 50 give 2 + 2 + 2 = 6.
		// Negative terms are floored at 0 by max.
		int bonus = 2 + Math.max(0, intensity / 25) + Math.max(0, (dorrato - 10) / 20);
		// The bonus is clamped to 2..8. For example, Intensity 200 and Dorrato 100 give 2 + 8 + 4
		// = 14, which becomes 8.
		return Math.max(2, Math.min(8, bonus));
	}

	public static IPlayerStats.StatName getSelectedStat(EntityPlayer player) {
		if (player == null)
			return IPlayerStats.StatName.FORCE;
		String raw = null;
		// The top-level copy is preferred. The persisted copy is read only when the top-level
		// value is missing or empty.
		if (player.getEntityData().func_74764_b(NBT_SELECTED_STAT)) {
			raw = player.getEntityData().func_74779_i(NBT_SELECTED_STAT);
		}
		if ((raw == null || raw.isEmpty()) && player.getEntityData().func_74764_b("PlayerPersisted")) {
			NBTTagCompound pd = player.getEntityData().func_74775_l("PlayerPersisted");
			if (pd.func_74764_b(NBT_SELECTED_STAT))
				raw = pd.func_74779_i(NBT_SELECTED_STAT);
		}
		IPlayerStats.StatName parsed = parseStat(raw);
		// A stat that parses but cannot be boosted still falls back to FORCE.
		return isBoostableStat(parsed) ? parsed : IPlayerStats.StatName.FORCE;
	}

	public static void setSelectedStat(EntityPlayer player, IPlayerStats.StatName stat) {
		if (player == null || stat == null)
			return;
		// A stat that cannot be boosted is ignored, and the stored selection stays unchanged.
		if (!isBoostableStat(stat))
			return;
		String s = stat.name();
		player.getEntityData().func_74778_a(NBT_SELECTED_STAT, s);
		NBTTagCompound data = player.getEntityData();
		if (!data.func_74764_b("PlayerPersisted"))
			data.func_74782_a("PlayerPersisted", new NBTTagCompound());
		NBTTagCompound pd = data.func_74775_l("PlayerPersisted");
		pd.func_74778_a(NBT_SELECTED_STAT, s);
		// The compound is put back under the key after being written, so the persisted copy holds
		// the new value.
		data.func_74782_a("PlayerPersisted", pd);
	}

	public static IPlayerStats.StatName parseStat(String raw) {
		if (raw == null || raw.trim().isEmpty())
			return IPlayerStats.StatName.FORCE;
		try {
			// Trimming and upper-casing let " force " parse as FORCE. Unknown names make valueOf
			// throw, and that exception is caught below.
			return IPlayerStats.StatName.valueOf(raw.trim().toUpperCase());
		} catch (Exception ignored) {
			return IPlayerStats.StatName.FORCE;
		}
	}

	public static boolean isBoostableStat(IPlayerStats.StatName stat) {
		if (stat == null)
			return false;
		// These six stats are the only ones that can be boosted or stored as a selection.
		switch (stat) {
		case FORCE:
		case STAMINA:
		case DORRATO:
		case AGILITY:
		case VITALITY:
		case RESISTANCE:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Returns the French display label. A null stat or any stat that cannot be boosted shows
	 * "Force", matching the FORCE fallback.
	 */
	public static String getStatDisplayName(IPlayerStats.StatName stat) {
		if (stat == null)
			return "Force";
		switch (stat) {
		case FORCE:
			return "Force";
		case STAMINA:
			return "Stamina";
		case DORRATO:
			return "Dorrato";
		case AGILITY:
			return "Agilité";
		case VITALITY:
			return "Vitalité";
		case RESISTANCE:
			return "Résistance";
		default:
			return "Force";
		}
	}
}
