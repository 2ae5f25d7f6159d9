/*
 * Rebinds the three key rows of the settings screen, checks conflicts and unbinding, then starts a
 * second Game on the same dir to show the bindings were kept in options.txt. Each row is clicked
 * at x 348 to start listening, and the next button or key is taken as its binding. The second Game
 * reads only what the first wrote, so the order of the two try blocks matters.
 */
package net.renrivo.holdbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.class_3675;
import net.renrivo.holdbuild.gui.SettingsScreen;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Job 7: rebinding the hold button and the menu and toggle keys, conflicts, and the options file after a restart. */
class RebindTest {

    @Test
    void rowsTakeTheirInputsAndConflictsAreNamed() {
        Path dir = Game.tempDir();
        try (Game game = new Game(dir, false)) {
            // A null parent, so closing leaves no screen open.
            SettingsScreen screen = new SettingsScreen(null);
            game.client.method_1507(screen);
            game.run(200);

            game.click(348, 100);
            // Sent straight to the handler, not through the Robot, so nothing is left held.
            game.client.onMouseButton(GLFW.GLFW_MOUSE_BUTTON_MIDDLE, GLFW.GLFW_PRESS);
            assertTrue(HoldBuild.CONFIG.mouse);
            assertEquals(GLFW.GLFW_MOUSE_BUTTON_MIDDLE, HoldBuild.CONFIG.activation);
            game.click(348, 100);
            game.key(GLFW.GLFW_KEY_G);
            assertFalse(HoldBuild.CONFIG.mouse);
            assertEquals(GLFW.GLFW_KEY_G, HoldBuild.CONFIG.activation);

            game.click(348, 118);
            // The second click is taken as the row's input, and a left click cancels, leaving the
            // default key.keyboard.b.
            game.click(348, 118);
            assertEquals("key.keyboard.b", HoldBuild.menuKey.method_1428(), "a main button cancels");
            game.click(348, 118);
            game.client.onMouseButton(GLFW.GLFW_MOUSE_BUTTON_4, GLFW.GLFW_PRESS);
            assertEquals("key.mouse.4", HoldBuild.menuKey.method_1428());
            game.click(348, 118);
            game.key(GLFW.GLFW_KEY_ESCAPE);
            assertEquals("key.mouse.4", HoldBuild.menuKey.method_1428(), "Escape cancels");

            game.click(348, 136);
            game.key(GLFW.GLFW_KEY_1);
            // The conflict text is read from a private field of the screen by reflection.
            assertEquals("Hotbar Slot 1", Game.field(screen, "conflictToggle"));
            assertEquals("1", Lang.keyName(class_3675.method_15981(HoldBuild.toggleKey.method_1428())));
            game.moveTo(348, 136);
            // The cursor hovers the row and a frame is drawn before the pixels are searched for
            // amber.
            game.run(50);
            assertTrue(game.drawn(0xFBBF24, 298, 128, 398, 144), "the conflicting key in amber");
            // The binding is written to options.txt at once, not only when the screen closes.
            assertTrue(game.file("options.txt").contains("key_key.holdbuild.toggle:key.keyboard.1"));

            game.click(348, 136);
            game.key(GLFW.GLFW_KEY_DELETE);
            // method_1415 reports true after Delete, and options.txt still has the menu key bound
            // to mouse 4.
            assertTrue(HoldBuild.toggleKey.method_1415());
            assertTrue(game.file("options.txt").contains("key_key.holdbuild.settings:key.mouse.4"));
            game.click(348, 136);
            game.key(GLFW.GLFW_KEY_0);
            assertEquals("0", Lang.keyName(class_3675.method_15981(HoldBuild.toggleKey.method_1428())));
        }
        try (Game game = new Game(dir, false)) {
            game.key(GLFW.GLFW_KEY_2);
            // Slot index 1 shows that key 2 still selects the hotbar, so the game's own bindings
            // survive the restart.
            assertEquals(1, game.client.field_1724.selectedSlot, "the hotbar keys from options.txt");
            game.key(GLFW.GLFW_KEY_0);
            assertFalse(HoldBuild.CONFIG.enabled, "the toggle key from options.txt");
        }
    }
}
