// Stand-in for Minecraft's ClickableWidget: only its click sound, which the stand-in does not play.
package net.minecraft;

public abstract class class_339 {
    /** playClickSound: no sound in the stand-in. */
    public static void method_62888(class_1144 soundManager) {
    }
}
