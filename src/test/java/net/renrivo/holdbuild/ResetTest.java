/*
 * Sets every setting to a value other than its default, rebinds the menu and toggle keys, and
 * presses Reset at 60, 238 on the settings screen. Defaults are taken from a new Config, so the
 * test follows any change to them. Language and accent must keep their set values, while the menu
 * key goes back to key.keyboard.b and the toggle key to the state method_1415 reports as true.
 */
package net.renrivo.holdbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_3675;
import net.renrivo.holdbuild.gui.SettingsScreen;

import org.junit.jupiter.api.Test;

/** Job 8: Reset puts back every setting but language and accent, and the menu and toggle keys. */
class ResetTest {

    @Test
    void resetKeepsOnlyLanguageAndAccent() {
        try (Game game = new Game(false)) {
            Config c = HoldBuild.CONFIG;
            c.enabled = false;
            c.rate = 7;
            c.serverRate = 3;
            c.mouse = false;
            c.activation = 71;
            c.offhand = false;
            c.lang = Config.LANG_EN;
            c.accent = 4;
            HoldBuild.menuKey.method_1422(class_3675.method_15981("key.keyboard.m"));
            HoldBuild.toggleKey.method_1422(class_3675.method_15981("key.keyboard.t"));
            game.client.method_1507(new SettingsScreen(null));
            game.run(200);
            game.click(60, 238);

            Config fresh = new Config();
            assertTrue(c.enabled && c.mouse && c.offhand);
            assertEquals(fresh.rate, c.rate);
            assertEquals(fresh.serverRate, c.serverRate);
            assertEquals(fresh.activation, c.activation);
            assertEquals(Config.LANG_EN, c.lang);
            assertEquals(4, c.accent);
            assertEquals("key.keyboard.b", HoldBuild.menuKey.method_1428());
            assertTrue(HoldBuild.toggleKey.method_1415());
        }
    }
}
