/*
 * Declares the per-player skill state as one contract: which skill ids are unlocked and which are
 * active, per-skill cooldowns in ticks, a two-way link between skill ids and integer keys, and
 * combat values for guard points, guard regeneration and break timers, blocking and dodge
 * invulnerability frames. The argument-free tick() is the only hook the contract offers for
 * advancing these timers.
 */
package fr.pritador.capability;

import java.util.List;
import java.util.Map;

public interface IPlayerSkills {
    List<String> getUnlocked();

    void setUnlocked(List<String> unlocked);

    boolean addSkill(String id);

    boolean removeSkill(String id);

    boolean hasSkill(String id);

    boolean isSkillActive(String id);

    void setSkillActive(String id, boolean value);

    List<String> getActiveSkills();

    void setActiveSkills(List<String> list);

    boolean isOnCooldown(String id);

    void setCooldown(String id, int ticks);

    int getCooldown(String id);

    void tick();

    void setKeybind(String skillId, int key);

    int getKeybind(String skillId);

    String getSkillFromKey(int key);

    Map<String, Integer> getKeybindMap();

    void setKeybindMap(Map<String, Integer> map);

    int getGuardPoints();

    void setGuardPoints(int points);

    int getGuardRegenTimer();

    void setGuardRegenTimer(int ticks);

    int getGuardBreakCooldown();

    void setGuardBreakCooldown(int ticks);

    boolean isBlocking();

    void setBlocking(boolean blocking);

    int getDodgeIFrames();

    void setDodgeIFrames(int frames);
}
