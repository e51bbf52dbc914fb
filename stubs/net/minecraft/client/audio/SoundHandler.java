// Stand-in for Minecraft's SoundHandler: plays nothing, and records what was asked to play.
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.List;

public class SoundHandler {
    private final List<ISound> played = new ArrayList<>();

    /**
     * Records the sound in this stub instead of playing it, unlike Minecraft.
     */
    public void func_147682_a(ISound sound) {
        played.add(sound);
    }

    public List<ISound> getPlayed() {
        return played;
    }
}
