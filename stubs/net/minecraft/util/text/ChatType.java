// Stand-in for Minecraft's ChatType: where a received line shows.
package net.minecraft.util.text;

public enum ChatType {
    CHAT, SYSTEM, GAME_INFO
}
