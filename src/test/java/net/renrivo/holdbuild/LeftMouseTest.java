/*
 * Binds the activation to the left button, holds it with the Robot, and checks that four blocks
 * are placed while the floor block below is still STONE and field_1761's method_2923 reports
 * false.
 */
package net.renrivo.holdbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.InputEvent;

import net.minecraft.class_2680;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Job 4: on the left button, attacking and block breaking are held back while the mod places. */
class LeftMouseTest {

    @Test
    void holdingLeftPlacesWithoutBreakingTheFloor() {
        try (Game game = new Game(false)) {
            HoldBuild.CONFIG.activation = GLFW.GLFW_MOUSE_BUTTON_LEFT;
            Game.ROBOT.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            game.until(() -> game.placed() == 4, "four blocks");
            game.run(200);
            assertEquals(class_2680.STONE, game.block(0, 0, 3));
            assertFalse(game.client.field_1761.method_2923());
        }
    }
}
