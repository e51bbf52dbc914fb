package fr.dorrato.stats;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;

/**
 * The stats a player starts with and keeps. One stat point gives 10 points of dorrato or stamina.
 */
public class PlayerStats implements IPlayerStats {

    private static final float POINTS_PER_STAT = 10.0F;

    private final Map<StatName, Integer> base = new EnumMap<>(StatName.class);
    private final Map<StatName, Integer> bonus = new EnumMap<>(StatName.class);
    private int intensity = 50;
    private int level = 1;
    private int xp;
    private int skillPoints;
    private float currentDorrato;
    private float currentStamina;

    public PlayerStats() {
        for (StatName s : StatName.values()) base.put(s, 10);
        base.put(StatName.VITALITY, 20);
        currentDorrato = getDorratoMax();
        currentStamina = getStaminaMax();
    }

    private int base(StatName s) { return base.get(s); }
    private void setBase(StatName s, int value) { base.put(s, value); }
    private int total(StatName s) { return base(s) + getBonusStat(s); }

    @Override public int getForce() { return base(StatName.FORCE); }
    @Override public void setForce(int value) { setBase(StatName.FORCE, value); }
    @Override public void addForce(int amount) { setForce(getForce() + amount); }

    @Override public int getStamina() { return base(StatName.STAMINA); }
    @Override public void setStamina(int value) { setBase(StatName.STAMINA, value); }
    @Override public void addStamina(int amount) { setStamina(getStamina() + amount); }

    @Override public int getDorrato() { return base(StatName.DORRATO); }
    @Override public void setDorrato(int value) { setBase(StatName.DORRATO, value); }
    @Override public void addDorrato(int amount) { setDorrato(getDorrato() + amount); }

    @Override public int getAgility() { return base(StatName.AGILITY); }
    @Override public void setAgility(int value) { setBase(StatName.AGILITY, value); }
    @Override public void addAgility(int amount) { setAgility(getAgility() + amount); }

    @Override public int getVitality() { return base(StatName.VITALITY); }
    @Override public void setVitality(int value) { setBase(StatName.VITALITY, value); }
    @Override public void addVitality(int amount) { setVitality(getVitality() + amount); }

    @Override public int getResistance() { return base(StatName.RESISTANCE); }
    @Override public void setResistance(int value) { setBase(StatName.RESISTANCE, value); }
    @Override public void addResistance(int amount) { setResistance(getResistance() + amount); }

    @Override public int getIntensity() { return intensity; }
    @Override public void setIntensity(int value) { intensity = Math.max(0, Math.min(100, value)); }

    @Override public int getLevel() { return level; }
    @Override public void setLevel(int value) { level = value; }

    @Override public int getXp() { return xp; }
    @Override public void setXp(int value) { xp = value; }
    @Override public int getXpToNextLevel() { return level * 100; }

    @Override public int getSkillPoints() { return skillPoints; }
    @Override public void setSkillPoints(int value) { skillPoints = value; }
    @Override public void addSkillPoints(int amount) { skillPoints += amount; }

    @Override public float getCurrentDorrato() { return currentDorrato; }
    @Override public void setCurrentDorrato(float value) { currentDorrato = value; }
    @Override public float getCurrentStamina() { return currentStamina; }
    @Override public void setCurrentStamina(float value) { currentStamina = value; }

    @Override public float getDorratoMultiplier() { return POINTS_PER_STAT; }
    @Override public float getStaminaMultiplier() { return POINTS_PER_STAT; }
    @Override public float getDorratoMax() { return total(StatName.DORRATO) * getDorratoMultiplier(); }
    @Override public float getStaminaMax() { return total(StatName.STAMINA) * getStaminaMultiplier(); }

    @Override public void addBonusStat(StatName stat, int amount) { bonus.put(stat, getBonusStat(stat) + amount); }
    @Override public int getBonusStat(StatName stat) { return bonus.getOrDefault(stat, 0); }
    @Override public void setBonusStat(StatName stat, int value) { bonus.put(stat, value); }
    @Override public void clearBonusStats() { bonus.clear(); }

    @Override
    public int getStat(String statName) {
        for (StatName s : StatName.values()) {
            if (s.name().equalsIgnoreCase(statName)) return total(s);
        }
        return 0;
    }

    @Override
    public NBTTagCompound serializeNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        for (StatName s : StatName.values()) {
            tag.func_74768_a(s.name(), base(s));
            tag.func_74768_a("bonus_" + s.name(), getBonusStat(s));
        }
        tag.func_74768_a("intensity", intensity);
        tag.func_74768_a("level", level);
        tag.func_74768_a("xp", xp);
        tag.func_74768_a("skillPoints", skillPoints);
        tag.func_74776_a("currentDorrato", currentDorrato);
        tag.func_74776_a("currentStamina", currentStamina);
        return tag;
    }

    @Override
    public void deserializeNBT(NBTTagCompound tag) {
        for (StatName s : StatName.values()) {
            if (tag.func_74764_b(s.name())) setBase(s, tag.func_74762_e(s.name()));
            setBonusStat(s, tag.func_74762_e("bonus_" + s.name()));
        }
        if (tag.func_74764_b("intensity")) intensity = tag.func_74762_e("intensity");
        if (tag.func_74764_b("level")) level = tag.func_74762_e("level");
        xp = tag.func_74762_e("xp");
        skillPoints = tag.func_74762_e("skillPoints");
        if (tag.func_74764_b("currentDorrato")) currentDorrato = tag.func_74760_g("currentDorrato");
        if (tag.func_74764_b("currentStamina")) currentStamina = tag.func_74760_g("currentStamina");
    }
}
