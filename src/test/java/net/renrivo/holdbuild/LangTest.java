/*
 * Tests Lang's string lookup, its JSON parser, its private loader and its key names. The first
 * test writes the game's language to options.txt before a Game starts, then switches the config
 * language to show that auto follows the game while en and ru use the mod's own files. The other
 * tests set HoldBuild.CONFIG.lang directly and check the fallbacks: the key itself for a missing
 * entry, the raw text for a bad pattern, and mouse numbers or the game's own names for keys.
 */
package net.renrivo.holdbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.class_3675;

/** Job 11 and the rules of Lang: parsing, the lookup order and key names. */
class LangTest {

    /**
     * Index 1 of Enums.MOUSE, which the names asserted below show to be the right button.
     */
    private static final class_3675.class_306 RIGHT = Enums.MOUSE.method_1447(1);

    @Test
    void eachLanguageComesFromItsOwnFilesAndAutoFollowsTheGame() throws Exception {
        Path dir = Game.tempDir();
        Files.writeString(dir.resolve("options.txt"), "lang:ru_ru\n");
        try (Game game = new Game(dir, false)) {
            assertEquals(Config.LANG_AUTO, HoldBuild.CONFIG.lang);
            assertEquals("Готово", Lang.get("gui.holdbuild.done"));
            // In auto mode the key name is the game's own, not the mod's, even though the strings
            // come out in Russian.
            assertEquals("Right Button", Lang.keyName(RIGHT), "the game's own key name");
            HoldBuild.CONFIG.lang = Config.LANG_EN;
            assertEquals("Done", Lang.get("gui.holdbuild.done"));
            assertEquals("Right Mouse", Lang.keyName(RIGHT));
            HoldBuild.CONFIG.lang = Config.LANG_RU;
            assertEquals("Готово", Lang.get("gui.holdbuild.done"));
            assertEquals("ПКМ", Lang.keyName(RIGHT));
            assertEquals("Вкл: зажми ПКМ, чтобы ставить блоки",
                Lang.get("gui.holdbuild.main.on", HoldBuild.activationName()));
        }
    }

    @Test
    void parseReadsEscapesAndDropsADanglingKey() {
        Map<String, String> map = Lang.parse("{\"a\\n\": \"b\\t\\\"q\\\" \\\\ \\u0416\", \"x\": \"1\", \"x\": \"2\", \"tail\"}");
        assertEquals(Map.of("a\n", "b\t\"q\" \\ Ж", "x", "2"), map);
        assertThrows(RuntimeException.class, () -> Lang.parse("{\"a\": \"\\u12\"}"));
    }

    @Test
    void aBrokenOrMissingFileGivesAnEmptyMap() throws Exception {
        // load is private and static, so it is reached by reflection and invoked with a null
        // receiver.
        Method load = Lang.class.getDeclaredMethod("load", String.class);
        load.setAccessible(true);
        assertEquals(Map.of(), load.invoke(null, "/broken-lang.json"));
        assertEquals(Map.of(), load.invoke(null, "/no-such-lang.json"));
    }

    @Test
    void lookupEndsAtTheKeyAndABadPatternIsShownAsItIs() {
        HoldBuild.CONFIG.lang = Config.LANG_RU;
        assertEquals("no.such.key", Lang.get("no.such.key"));
        // "100%" is not a valid format pattern, so the text is returned as it is instead of
        // throwing.
        assertEquals("100%", Lang.get("100%", 5));
        HoldBuild.CONFIG.lang = Config.LANG_AUTO;
        assertEquals("no.such.key", Lang.get("no.such.key"));
    }

    @Test
    void keyNamesFallBackToTheMouseNumberThenToTheGame() {
        HoldBuild.CONFIG.lang = Config.LANG_RU;
        // A mouse button without a name of its own is shown by number, one above its index, so
        // index 5 becomes 6.
        assertEquals("Мышь 6", Lang.keyName(Enums.MOUSE.method_1447(5)));
        HoldBuild.CONFIG.lang = Config.LANG_EN;
        assertEquals("Mouse 4", Lang.keyName(Enums.MOUSE.method_1447(3)));
        assertEquals("G", Lang.keyName(Enums.KEYSYM.method_1447(71)));
        // A key the mod gives no name falls back to the game's name, of which only the Shift part
        // is checked.
        assertTrue(Lang.keyName(Enums.KEYSYM.method_1447(340)).contains("Shift"));
    }
}
