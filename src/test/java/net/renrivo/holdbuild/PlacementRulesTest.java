/*
 * Tests HoldBuild.placementHand against one player state at a time, and creative placement in a
 * running Game. Each refusing flag is set, checked and cleared before the next, so every null has
 * a single cause. The hotbar slots change what the hands hold: slot 2 holds lily pads, slot 1
 * leaves the off hand as the only source, and slot 0 holds stone for the item cooling case.
 */
package net.renrivo.holdbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.class_1799;
import net.minecraft.class_7923;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

/** The placement rules of HoldBuild: the hand it places from, and what counts as placed. */
class PlacementRulesTest {

    @Test
    void placementHandRefusesEachCase() {
        try (Game game = new Game(false)) {
            class_746 player = game.client.field_1724;
            assertEquals(Enums.MAIN_HAND, HoldBuild.placementHand(game.client));
            player.spectator = true;
            assertNull(HoldBuild.placementHand(game.client), "spectator");
            player.spectator = false;
            player.health = 0;
            assertNull(HoldBuild.placementHand(game.client), "dead");
            player.health = 20;
            player.usingItem = true;
            assertNull(HoldBuild.placementHand(game.client), "using an item");
            player.usingItem = false;
            player.riding = true;
            assertNull(HoldBuild.placementHand(game.client), "riding");
            player.riding = false;
            game.client.field_1761.breaking = true;
            assertNull(HoldBuild.placementHand(game.client), "breaking a block");
            game.client.field_1761.breaking = false;

            player.selectedSlot = 2;
            // The off hand still holds a block here, yet the result is null: a main-hand item that
            // is refused does not pass the choice to the off hand.
            assertNull(HoldBuild.placementHand(game.client), "lily pads, and no falling through to the off hand");
            player.selectedSlot = 1;
            assertEquals(Enums.OFF_HAND, HoldBuild.placementHand(game.client));
            HoldBuild.CONFIG.offhand = false;
            assertNull(HoldBuild.placementHand(game.client), "off-hand option off");
            HoldBuild.CONFIG.offhand = true;
            // Slot 1 stays selected, so with the off hand emptied neither hand has anything.
            player.offHand = class_1799.EMPTY;
            assertNull(HoldBuild.placementHand(game.client), "nothing in either hand");

            player.selectedSlot = 0;
            // Stone is put into method_7357 for 1000, which is enough for the check that follows.
            player.method_7357().set(class_7923.STONE, 1000);
            assertNull(HoldBuild.placementHand(game.client), "a cooling item");
        }
    }

    @Test
    void inCreativeAPlacedBlockCountsThoughNoItemIsUsed() {
        try (Game game = new Game(false)) {
            game.client.field_1724.creative = true;
            game.holdRight(true);
            game.until(() -> game.placed() == 4, "four blocks");
            // Four blocks still count as placed though the stack stays at 64, so placement is
            // judged by the blocks placed and not by items used.
            assertEquals(64, game.client.field_1724.method_6047().method_7947());
        }
    }
}
