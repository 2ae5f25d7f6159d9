// Stand-in for Minecraft's PlaceableOnWaterItem (lily pads): placed on water, not on a clicked block face.
package net.minecraft;

public final class class_1841 extends class_1747 {
    public class_1841(class_2680 block) {
        super(block);
    }
}
