package fr.lansalin;

import java.util.Map;

/**
 * One named animation as loaded from the animation file: its length in seconds, whether it loops,
 * and the keyframes of each bone, keyed by the bone name as written in the file.
 */
public class Animation {

    private final String name;
    private final float length;
    private final boolean loop;
    private final Map<String, BoneAnimation> bones;

    public Animation(String name, float length, boolean loop, Map<String, BoneAnimation> bones) {
        this.name = name;
        this.length = length;
        this.loop = loop;
        this.bones = bones;
    }

    public String getName() {
        return name;
    }

    /** Length in seconds. */
    public float getLength() {
        return length;
    }

    public boolean isLoop() {
        return loop;
    }

    /** In file order. */
    public Map<String, BoneAnimation> getBones() {
        return bones;
    }
}
