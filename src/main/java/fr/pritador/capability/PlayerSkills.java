/*
 * Stores one player's skill state in memory and turns it into an NBT compound and back. addSkill
 * and setSkillActive skip ids already present. setCooldown drops cooldowns of zero or less, and
 * setKeybind drops key code 0. tick lowers every timer by one each call; nothing else counts them
 * down. The list and map getters hand out the live collections, so changes made through them reach
 * this object.
 */
package fr.pritador.capability;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fr.dorrato.stats.PlayerStats;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

/**
 * The skills a player has: unlocked and active ids in order, cooldowns and timers in ticks, keybinds,
 * guard and dodge state.
 */
public class PlayerSkills implements IPlayerSkills {

    /**
     * Keeps unlock order, since addSkill appends.
     */
    private final List<String> unlocked = new ArrayList<>();
    private final List<String> active = new ArrayList<>();
    /**
     * Ticks left per skill; an id without an entry has no cooldown.
     */
    private final Map<String, Integer> cooldowns = new HashMap<>();
    /**
     * Insertion order decides which skill getSkillFromKey finds first; re-binding an id that is
     * already present keeps its place.
     */
    private final Map<String, Integer> keybinds = new LinkedHashMap<>();
    /** A new player's guard is full: the capacity of a new player's resistance. */
    private int guardPoints = new PlayerStats().getResistance() / 4;
    /**
     * Ticks until the next guard point may return; CapabilityPlayerSkills resets it to 100 after
     * each regen or blocked hit.
     */
    private int guardRegenTimer;
    /**
     * While above 0, the guard neither blocks nor regains points.
     */
    private int guardBreakCooldown;
    /**
     * serializeNBT stores neither this flag nor the dodge frames, so after loading or cloning they
     * are false and 0.
     */
    private boolean blocking;
    private int dodgeIFrames;

    @Override public List<String> getUnlocked() { return unlocked; }

    @Override
    public void setUnlocked(List<String> list) {
        unlocked.clear();
        unlocked.addAll(list);
    }

    @Override
    public boolean addSkill(String id) {
        // A duplicate id is refused with false; any other id goes to the end of the list.
        if (unlocked.contains(id)) return false;
        return unlocked.add(id);
    }

    @Override
    public boolean removeSkill(String id) {
        // Also drops the skill's active state and keybind; the result reports only whether the
        // skill was unlocked.
        active.remove(id);
        keybinds.remove(id);
        return unlocked.remove(id);
    }

    @Override public boolean hasSkill(String id) { return unlocked.contains(id); }

    @Override public boolean isSkillActive(String id) { return active.contains(id); }

    @Override
    public void setSkillActive(String id, boolean value) {
        // Turning on an id that is already active, or off one that is not, changes nothing.
        if (value && !active.contains(id)) active.add(id);
        if (!value) active.remove(id);
    }

    @Override public List<String> getActiveSkills() { return active; }

    @Override
    public void setActiveSkills(List<String> list) {
        active.clear();
        active.addAll(list);
    }

    @Override public boolean isOnCooldown(String id) { return getCooldown(id) > 0; }

    @Override
    public void setCooldown(String id, int ticks) {
        // A value of zero or less removes the entry, so each entry left means a running cooldown.
        if (ticks > 0) cooldowns.put(id, ticks);
        else cooldowns.remove(id);
    }

    @Override public int getCooldown(String id) { return cooldowns.getOrDefault(id, 0); }

    /** Counts down the cooldowns, the guard timers and the dodge frames. */
    @Override
    public void tick() {
        // Lowers every cooldown by one, then drops those that reach 0, in two passes because
        // replaceAll cannot remove. An entry of 1 is gone after this tick, and isOnCooldown turns
        // false.
        cooldowns.replaceAll((id, ticks) -> ticks - 1);
        cooldowns.values().removeIf(ticks -> ticks <= 0);
        // These timers stop at 0 instead of going negative.
        if (guardRegenTimer > 0) guardRegenTimer--;
        if (guardBreakCooldown > 0) guardBreakCooldown--;
        if (dodgeIFrames > 0) dodgeIFrames--;
    }

    @Override
    public void setKeybind(String skillId, int key) {
        // Key 0 means unbound, so it is removed rather than stored.
        if (key == 0) keybinds.remove(skillId);
        else keybinds.put(skillId, key);
    }

    @Override public int getKeybind(String skillId) { return keybinds.getOrDefault(skillId, 0); }

    @Override
    public String getSkillFromKey(int key) {
        for (Map.Entry<String, Integer> e : keybinds.entrySet()) {
            // When two skills share a key, the first in insertion order wins; the Integer is
            // unboxed, so values are compared.
            if (e.getValue() == key) return e.getKey();
        }
        return null;
    }

    @Override public Map<String, Integer> getKeybindMap() { return keybinds; }

    @Override
    public void setKeybindMap(Map<String, Integer> map) {
        keybinds.clear();
        keybinds.putAll(map);
    }

    /** Remaining cooldowns in milliseconds, as PacketSyncSkills carries them. */
    public Map<String, Long> getCooldownsMs() {
        Map<String, Long> ms = new HashMap<>();
        // One tick is 50 ms, so 600 ticks become 30000 ms; the long factor keeps large values from
        // overflowing int.
        for (Map.Entry<String, Integer> e : cooldowns.entrySet()) ms.put(e.getKey(), e.getValue() * 50L);
        return ms;
    }

    @Override public int getGuardPoints() { return guardPoints; }
    @Override public void setGuardPoints(int points) { guardPoints = points; }
    @Override public int getGuardRegenTimer() { return guardRegenTimer; }
    @Override public void setGuardRegenTimer(int ticks) { guardRegenTimer = ticks; }
    @Override public int getGuardBreakCooldown() { return guardBreakCooldown; }
    @Override public void setGuardBreakCooldown(int ticks) { guardBreakCooldown = ticks; }
    @Override public boolean isBlocking() { return blocking; }
    @Override public void setBlocking(boolean value) { blocking = value; }
    @Override public int getDodgeIFrames() { return dodgeIFrames; }
    @Override public void setDodgeIFrames(int frames) { dodgeIFrames = frames; }

    public NBTTagCompound serializeNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        // The lists keep their order as NBT string lists; cooldowns and keybinds become int
        // entries keyed by skill id.
        tag.func_74782_a("unlocked", toList(unlocked));
        tag.func_74782_a("active", toList(active));
        NBTTagCompound cds = new NBTTagCompound();
        cooldowns.forEach(cds::func_74768_a);
        tag.func_74782_a("cooldowns", cds);
        NBTTagCompound keys = new NBTTagCompound();
        keybinds.forEach(keys::func_74768_a);
        tag.func_74782_a("keybinds", keys);
        tag.func_74768_a("guardPoints", guardPoints);
        tag.func_74768_a("guardRegenTimer", guardRegenTimer);
        tag.func_74768_a("guardBreakCooldown", guardBreakCooldown);
        return tag;
    }

    public void deserializeNBT(NBTTagCompound tag) {
        // 8 is the NBT string tag type. A missing key gives an empty list, so a tag without these
        // lists clears the skills.
        setUnlocked(fromList(tag.func_150295_c("unlocked", 8)));
        setActiveSkills(fromList(tag.func_150295_c("active", 8)));
        // Cleared first, then refilled through setCooldown and setKeybind, so zero values in the
        // tag are dropped.
        cooldowns.clear();
        NBTTagCompound cds = tag.func_74775_l("cooldowns");
        for (String id : cds.func_150296_c()) setCooldown(id, cds.func_74762_e(id));
        keybinds.clear();
        NBTTagCompound keys = tag.func_74775_l("keybinds");
        for (String id : keys.func_150296_c()) setKeybind(id, keys.func_74762_e(id));
        // A tag without these keys reads as 0, which gives an empty guard, not the full starting
        // one.
        guardPoints = tag.func_74762_e("guardPoints");
        guardRegenTimer = tag.func_74762_e("guardRegenTimer");
        guardBreakCooldown = tag.func_74762_e("guardBreakCooldown");
    }

    private static NBTTagList toList(List<String> ids) {
        NBTTagList list = new NBTTagList();
        for (String id : ids) list.func_74742_a(new NBTTagString(id));
        return list;
    }

    private static List<String> fromList(NBTTagList list) {
        List<String> ids = new ArrayList<>();
        // Reads each entry as a string, in the saved order.
        for (int i = 0; i < list.func_74745_c(); i++) ids.add(list.func_150307_f(i));
        return ids;
    }
}
