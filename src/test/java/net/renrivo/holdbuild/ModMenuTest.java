/*
 * Opens the settings through Mod Menu's configure, checks that SettingsScreen is the current
 * screen in field_1755, then clicks Done at 348, 238 and expects the Mod Menu screen back as the
 * parent.
 */
package net.renrivo.holdbuild;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.terraformersmc.modmenu.gui.ModsScreen;

import net.renrivo.holdbuild.gui.SettingsScreen;

import org.junit.jupiter.api.Test;

/** Job 9: Mod Menu's Configure opens the settings over its screen, and Done goes back to it. */
class ModMenuTest {

    @Test
    void configureOpensTheSettingsAndDoneReturnsToModMenu() {
        try (Game game = new Game(false)) {
            ModsScreen.configure(game.client);
            assertInstanceOf(SettingsScreen.class, game.client.field_1755);
            // 200 ms so the screen is laid out before the click lands.
            game.run(200);
            game.click(348, 238);
            assertInstanceOf(ModsScreen.class, game.client.field_1755);
        }
    }
}
