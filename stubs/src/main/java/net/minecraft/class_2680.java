// Stand-in for Minecraft's BlockState: one shared state for each block of the flat world.
package net.minecraft;

public final class class_2680 {
    public static final class_2680 AIR = new class_2680("air", 0);
    public static final class_2680 STONE = new class_2680("stone", 0xFF7F7F7F);
    public static final class_2680 GRASS_BLOCK = new class_2680("grass_block", 0xFF5FA03A);
    public static final class_2680 LILY_PAD = new class_2680("lily_pad", 0xFF208030);
    public static final class_2680 CHEST = new class_2680("chest", 0xFFA0702A);

    public final String name;
    public final int color;

    private class_2680(String name, int color) {
        this.name = name;
        this.color = color;
    }

    @Override
    public String toString() {
        // Minecraft's prints Block{namespace:name} and its properties instead.
        return name;
    }
}
