// Stand-in for Minecraft's Language: assets/minecraft/lang/<lang>.json and each mod's
// assets/<id>/lang/<lang>.json, with en_us under the chosen language.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;

public final class class_2477 {
    private static class_2477 instance = new class_2477(Map.of());

    private final Map<String, String> translations;

    private class_2477(Map<String, String> translations) {
        this.translations = translations;
    }

    /** getInstance */
    public static class_2477 method_10517() {
        return instance;
    }

    /** hasTranslation */
    public boolean method_4678(String key) {
        return translations.containsKey(key);
    }

    /** get */
    public String method_48307(String key) {
        return translations.getOrDefault(key, key);
    }

    static void load(String lang) {
        // Only the minecraft namespace and mod ids are read; Minecraft reads lang files from every
        // namespace its resource packs hold.
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        FabricLoader.getInstance().getAllMods().forEach(mod -> namespaces.add(mod.getMetadata().getId()));
        Map<String, String> out = new HashMap<>();
        for (String code : lang.equals("en_us") ? List.of("en_us") : List.of("en_us", lang)) {
            for (String namespace : namespaces) {
                String path = "assets/" + namespace + "/lang/" + code + ".json";
                try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
                    if (in == null) continue;
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(e -> out.put(e.getKey(), e.getValue().getAsString()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        instance = new class_2477(out);
    }
}
