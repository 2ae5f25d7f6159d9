/*
 * Drives one client through pressing T while nothing is bound to it, then B, a click at (348,
 * 136), T and Escape to bind it in settings, then T again, and checks that placing turns off, the
 * overlay reads the off message and the config file records it.
 */
package net.renrivo.holdbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Job 5: the toggle key, once bound in settings, flips placing, says so in the HUD and saves. */
class ToggleKeyTest {

    @Test
    void theToggleKeyBoundInSettingsFlipsPlacingAndSaves() {
        try (Game game = new Game(false)) {
            game.key(GLFW.GLFW_KEY_T);
            assertNull(game.client.field_1705.overlay, "unbound by default");
            game.key(GLFW.GLFW_KEY_B);
            game.click(348, 136);
            game.key(GLFW.GLFW_KEY_T);
            game.key(GLFW.GLFW_KEY_ESCAPE);
            assertNull(game.client.field_1755);

            game.key(GLFW.GLFW_KEY_T);
            assertFalse(HoldBuild.CONFIG.enabled);
            assertEquals("HoldBuild off", game.client.field_1705.overlay.getString());
            // The save is waited for by polling the file until it holds the flag, not read once
            // right after the key press.
            game.until(() -> game.file("config/holdbuild.json").contains("\"enabled\": false"), "the save");
        }
    }
}
