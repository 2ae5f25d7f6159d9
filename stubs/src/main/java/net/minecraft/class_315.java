// Stand-in for Minecraft's GameOptions: the vanilla bindings the mod meets, then the mods' ones,
// and options.txt (lang:, key_<name>:<key>).
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

public final class class_315 {
    private static final class_304.class_11900 GAMEPLAY = class_304.class_11900.method_74698(class_2960.method_60656("gameplay"));

    /** attackKey */
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, GAMEPLAY);
    /** useKey */
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, GAMEPLAY);
    public final class_304 screenshotKey = new class_304("key.screenshot", class_3675.class_307.field_1668, 291, GAMEPLAY);
    public final class_304[] hotbarKeys = new class_304[9];
    /** allKeys */
    public final class_304[] field_1839;
    public String lang = "en_us";
    private final Path file;

    public class_315(Path file) {
        this.file = file;
        List<class_304> all = new ArrayList<>(List.of(field_1886, field_1904, screenshotKey));
        for (int i = 0; i < 9; i++) {
            hotbarKeys[i] = new class_304("key.hotbar." + (i + 1), class_3675.class_307.field_1668, '1' + i, GAMEPLAY);
            all.add(hotbarKeys[i]);
        }
        all.addAll(KeyBindingHelper.KEYS.values());
        field_1839 = all.toArray(new class_304[0]);
        try {
            if (Files.exists(file)) {
                for (String line : Files.readAllLines(file)) {
                    int colon = line.indexOf(':');
                    if (colon < 0) continue;
                    String name = line.substring(0, colon), value = line.substring(colon + 1);
                    if (name.equals("lang")) lang = value;
                    for (class_304 key : field_1839) {
                        if (name.equals("key_" + key.method_1431())) key.method_1422(class_3675.method_15981(value));
                    }
                }
            }
        } catch (IOException e) {
            // A read failure throws here; the game logs a failure to load its options and carries
            // on.
            throw new UncheckedIOException(e);
        }
        class_304.method_1426();
    }

    /** write */
    public void method_1640() {
        // Only lang and the key lines are written, where the game's options.txt holds all of its
        // settings.
        List<String> lines = new ArrayList<>(List.of("lang:" + lang));
        for (class_304 key : field_1839) lines.add("key_" + key.method_1431() + ":" + key.method_1428());
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
