/*
 * Drives the settings screen as a user would: clicks, drags, typing, scrolling with and without
 * Shift, and the menu key held through the Robot. Positions are panel layout coordinates that Game
 * maps to the window. The screen has a null parent, so closing it leaves field_1755 null. The
 * config is saved on close, and written asynchronously, so the file is polled before it is read.
 */
package net.renrivo.holdbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import net.renrivo.holdbuild.gui.SettingsScreen;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Job 6: the settings screen, opened and closed by the menu key, and every control on it. */
class SettingsScreenTest {

    @Test
    void everyControlChangesItsSettingAndClosingSaves() {
        try (Game game = new Game(false)) {
            game.client.method_1507(new SettingsScreen(null));
            game.run(200);
            assertTrue(game.drawn(0xA970FF, 10, 8, 26, 24), "the logo");
            game.click(200, 55);
            assertFalse(HoldBuild.CONFIG.enabled);

            game.press(12, 111, GLFW.GLFW_MOUSE_BUTTON_LEFT);
            // Dragging from the left of the slider to x 160 moves the rate to 200.
            game.moveTo(160, 111);
            game.client.onMouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE);
            assertEquals(200, HoldBuild.CONFIG.rate);

            game.click(180, 143);
            game.retype("25");
            game.key(GLFW.GLFW_KEY_ENTER);
            assertEquals(25, HoldBuild.CONFIG.serverRate);

            game.moveTo(60, 111);
            // Shift is held through the Robot because the mod reads it from GLFW, and 100 ms of
            // frames let the client see it before the scroll.
            Game.ROBOT.keyPress(KeyEvent.VK_SHIFT);
            game.run(100);
            game.client.onScroll(0, -1);
            Game.ROBOT.keyRelease(KeyEvent.VK_SHIFT);
            game.run(100);
            game.client.onScroll(0, 1);
            // The Shift scroll down and the plain scroll up together take the rate from 200 to
            // 191.
            assertEquals(191, HoldBuild.CONFIG.rate);

            game.click(250, 169);
            assertFalse(HoldBuild.CONFIG.offhand);
            // Accent swatches are 14 apart starting at 294.5, so this clicks index 3.
            game.click(294.5 + 3 * 14, 186);
            assertEquals(3, HoldBuild.CONFIG.accent);
            game.click(353, 16);
            assertEquals(Config.LANG_RU, HoldBuild.CONFIG.lang);

            game.click(348, 238);
            assertNull(game.client.field_1755);
            // The save is asynchronous, so the file is polled until the new serverRate shows,
            // before the other fields are checked.
            game.until(() -> game.file("config/holdbuild.json").contains("\"serverRate\": 25"), "the save");
            String saved = game.file("config/holdbuild.json");
            assertTrue(saved.contains("\"rate\": 191") && saved.contains("\"accent\": 3")
                && saved.contains("\"lang\": \"ru\"") && saved.contains("\"offhand\": false"), saved);
        }
    }

    @Test
    void theMenuKeyClosesOnlyAfterItWasReleased() {
        try (Game game = new Game(false)) {
            Game.ROBOT.keyPress(KeyEvent.VK_B);
            game.until(() -> game.client.field_1755 != null, "the screen");
            // A repeat for B while it is still held since opening must not close the screen. Only
            // a new press after release closes it.
            game.client.onKey(GLFW.GLFW_KEY_B, 0, GLFW.GLFW_REPEAT, 0);
            assertNotNull(game.client.field_1755, "still held since it opened");
            Game.ROBOT.keyRelease(KeyEvent.VK_B);
            game.run(100);
            Game.ROBOT.keyPress(KeyEvent.VK_B);
            game.until(() -> game.client.field_1755 == null, "closing");
            Game.ROBOT.keyRelease(KeyEvent.VK_B);
        }
    }

    @Test
    void rateFieldsTakeOnlyValidRatesAndEscapeDropsTheText() {
        try (Game game = new Game(false)) {
            game.client.method_1507(new SettingsScreen(null));
            game.run(200);
            game.click(180, 111);
            game.retype("0");
            game.run(50);
            // Searches the rate field's box for Theme.ERROR after a frame has drawn the invalid 0.
            assertTrue(game.drawn(Theme.ERROR, 161, 104, 199, 118), "invalid text in red");
            game.key(GLFW.GLFW_KEY_ENTER);
            // Enter with an invalid value leaves the rate at 60.
            assertEquals(60, HoldBuild.CONFIG.rate);

            game.click(180, 111);
            game.client.onChar('7', 0);
            game.key(GLFW.GLFW_KEY_ESCAPE);
            assertEquals(60, HoldBuild.CONFIG.rate);
            assertNotNull(game.client.field_1755, "Escape only left the field");

            game.click(180, 111);
            // A leading zero is accepted, so "05" commits as 5 when Tab leaves the field.
            game.retype("05");
            game.key(GLFW.GLFW_KEY_TAB);
            assertEquals(5, HoldBuild.CONFIG.rate);
            // No field is focused now, so Escape closes the screen instead.
            game.key(GLFW.GLFW_KEY_ESCAPE);
            assertNull(game.client.field_1755);
        }
    }
}
