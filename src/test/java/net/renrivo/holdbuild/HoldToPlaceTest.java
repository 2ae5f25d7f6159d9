/*
 * Tests holding the activation button in a running Game. The Robot holds the right button and the
 * number of placed blocks is watched over time. Comparing it with the single-player rate, the
 * server rate and the game's own repeated use shows which rate drives placement. A chest and a
 * disabled mod show the cases where the mod stands aside.
 */
package net.renrivo.holdbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: holding the activation button places at the rate of the world type. */
class HoldToPlaceTest {

    @Test
    void holdingPlacesAtTheSinglePlayerRateAndKeepsTheGamesUseOut() {
        try (Game game = new Game(false)) {
            HoldBuild.CONFIG.rate = 1;
            // The server rate is set far apart so that any use of it would show in the count.
            HoldBuild.CONFIG.serverRate = 200;
            game.holdRight(true);
            game.until(() -> game.placed() == 1, "the first block");
            game.run(500);
            // rate 1: the next is a second away; the game's own use would have placed two more by now
            assertEquals(1, game.placed());
            game.holdRight(false);
            game.run(100);

            HoldBuild.CONFIG.rate = 200;
            game.holdRight(true);
            // three more in front of the first, then the next cell is where the player stands
            game.until(() -> game.placed() == 4, "four blocks");
            game.run(300);
            assertEquals(4, game.placed());
            // With 64 to start, as PlacementRulesTest's creative case shows, four placed blocks
            // leave 60.
            assertEquals(60, game.client.field_1724.method_6047().method_7947());
        }
    }

    @Test
    void onAServerHoldingPlacesAtTheServerRate() {
        try (Game game = new Game(true)) {
            HoldBuild.CONFIG.rate = 200;
            // The single-player rate is high here, so one block after 500 ms shows that only the
            // server rate is applied.
            HoldBuild.CONFIG.serverRate = 1;
            game.holdRight(true);
            game.until(() -> game.placed() == 1, "the first block");
            game.run(500);
            assertEquals(1, game.placed());
        }
    }

    @Test
    void aBlockThatTakesTheClickGetsItOnceWhileHeldAndNothingIsPlaced() {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard output is captured so the chest's "Opened" lines can be counted. The finally
        // restores it even if the Game fails to start.
        System.setOut(new PrintStream(log, true));
        try (Game game = new Game(false)) {
            game.aimAtChest(); // with stone in the main hand
            game.holdRight(true);
            game.run(500);
            assertEquals(0, game.placed());
            // Exactly one line after 500 ms of holding: the click reaches the chest once, not once
            // per placement tick.
            assertEquals(1, log.toString().lines().filter(line -> line.contains("Opened chest at 2 1 2")).count());
        } finally {
            System.setOut(out);
        }
    }

    @Test
    void disabledLeavesTheGamesOwnUse() {
        try (Game game = new Game(false)) {
            HoldBuild.CONFIG.enabled = false;
            game.holdRight(true);
            game.until(() -> game.placed() == 2, "the game's own second block");
            assertTrue(game.placed() < 4);
        }
    }
}
