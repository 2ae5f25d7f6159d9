package net.renrivo.holdbuild;

/**
 * Meters block placements at a given rate (per second), based on frame times.
 */
public final class PlacementClock {

    /** Больше 10 постановок в кадр мы не выдаём ни при каком fps. */
    public static final int MAX_BATCH = 10;

    /** Наносекунд в секунде. */
    private static final long SECOND = 1_000_000_000L;
    /** Длинная пауза между кадрами засчитывается не больше чем за 0,1 с. */
    private static final long MAX_GAP = 100_000_000L;

    /** Time of the previous poll, in nanoseconds. */
    private long lastTime;
    /**
     * Credit is nanoseconds times rate, and one placement costs SECOND. At rate 60, a 16.7 ms
     * frame adds about one SECOND.
     */
    private long credit;
    private boolean running;
    /** The rate may change between frames, e.g. when switching worlds. */
    private int previousRate;
    /** Time of the last placement; a new press soon after it waits out the interval. */
    private long lastFire;
    private boolean everFired;

    /** Returns how many placements are due now. */
    public int poll(int rate, long now) {
        rate = Config.clampRate(rate);
        if (!running) {
            running = true;
            lastTime = now;
            previousRate = rate;
            long sinceFire = now - lastFire;
            // At rate 10 the interval is 100 ms. A press 40 ms after the last placement starts
            // with credit 4e8 and fires once another 60 ms add 6e8.
            if (everFired && sinceFire < SECOND / rate) {
                // повторное нажатие раньше интервала — ждём его конца
                credit = Math.max(0, sinceFire) * rate;
                return 0;
            }
            credit = 0;
            // A fresh press places one block at once.
            fired(now);
            return 1;
        }
        if (rate != previousRate) {
            // Credit at rate 10 of 5e8 becomes 1e9 at rate 20. It is capped just below SECOND, so
            // a rate switch alone never fires.
            credit = Math.min(SECOND - 1, credit / previousRate * rate);
            previousRate = rate;
        }

        long dt = Math.max(0, Math.min(now - lastTime, MAX_GAP));
        lastTime = now;
        credit += dt * rate;

        // At rate 200, a full 0.1 s gap adds 2e10. The batch limit turns that into 10 placements,
        // and the remainder is capped at 1e10.
        int attempts = (int) Math.min(MAX_BATCH, credit / SECOND);
        credit -= attempts * SECOND;
        credit = Math.min(credit, SECOND * MAX_BATCH);
        if (attempts > 0) {
            fired(now);
        }
        return attempts;
    }

    private void fired(long now) {
        lastFire = now;
        everFired = true;
    }

    public boolean running() {
        return running;
    }

    /** Остановка: следующий poll начнёт отсчёт заново. */
    public void reset() {
        running = false;
        credit = 0;
    }
}
