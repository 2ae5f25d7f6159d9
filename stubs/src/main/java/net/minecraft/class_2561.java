// Stand-in for Minecraft's Text: a literal string or a translation key with %s arguments.
package net.minecraft;

import java.util.Arrays;

public class class_2561 {
    final String literal;
    final String key;
    final Object[] args;
    class_2583 style = class_2583.EMPTY;

    class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** literal */
    public static class_5250 method_43470(String text) {
        return new class_5250(text, null, new Object[0]);
    }

    /** translatable */
    public static class_5250 method_43471(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    public String getString() {
        if (key == null) return literal;
        String pattern = class_2477.method_10517().method_48307(key);
        Object[] shown = Arrays.stream(args).map(a -> a instanceof class_2561 t ? t.getString() : a).toArray();
        try {
            // String.format honours every format code; Minecraft's text takes only %s, %n$s and
            // %%.
            return String.format(pattern, shown);
        } catch (RuntimeException badPattern) {
            return pattern;
        }
    }

    public class_2583 getStyle() {
        return style;
    }
}
