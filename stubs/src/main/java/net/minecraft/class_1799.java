// Stand-in for Minecraft's ItemStack.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(class_7923.AIR, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** getItem */
    public class_1792 method_7909() {
        return method_7960() ? class_7923.AIR : item;
    }

    /** getCount */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** isEmpty */
    public boolean method_7960() {
        return item == class_7923.AIR || count <= 0;
    }

    /** isItemEnabled */
    public boolean method_45435(class_7699 features) {
        // Always true, ignoring features; Minecraft's checks that the item's required features are
        // enabled.
        return true;
    }

    public void decrement(int amount) {
        count -= amount;
    }
}
