// Stand-in for Minecraft's ClientWorld: a flat stone floor with one chest, as a map of blocks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_638 {
    public static final class_2338 CHEST_POS = new class_2338(2, 1, 2);
    private static final class_7699 FEATURES = new class_7699();

    public final Map<class_2338, class_2680> blocks = new HashMap<>();

    /**
     * Minecraft's ClientWorld gets its blocks from the server, but here they are fixed: a 33 by 33
     * stone floor at y 0, plus one chest.
     */
    public class_638() {
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                blocks.put(new class_2338(x, 0, z), class_2680.STONE);
            }
        }
        blocks.put(CHEST_POS, class_2680.CHEST);
    }

    /** getBlockState */
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2680.AIR);
    }

    /** getEnabledFeatures */
    public class_7699 method_45162() {
        return FEATURES;
    }
}
