// Stand-in for Minecraft's KeyInput: a key event.
package net.minecraft;

public record class_11908(int key, int scancode, int modifiers) {
    /** key */
    public int method_74228() {
        return key;
    }
}
