// Stand-in for Minecraft's Style: a colour (null: the drawer's) and bold.
package net.minecraft;

public record class_2583(Integer color, boolean bold) {
    public static final class_2583 EMPTY = new class_2583(null, false);

    /** withBold */
    public class_2583 method_10982(Boolean bold) {
        // Null throws; Minecraft's unsets bold.
        return new class_2583(color, bold);
    }
}
