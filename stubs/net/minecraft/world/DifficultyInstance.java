// Stand-in for Minecraft's DifficultyInstance: how hard the game is at a place and time.
package net.minecraft.world;

public class DifficultyInstance {
    private final float additionalDifficulty;

    public DifficultyInstance(float additionalDifficulty) {
        this.additionalDifficulty = additionalDifficulty;
    }

    public float func_180168_b() {
        return additionalDifficulty;
    }

    public float func_180170_c() {
        return additionalDifficulty < 2.0F ? 0.0F : additionalDifficulty > 4.0F ? 1.0F : (additionalDifficulty - 2.0F) / 2.0F;
    }
}
