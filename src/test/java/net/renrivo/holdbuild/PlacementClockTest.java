/*
 * Checks PlacementClock's arithmetic by calling poll with a rate and a nanosecond time, with no
 * game running. Each test traces credit in placements: a fresh press fires at once, credit builds
 * at rate times elapsed seconds, whole placements are paid out and the fraction is kept. Gaps are
 * capped, batches are capped, reset starts a new press that still respects the last interval, and
 * a rate change does not fire by itself.
 */
package net.renrivo.holdbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The metering rules of PlacementClock. */
class PlacementClockTest {

    /**
     * Times passed to poll are nanoseconds, so MS turns milliseconds into them.
     */
    private static final long MS = 1_000_000L;

    @Test
    void aFreshPressFiresOnceThenCreditBuildsAtTheRate() {
        PlacementClock clock = new PlacementClock();
        assertEquals(1, clock.poll(30, 0));
        // 50 ms at 30 per second is 1.5 placements: one is paid and 0.5 is carried over.
        assertEquals(1, clock.poll(30, 50 * MS), "1.5 placements of credit");
        // 0.5 carried plus 1.5 for the next 50 ms makes exactly 2.
        assertEquals(2, clock.poll(30, 100 * MS), "the half left over and 1.5 more");
    }

    @Test
    void aLongGapCountsAsATenthOfASecondAndABatchIsTenAtMost() {
        PlacementClock clock = new PlacementClock();
        clock.poll(200, 0);
        // Five seconds count as 0.1 s, so 200 per second gives 20 placements of credit. With
        // MAX_BATCH at ten this takes two polls, and the third, at the same time, has nothing
        // left.
        assertEquals(PlacementClock.MAX_BATCH, clock.poll(200, 5_000 * MS));
        assertEquals(PlacementClock.MAX_BATCH, clock.poll(200, 5_000 * MS), "the capped rest");
        assertEquals(0, clock.poll(200, 5_000 * MS));
    }

    @Test
    void aQuickRePressWaitsOutTheInterval() {
        PlacementClock clock = new PlacementClock();
        clock.poll(10, 0);
        clock.reset();
        // At rate 10 the interval is 100 ms, so a re-press 40 or 90 ms after the last placement
        // waits until 100 ms.
        assertEquals(0, clock.poll(10, 40 * MS));
        assertEquals(0, clock.poll(10, 90 * MS));
        assertEquals(1, clock.poll(10, 100 * MS));
        clock.reset();
        // 150 ms after the placement at 100 ms, a new press fires straight away.
        assertEquals(1, clock.poll(10, 250 * MS), "past the interval");
    }

    @Test
    void aRateChangeRescalesTheCreditWithoutFiring() {
        PlacementClock clock = new PlacementClock();
        clock.poll(10, 0);
        // At rate 10, 90 ms is only 0.9 of a placement.
        assertEquals(0, clock.poll(10, 90 * MS));
        assertEquals(0, clock.poll(20, 90 * MS));
        // The switch to 20 at the same instant fires nothing, and one millisecond later it fires.
        assertEquals(1, clock.poll(20, 91 * MS));
    }
}
