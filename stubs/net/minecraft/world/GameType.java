// Stand-in for Minecraft's GameType: survival, creative, adventure or spectator, and the abilities each gives.
package net.minecraft.world;

import net.minecraft.entity.player.PlayerCapabilities;

public enum GameType {
    SURVIVAL(0, "survival", "s"), CREATIVE(1, "creative", "c"), ADVENTURE(2, "adventure", "a"), SPECTATOR(3, "spectator", "sp");

    private final int id;
    private final String name;
    private final String shortName;

    GameType(int id, String name, String shortName) {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
    }

    public int func_77148_a() {
        return id;
    }

    public String func_77149_b() {
        return name;
    }

    /**
     * Minecraft also sets the edit ability, which is off in adventure and spectator, and starts a
     * spectator flying; this stub does neither.
     */
    public void func_77147_a(PlayerCapabilities caps) {
        caps.field_75101_c = this == CREATIVE || this == SPECTATOR;
        caps.field_75098_d = this == CREATIVE;
        caps.field_75102_a = this == CREATIVE || this == SPECTATOR;
        if (!caps.field_75101_c) caps.field_75100_b = false;
    }

    public static GameType func_77146_a(int id) {
        for (GameType t : values()) if (t.id == id) return t;
        return SURVIVAL;
    }

    public static GameType parse(String text) {
        for (GameType t : values()) if (t.name.equalsIgnoreCase(text) || t.shortName.equalsIgnoreCase(text) || String.valueOf(t.id).equals(text)) return t;
        return null;
    }
}
