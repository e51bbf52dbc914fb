// Stand-in for Minecraft's SoundType: the sounds of a block (sounds are not played, so it holds nothing).
package net.minecraft.block;

public class SoundType {
    public static final SoundType field_185852_e = new SoundType();
}
