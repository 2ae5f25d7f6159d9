// Stand-in for Minecraft's ItemCooldownManager: cools nothing unless told.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1796 {
    private final Map<class_1792, Integer> ticksLeft = new HashMap<>();

    /** isCoolingDown */
    public boolean method_7904(class_1799 stack) {
        return ticksLeft.containsKey(stack.method_7909());
    }

    public void set(class_1792 item, int ticks) {
        ticksLeft.put(item, ticks);
    }

    void tick() {
        ticksLeft.replaceAll((item, ticks) -> ticks - 1);
        ticksLeft.values().removeIf(ticks -> ticks <= 0);
    }
}
