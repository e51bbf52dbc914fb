// Stand-in for GeckoLib's RawAnimation: one animation asked for by name, with the loop choice the asker made (null: the file's).
package fr.dorrato.shadow.geckolib3.core.builder;

import java.util.Objects;

public class RawAnimation {
    public final String animationName;
    public final Boolean loop;

    public RawAnimation(String animationName, Boolean loop) {
        this.animationName = animationName;
        this.loop = loop;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RawAnimation)) return false;
        RawAnimation r = (RawAnimation) o;
        return Objects.equals(animationName, r.animationName) && Objects.equals(loop, r.loop);
    }

    @Override
    public int hashCode() {
        return Objects.hash(animationName, loop);
    }

    @Override
    public String toString() {
        return animationName + (loop == null ? "" : loop ? " (boucle)" : "");
    }
}
