/*
 * Selects an empty hotbar slot so that only the off hand holds a block, then shows that aiming at
 * the chest places nothing. Turning back to the floor places grass from the off hand. The pitch at
 * start is saved so the floor view can be restored after aiming at the chest.
 */
package net.renrivo.holdbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_2680;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Job 3: with an empty main hand the off hand places, but not at a block that takes the empty-hand click. */
class OffHandTest {

    @Test
    void anEmptyMainHandPlacesFromTheOffHandButNotAtTheChest() {
        try (Game game = new Game(false)) {
            // Key 2 selects slot index 1, as RebindTest asserts, which PlacementRulesTest shows is
            // the slot that leaves the main hand empty.
            game.key(GLFW.GLFW_KEY_2);
            class_746 player = game.client.field_1724;
            float floorPitch = player.pitch;
            game.aimAtChest();
            game.holdRight(true);
            game.run(500);
            assertEquals(0, game.placed(), "the chest takes the click");
            game.holdRight(false);
            game.run(100);

            player.yaw = 0;
            player.pitch = floorPitch;
            game.holdRight(true);
            game.until(() -> game.block(0, 1, 3) == class_2680.GRASS_BLOCK, "grass from the off hand");
        }
    }
}
