/*
 * Checks Theme's colour arithmetic on ARGB ints: alpha sets the alpha byte from a clamped
 * fraction, mix interpolates all four channels with a clamped t, and accent picks from ACCENTS
 * with a wrapped config index.
 */
package net.renrivo.holdbuild;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The colour rules of Theme. */
class ThemeTest {

    @Test
    void alphaClampsAndRounds() {
        // 0.5 * 255 = 127.5 rounds to 128, 0x80. Only the alpha byte changes.
        assertEquals(0x80123456, Theme.alpha(0xFF123456, 0.5f));
        assertEquals(0x00123456, Theme.alpha(0xFF123456, -1f));
        // The old alpha is ignored: 2 clamps to 1, which gives 0xFF even from 0x00.
        assertEquals(0xFF123456, Theme.alpha(0x00123456, 2f));
    }

    @Test
    void mixBlendsEveryChannelAndClampsT() {
        // Each channel goes halfway between 0x00 and 0xFF, 127.5, which rounds to 0x80. Alpha runs
        // the other way and lands on 0x80 too.
        assertEquals(0x80808080, Theme.mix(0xFF000000, 0x00FFFFFF, 0.5f));
        // t clamps to 1, giving the second colour exactly. At -1 it clamps to 0, giving the first.
        assertEquals(0x00FFFFFF, Theme.mix(0xFF000000, 0x00FFFFFF, 3f));
        assertEquals(0xFF000000, Theme.mix(0xFF000000, 0x00FFFFFF, -1f));
    }

    @Test
    void accentWrapsAnyIndex() {
        // HoldBuild.CONFIG is shared by every test, so it is swapped out and always restored in
        // finally.
        Config saved = HoldBuild.CONFIG;
        try {
            HoldBuild.CONFIG = new Config();
            HoldBuild.CONFIG.accent = -1;
            // -1 wraps to 7 and 9 to 1, the same wrap Config.load applies in ConfigTest.
            assertEquals(Theme.ACCENTS[7], Theme.accent());
            HoldBuild.CONFIG.accent = 9;
            assertEquals(Theme.ACCENTS[1], Theme.accent());
        } finally {
            HoldBuild.CONFIG = saved;
        }
    }
}
