// Stand-in for Minecraft's MutableText: a Text whose style can be changed.
package net.minecraft;

import java.util.function.UnaryOperator;

public final class class_5250 extends class_2561 {
    class_5250(String literal, String key, Object[] args) {
        super(literal, key, args);
    }

    /** withColor */
    public class_5250 method_54663(int color) {
        style = new class_2583(color, style.bold());
        return this;
    }

    /** styled */
    public class_5250 method_27694(UnaryOperator<class_2583> change) {
        style = change.apply(style);
        return this;
    }
}
