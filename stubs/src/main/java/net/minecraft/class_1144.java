// Stand-in for Minecraft's SoundManager: the stand-in plays no sound.
package net.minecraft;

public final class class_1144 {
}
