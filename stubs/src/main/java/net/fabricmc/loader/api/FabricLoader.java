// Stand-in for Fabric Loader's FabricLoader: reads every fabric.mod.json on the class path.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** Set by the client from --gameDir before any entrypoint runs. */
    public Path gameDir = Path.of(".");
    private final List<Mod> mods = new ArrayList<>();

    private record Mod(JsonObject json) implements ModContainer, ModMetadata {
        public ModMetadata getMetadata() { return this; }
        public String getId() { return json.get("id").getAsString(); }
        public Version getVersion() { return () -> json.get("version").getAsString(); }

        List<String> strings(JsonElement array) {
            List<String> out = new ArrayList<>();
            if (array != null) array.getAsJsonArray().forEach(e -> out.add(e.getAsString()));
            return out;
        }
    }

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(new Mod(JsonParser.parseReader(in).getAsJsonObject()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public List<ModContainer> getAllMods() {
        return List.copyOf(mods);
    }

    public Optional<ModContainer> getModContainer(String id) {
        return mods.stream().filter(m -> m.getId().equals(id)).map(m -> (ModContainer) m).findFirst();
    }

    /** Creates each class named under entrypoints.KEY, in the order the mods were found. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Mod mod : mods) {
            JsonObject points = mod.json.getAsJsonObject("entrypoints");
            for (String name : mod.strings(points == null ? null : points.get(key))) {
                try {
                    // Only plain class names built by a no-argument constructor are handled;
                    // Fabric Loader also takes object entries and "::" references to static
                    // members.
                    out.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    // Fabric Loader reports such failures as EntrypointException.
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return out;
    }

    /** The "mixins" configs of every mod, for the agent. */
    public List<String> mixinConfigs() {
        List<String> out = new ArrayList<>();
        // Entries must be strings; Fabric Loader also takes objects naming a config and an
        // environment.
        mods.forEach(mod -> out.addAll(mod.strings(mod.json.get("mixins"))));
        return out;
    }
}
