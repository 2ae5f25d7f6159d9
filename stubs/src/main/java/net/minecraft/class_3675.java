// Stand-in for Minecraft's InputUtil: keys and mouse buttons by GLFW code and by translation key.
package net.minecraft;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

public final class class_3675 {
    private class_3675() {
    }

    private static final Map<String, class_306> BY_NAME = new HashMap<>();
    private static final String[] NAMED = {
        "32 space", "39 apostrophe", "44 comma", "45 minus", "46 period", "47 slash", "59 semicolon",
        "61 equal", "91 left.bracket", "92 backslash", "93 right.bracket", "96 grave.accent",
        "256 escape", "257 enter", "258 tab", "259 backspace", "260 insert", "261 delete", "262 right",
        "263 left", "264 down", "265 up", "266 page.up", "267 page.down", "268 home", "269 end",
        "280 caps.lock", "281 scroll.lock", "282 num.lock", "283 print.screen", "284 pause",
        "335 keypad.enter", "340 left.shift", "341 left.control", "342 left.alt", "343 left.win",
        "344 right.shift", "345 right.control", "346 right.alt", "347 right.win", "348 menu",
    };

    /** UNKNOWN_KEY */
    public static final class_306 field_16237 = new class_306("key.keyboard.unknown", class_307.field_1668, -1);

    static {
        for (String entry : NAMED) {
            String[] parts = entry.split(" ");
            new class_306("key.keyboard." + parts[1], class_307.field_1668, Integer.parseInt(parts[0]));
        }
        for (char c = '0'; c <= 'Z'; c = c == '9' ? 'A' : (char) (c + 1)) {
            new class_306("key.keyboard." + Character.toLowerCase(c), class_307.field_1668, c);
        }
        for (int f = 1; f <= 25; f++) {
            new class_306("key.keyboard.f" + f, class_307.field_1668, GLFW.GLFW_KEY_F1 + f - 1);
        }
        for (int n = 0; n <= 9; n++) {
            // Keypad operators and the keypad decimal get no name here and fall back to
            // key.keyboard.<code>, where the game gives them keypad names.
            new class_306("key.keyboard.keypad." + n, class_307.field_1668, GLFW.GLFW_KEY_KP_0 + n);
        }
        new class_306("key.mouse.left", class_307.field_1672, 0);
        new class_306("key.mouse.right", class_307.field_1672, 1);
        new class_306("key.mouse.middle", class_307.field_1672, 2);
        for (int code = 0; code <= GLFW.GLFW_KEY_LAST; code++) class_307.field_1668.method_1447(code);
        for (int button = 0; button <= GLFW.GLFW_MOUSE_BUTTON_LAST; button++) class_307.field_1672.method_1447(button);
    }

    /** fromTranslationKey: an unknown name gives UNKNOWN_KEY. */
    public static class_306 method_15981(String translationKey) {
        return BY_NAME.getOrDefault(translationKey, field_16237);
    }

    /** isKeyPressed */
    public static boolean method_15987(class_1041 window, int key) {
        return GLFW.glfwGetKey(window.method_4490(), key) == GLFW.GLFW_PRESS;
    }

    public enum class_307 {
        /** KEYSYM */
        field_1668("key.keyboard"),
        /** MOUSE */
        field_1672("key.mouse");

        private final String name;
        private final Map<Integer, class_306> byCode = new HashMap<>();

        class_307(String name) {
            this.name = name;
        }

        /** createFromCode: a code with no name of its own is named by number (mouse buttons from 1). */
        public class_306 method_1447(int code) {
            field_16237.method_1444(); // loads InputUtil first, which names the keys it knows
            class_306 key = byCode.get(code);
            return key != null ? key
                : new class_306(name + "." + (this == field_1672 ? code + 1 : code), this, code);
        }
    }

    public static final class class_306 {
        private final String translationKey;
        private final class_307 type;
        private final int code;

        class_306(String translationKey, class_307 type, int code) {
            this.translationKey = translationKey;
            this.type = type;
            this.code = code;
            BY_NAME.putIfAbsent(translationKey, this); // a name stays with the key that has it, not code 0..9
            type.byCode.put(code, this);
        }

        /** getTranslationKey */
        public String method_1441() { return translationKey; }
        /** getCategory */
        public class_307 method_1442() { return type; }
        /** getCode */
        public int method_1444() { return code; }

        /** getLocalizedText: letters and digits as themselves, unnamed buttons as "key.mouse" by number. */
        public class_2561 method_27445() {
            // Letters and digits show their character from the key code on any layout, where the
            // game asks GLFW for the key's name on the current keyboard layout.
            if (type == class_307.field_1668 && (code >= '0' && code <= '9' || code >= 'A' && code <= 'Z')) {
                return class_2561.method_43470(Character.toString(code).toUpperCase(Locale.ROOT));
            }
            if (type == class_307.field_1672 && !class_2477.method_10517().method_4678(translationKey)) {
                return class_2561.method_43471("key.mouse", code + 1);
            }
            return class_2561.method_43471(translationKey);
        }

        @Override
        public String toString() {
            return translationKey;
        }
    }
}
