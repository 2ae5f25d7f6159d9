// Stand-in for Minecraft's Registries, with the few items of the flat world.
package net.minecraft;

import java.util.Map;

public final class class_7923 {
    private class_7923() {
    }

    public static final class_1792 AIR = new class_1792("air", 0);
    public static final class_1747 STONE = new class_1747(class_2680.STONE);
    public static final class_1747 GRASS_BLOCK = new class_1747(class_2680.GRASS_BLOCK);
    public static final class_1841 LILY_PAD = new class_1841(class_2680.LILY_PAD);

    /** ITEM */
    public static final class_7922<class_1792> field_41178 = new class_7922<>(Map.of(
        class_2960.method_60656("stone"), STONE,
        class_2960.method_60656("grass_block"), GRASS_BLOCK,
        class_2960.method_60656("lily_pad"), LILY_PAD), AIR);
}
