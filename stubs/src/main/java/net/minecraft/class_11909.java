// Stand-in for Minecraft's Click: a mouse click in screen coordinates.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int button) {
    /** button */
    public int method_74245() {
        return button;
    }
}
