/*
 * Tests how Config.load reads config/holdbuild.json under the Fabric game dir, and what it does
 * with missing, broken or out-of-range values. loadFrom writes a file into a fresh temporary dir
 * and loads from it, so no call sees another's file. The first test runs a whole Game to show that
 * the file is read at start and the in-memory values are written on close. The last test shows
 * that saveAsync, flush and load round-trip every field.
 */
package net.renrivo.holdbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Job 10 and the rules of Config.load: what falls back, and to what. */
class ConfigTest {

    private static Config loadFrom(String json) throws IOException {
        Path dir = Game.tempDir();
        // Config.load finds the file through FabricLoader's gameDir, so it is pointed at the new
        // dir before loading.
        FabricLoader.getInstance().gameDir = dir;
        // With null no config dir is created, which is the missing-file case.
        if (json != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/holdbuild.json"), json);
        }
        return Config.load();
    }

    @Test
    void theFileIsReadAtStartAndWrittenWhenTheGameStops() throws IOException {
        Path dir = Game.tempDir();
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/holdbuild.json"), "{\"enabled\": false, \"rate\": 5, \"accent\": 2}");
        Game game = new Game(dir, false);
        assertFalse(HoldBuild.CONFIG.enabled);
        assertEquals(5, HoldBuild.CONFIG.rate);
        // Changed only in memory after start, so finding 7 in the file proves that close wrote the
        // live values and not just the file it read.
        HoldBuild.CONFIG.serverRate = 7;
        game.close();
        String saved = game.file("config/holdbuild.json");
        // The contains checks depend on the exact "key": value spacing the save writes.
        assertTrue(saved.contains("\"rate\": 5") && saved.contains("\"serverRate\": 7")
            && saved.contains("\"accent\": 2"), saved);
    }

    @Test
    void missingAndBrokenFilesGiveDefaults() throws IOException {
        Config fresh = new Config();
        Config missing = loadFrom(null);
        assertEquals(fresh.rate, missing.rate);
        assertEquals(fresh.serverRate, missing.serverRate);

        // The closing brace is left off. The test expects a non-number rate and a serverRate
        // beyond int range to give the defaults rather than clamped values, a non-true enabled to
        // read as false, and offhand to be read even though the object is never closed.
        Config broken = loadFrom("{\"rate\": \"fast\", \"serverRate\": 99999999999, \"enabled\": 1, \"offhand\": true");
        assertEquals(Config.DEFAULT_RATE, broken.rate);
        assertEquals(Config.DEFAULT_SERVER_RATE, broken.serverRate);
        assertFalse(broken.enabled, "anything but true reads as false");
        assertTrue(broken.offhand);

        Path dir = Game.tempDir();
        // A directory where the file should be makes reading fail, and the test expects defaults
        // again.
        Files.createDirectories(dir.resolve("config/holdbuild.json"));
        FabricLoader.getInstance().gameDir = dir;
        assertEquals(Config.DEFAULT_RATE, Config.load().rate, "an unreadable file");
    }

    @Test
    void ratesAreClampedAndAnOldFileGetsItsServerRateFromRate() throws IOException {
        // A file with only rate copies it into serverRate, so 5 gives 5.
        assertEquals(5, loadFrom("{\"rate\": 5}").serverRate);
        assertEquals(Config.DEFAULT_SERVER_RATE, loadFrom("{\"rate\": 60}").serverRate);
        // 500 is clamped down to MAX_RATE and 0 up to MIN_RATE.
        Config clamped = loadFrom("{\"rate\": 500, \"serverRate\": 0}");
        assertEquals(Config.MAX_RATE, clamped.rate);
        assertEquals(Config.MIN_RATE, clamped.serverRate);
    }

    @Test
    void anInvalidActivationGoesBackToTheRightButton() throws IOException {
        Config key = loadFrom("{\"mouse\": false, \"activation\": 71}");
        assertFalse(key.mouse);
        assertEquals(GLFW.GLFW_KEY_G, key.activation);
        // Neither value is accepted for its kind of input, so both fall back to the right mouse
        // button with mouse set to true.
        for (String bad : new String[] {"{\"mouse\": false, \"activation\": 20}", "{\"activation\": 8}"}) {
            Config c = loadFrom(bad);
            assertTrue(c.mouse, bad);
            assertEquals(GLFW.GLFW_MOUSE_BUTTON_RIGHT, c.activation, bad);
        }
    }

    @Test
    void langIsOneOfThreeAndAccentWraps() throws IOException {
        assertEquals(Config.LANG_RU, loadFrom("{\"lang\": \"ru\"}").lang);
        // Any language but the known ones reads as LANG_AUTO.
        assertEquals(Config.LANG_AUTO, loadFrom("{\"lang\": \"de\"}").lang);
        // These expect -1 to give 7 and 9 to give 1, which is wrapping modulo 8.
        assertEquals(7, loadFrom("{\"accent\": -1}").accent);
        assertEquals(1, loadFrom("{\"accent\": 9}").accent);
    }

    @Test
    void aSaveIsReadBackByLoad() throws IOException {
        Config c = loadFrom(null);
        c.enabled = false;
        c.rate = 123;
        c.serverRate = 4;
        c.mouse = false;
        c.activation = GLFW.GLFW_KEY_SPACE;
        c.offhand = false;
        c.lang = Config.LANG_EN;
        c.accent = 6;
        c.saveAsync();
        // Relies on flush finishing the write queued by saveAsync before load reads the file.
        Config.flush();
        Config back = Config.load();
        // All eight fields are joined into one string, so a failure shows every value at once.
        assertEquals(c.enabled + " " + c.rate + " " + c.serverRate + " " + c.mouse + " " + c.activation
                + " " + c.offhand + " " + c.lang + " " + c.accent,
            back.enabled + " " + back.rate + " " + back.serverRate + " " + back.mouse + " " + back.activation
                + " " + back.offhand + " " + back.lang + " " + back.accent);
    }
}
