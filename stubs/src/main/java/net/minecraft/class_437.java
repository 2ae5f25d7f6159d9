// Stand-in for Minecraft's Screen: Escape closes; other input is the subclass's to take.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    /** client */
    public class_310 field_22787;
    /** width, height (GUI pixels) */
    public int field_22789, field_22790;
    /** textRenderer */
    public class_327 field_22793;
    public final class_2561 title;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** init */
    protected void method_25426() {
    }

    /** renderBackground: a plain dark backdrop. */
    public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {
        g.method_25294(0, 0, field_22789, field_22790, 0xFF1E1E24);
    }

    /** render */
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
    }

    /** mouseClicked */
    public boolean method_25402(class_11909 click, boolean doubleClick) { return false; }
    /** mouseDragged */
    public boolean method_25403(class_11909 click, double dx, double dy) { return false; }
    /** mouseReleased */
    public boolean method_25406(class_11909 click) { return false; }
    /** mouseScrolled */
    public boolean method_25401(double x, double y, double horizontal, double vertical) { return false; }
    /** keyReleased */
    public boolean method_16803(class_11908 key) { return false; }
    /** charTyped */
    public boolean method_25400(class_11905 c) { return false; }

    /** keyPressed */
    public boolean method_25404(class_11908 key) {
        // Only Escape is handled, and it always closes; the game's screens also move focus with
        // Tab and the arrows and check shouldCloseOnEsc first.
        if (key.key() != GLFW.GLFW_KEY_ESCAPE) return false;
        method_25419();
        return true;
    }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** removed */
    public void method_25432() {
    }

    /** shouldPause */
    public boolean method_25421() {
        return true;
    }
}
