// Stand-in for Fabric API's KeyBindingHelper: mod key bindings that the game's options add to their list.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    /** By translation key, so a client started again replaces the bindings of the one before. */
    public static final Map<String, class_304> KEYS = new LinkedHashMap<>();

    public static class_304 registerKeyBinding(class_304 key) {
        // Fabric API throws on such a duplicate instead.
        KEYS.put(key.method_1431(), key);
        return key;
    }
}
