package fr.dorrato.stats;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Per-player stats: the six base stats, intensity, level, xp and skill points, the current dorrato
 * and stamina, and temporary bonuses per stat.
 */
public interface IPlayerStats {

    enum StatName { FORCE, STAMINA, DORRATO, AGILITY, VITALITY, RESISTANCE }

    int getForce();
    void setForce(int value);
    void addForce(int amount);

    int getStamina();
    void setStamina(int value);
    void addStamina(int amount);

    int getDorrato();
    void setDorrato(int value);
    void addDorrato(int amount);

    int getAgility();
    void setAgility(int value);
    void addAgility(int amount);

    int getVitality();
    void setVitality(int value);
    void addVitality(int amount);

    int getResistance();
    void setResistance(int value);
    void addResistance(int amount);

    /** From 0 to 100. */
    int getIntensity();
    void setIntensity(int value);

    int getLevel();
    void setLevel(int value);

    int getXp();
    void setXp(int value);
    int getXpToNextLevel();

    int getSkillPoints();
    void setSkillPoints(int value);
    void addSkillPoints(int amount);

    float getCurrentDorrato();
    void setCurrentDorrato(float value);
    float getCurrentStamina();
    void setCurrentStamina(float value);

    /** Points of dorrato or stamina per point of the stat. */
    float getDorratoMultiplier();
    float getStaminaMultiplier();
    float getDorratoMax();
    float getStaminaMax();

    void addBonusStat(StatName stat, int amount);
    int getBonusStat(StatName stat);
    void setBonusStat(StatName stat, int value);
    void clearBonusStats();

    /** A stat by its StatName name, bonus included; 0 for an unknown name. */
    int getStat(String statName);

    NBTTagCompound serializeNBT();
    void deserializeNBT(NBTTagCompound nbt);
}
