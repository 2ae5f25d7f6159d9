package net.renrivo.holdbuild;

/**
 * Цвета интерфейса настроек.
 */
public final class Theme {

    private Theme() {
    }

    // Акцентные цвета; порядок совпадает с ACCENT_KEYS, первый — по умолчанию.
    public static final int[] ACCENTS = {
        0xFFA970FF, // purple
        0xFF7C83FF, // indigo
        0xFF3DB8F5, // sky
        0xFF2DD4BF, // teal
        0xFF4ADE80, // green
        0xFFFBBF24, // amber
        0xFFFB7185, // coral
        0xFFF472B6, // pink
    };

    /**
     * Must keep the same length and order as ACCENTS. Both load and accent() wrap the index by
     * ACCENTS.length.
     */
    public static final String[] ACCENT_KEYS = {
        "purple", "indigo", "sky", "teal", "green", "amber", "coral", "pink"
    };

    public static int accent() {
        // Wrapped again here because CONFIG.accent can be set without going through load.
        return ACCENTS[Math.floorMod(HoldBuild.CONFIG.accent, ACCENTS.length)];
    }

    public static final int OVERLAY = 0xB80B0B0F;

    // остальные цвета
    public static final int PANEL = 0xF2161619;
    public static final int HEADER = 0xFF1C1C21;
    public static final int CARD = 0xFF212127;
    public static final int CARD_HOVER = 0xFF292930;
    public static final int FIELD = 0xFF15151A;
    public static final int LINE = 0xFF2E2E36;
    public static final int TRACK = 0xFF34343D;
    public static final int TEXT = 0xFFEDEDF2;
    public static final int TEXT_DIM = 0xFF9C9CA8;
    public static final int TEXT_MUTED = 0xFF6C6C78;
    public static final int ERROR = 0xFFFF6B6B;

    /** Цвет с нужной прозрачностью, 0xRRGGBB берётся из исходного. */
    public static int alpha(int color, float opacity) {
        // Opacity is clamped to 0..1 first. For example, 0.5 gives round(127.5) = 128, which is
        // alpha 0x80.
        int a = Math.round(Math.max(0f, Math.min(1f, opacity)) * 255f);
        return (a << 24) | (color & 0xFFFFFF);
    }

    /** Линейная смесь двух цветов по каналам, включая альфу; t от 0 до 1. */
    public static int mix(int from, int to, float t) {
        t = Math.max(0f, Math.min(1f, t));
        // Alpha is read with >>> so 0xFF stays 255 instead of going negative. Halfway from alpha
        // 0xFF to 0x00 gives 0x80.
        int fa = from >>> 24, fr = (from >> 16) & 0xFF, fg = (from >> 8) & 0xFF, fb = from & 0xFF;
        int ta = to >>> 24, tr = (to >> 16) & 0xFF, tg = (to >> 8) & 0xFF, tb = to & 0xFF;
        return (Math.round(fa + (ta - fa) * t) << 24)
            | (Math.round(fr + (tr - fr) * t) << 16)
            | (Math.round(fg + (tg - fg) * t) << 8)
            | Math.round(fb + (tb - fb) * t);
    }
}
