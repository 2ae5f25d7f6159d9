// Stand-in for Minecraft's KeyBinding: pressed state and press count, found by bound key.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 {
    private static final Map<String, class_304> BY_ID = new LinkedHashMap<>();
    private static final Map<class_3675.class_306, class_304> BY_KEY = new HashMap<>();

    private final String translationKey;
    private final class_3675.class_306 defaultKey;
    private class_3675.class_306 boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.defaultKey = type.method_1447(code);
        this.boundKey = defaultKey;
        BY_ID.put(translationKey, this);
        BY_KEY.put(boundKey, this);
    }

    static void onKeyPressed(class_3675.class_306 key) {
        class_304 binding = BY_KEY.get(key);
        if (binding != null) binding.timesPressed++;
    }

    static void setKeyPressed(class_3675.class_306 key, boolean pressed) {
        class_304 binding = BY_KEY.get(key);
        if (binding != null) binding.pressed = pressed;
    }

    static void unpressAll() {
        for (class_304 binding : BY_ID.values()) {
            binding.pressed = false;
            binding.timesPressed = 0;
        }
    }

    /** updateKeysByCode */
    public static void method_1426() {
        BY_KEY.clear();
        for (class_304 binding : BY_ID.values()) BY_KEY.put(binding.boundKey, binding);
    }

    public boolean isPressed() {
        return pressed;
    }

    /** wasPressed */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** matchesKey */
    public boolean method_1417(class_11908 key) {
        // Key -1 never matches here; Minecraft's then compares the scancode with a scancode-bound
        // key.
        return boundKey.method_1442() == class_3675.class_307.field_1668 && boundKey.method_1444() == key.key()
            && key.key() != -1;
    }

    /** matchesMouse */
    public boolean method_1433(class_11909 click) {
        return boundKey.method_1442() == class_3675.class_307.field_1672 && boundKey.method_1444() == click.button();
    }

    /** setBoundKey */
    public void method_1422(class_3675.class_306 key) {
        boundKey = key;
    }

    /** getDefaultKey */
    public class_3675.class_306 method_1429() {
        return defaultKey;
    }

    /** isUnbound */
    public boolean method_1415() {
        return boundKey == class_3675.field_16237;
    }

    /** getBoundKeyTranslationKey */
    public String method_1428() {
        return boundKey.method_1441();
    }

    /** getTranslationKey */
    public String method_1431() {
        return translationKey;
    }

    /** Category */
    public record class_11900(class_2960 id) {
        /** create */
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
