/*
 * Draws and runs a fixed-size settings panel for the mod, editing the shared HoldBuild.CONFIG
 * fields and the menu and toggle bindings directly as the user clicks, drags, scrolls and types.
 * method_25426 lays out every clickable element as an El in unscaled layout coordinates and picks
 * the scale and offset. Each mouse handler converts pointer positions back with lx and ly before
 * hit-testing. Each frame, method_25394 eases the hover and switch animations, then draws the
 * panel sections back to front under one translated and scaled pose. Interaction state lives in a
 * few id fields (hovered, dragging, focusedField, capturing) that the drawing, tip and preview
 * code all read. Closing commits any open number field, and removal queues an asynchronous config
 * save.
 */
package net.renrivo.holdbuild.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.renrivo.holdbuild.Config;
import net.renrivo.holdbuild.Enums;
import net.renrivo.holdbuild.HoldBuild;
import net.renrivo.holdbuild.Lang;
import net.renrivo.holdbuild.Theme;
import net.minecraft.class_10799;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_7923;

import org.joml.Matrix3x2fStack;
import org.lwjgl.glfw.GLFW;

/**
 * Settings screen drawn with the mod's own flat palette (see {@link Theme}).
 * Laid out in a fixed two-column grid (settings left, key bindings right), scaled down
 * to fit smaller game windows rather than left to clip off the bottom edge.
 */
public final class SettingsScreen extends class_437 {
    /**
     * The panel is a 408 by 254 grid. RIGHT comes to 10 + 189 + 10 = 209, so the two 189-wide
     * columns sit 10 px apart with 10 px padding on both sides (209 + 189 + 10 = 408).
     */
    private static final int W = 408, H = 254, PAD = 10, COL_W = 189;
    private static final int LEFT = PAD, RIGHT = PAD + COL_W + 10;
    private static final int COL_Y = 80;

    private static final class_2960 LOGO = class_2960.method_60655(HoldBuild.MOD_ID, "textures/gui/logo.png");

    // stable element ids — compared by integer identity, not by string
    private static final int E_LANG_AUTO = 1, E_LANG_RU = 2, E_LANG_EN = 3;
    private static final int E_MAIN = 4;
    private static final int E_SLIDER_SINGLE = 5, E_FIELD_SINGLE = 6, E_SLIDER_SERVER = 7, E_FIELD_SERVER = 8;
    private static final int E_KEY_HOLD = 9, E_KEY_MENU = 10, E_KEY_TOGGLE = 11;
    /**
     * Swatch ids run from E_SWATCH upward, one per accent. Every id is also an index into
     * hoverAnim, so all ids must stay below its length of 32.
     */
    private static final int E_OFFHAND = 12, E_RESET = 13, E_DONE = 14, E_PREVIEW = 15, E_SWATCH = 20;

    /** A laid-out clickable element in screen (scaled) coordinates. */
    private record El(int id, int x, int y, int w, int h, String tip) {
        /**
         * Takes layout coordinates, not raw pointer positions. The test is inclusive on the left
         * and top edges and exclusive on the right and bottom, so adjacent elements never both
         * claim a point.
         */
        boolean hit(double mx, double my) {
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }
    }

    private final class_437 parent;

    /**
     * Rebuilt from scratch by each method_25426 call. Drawing looks elements up by id, and at()
     * returns the first one in insertion order that contains a point.
     */
    private final List<El> els = new ArrayList<>();
    /**
     * Eased 0..1 highlight per element id, moved toward 1 while that id is hovered, dragged,
     * focused or capturing.
     */
    private final float[] hoverAnim = new float[32];
    /**
     * Switch knob positions, eased toward the enabled and offhand flags each frame.
     */
    private float mainAnim, offhandAnim;
    /**
     * lastNanos stays 0 until the first frame, which then gets a zero time step; openedAt drives
     * the slide-in.
     */
    private long lastNanos, openedAt = System.nanoTime();
    private long previewStart = System.nanoTime();
    /**
     * -1 matches no real rate, so the first drawn frame always restarts the preview cycle.
     */
    private int previewRate = -1;
    /**
     * scale never exceeds 1; ox and oy are the screen position of the panel's top-left corner
     * after scaling.
     */
    private float scale = 1f;
    private int ox, oy;

    /**
     * Each holds an element id, or -1 for none. capturing is the key row waiting for a new key,
     * and fieldText is the unsaved text of the focused number field.
     */
    private int hovered = -1, dragging = -1, focusedField = -1;
    private String fieldText = "";
    private int capturing = -1;
    /** Set once the menu key has been seen released, so a press still held from opening
     *  the screen doesn't close it right away. */
    private boolean menuKeyReleased;

    /**
     * Translated name of another binding on the same key, or null when none was found.
     */
    private String conflictHold, conflictMenu, conflictToggle;
    private class_1799 fallbackBlock;

    public SettingsScreen(class_437 parent) {
        super(class_2561.method_43470("HoldBuild"));
        this.parent = parent;
        // Starting the animations at the current flags keeps the switches from sliding when the
        // screen opens.
        this.mainAnim = HoldBuild.CONFIG.enabled ? 1f : 0f;
        this.offhandAnim = HoldBuild.CONFIG.offhand ? 1f : 0f;
    }

    @Override
    protected void method_25426() {
        // If the menu key is already physically held when the screen opens, don't count that
        // down-press toward closing the screen — wait for an actual release first.
        if (!menuKeyReleased) {
            // method_25426 may run again on resize. Since the flag is only ever set to true, here
            // or on release, a later call cannot turn it back off.
            menuKeyReleased = !menuKeyHeld();
        }

        // Scale the whole fixed-size layout down to fit the current window instead of letting
        // it clip off the bottom on smaller displays.
        scale = Math.min(1f, Math.min((this.field_22789 - 8) / (float) W, (this.field_22790 - 8) / (float) H));
        // Example: a 320 by 200 window gives scale = min(312/408, 192/254) ≈ 0.756, so the scaled
        // panel is about 308 by 192. Then ox = round((320 - 308.4) / 2) = 6 and oy = round((200 -
        // 192) / 2) = 4, which centres it.
        ox = Math.round((this.field_22789 - W * scale) / 2f);
        oy = Math.round((this.field_22790 - H * scale) / 2f);

        // Clearing before re-adding keeps ids unique, which el() relies on.
        els.clear();

        // language segmented buttons
        int lw = 30, lg = 0, lx0 = W - PAD - (lw * 3 + lg * 2);
        // The three buttons are right-aligned with no gap: lx0 = 408 - 10 - 90 = 308, so they
        // start at 308, 338 and 368. drawHeader reads els.get(0) as the leftmost button, so
        // E_LANG_AUTO must stay the first element added.
        els.add(new El(E_LANG_AUTO, lx0, 9, lw, 14, "tip.lang"));
        els.add(new El(E_LANG_RU, lx0 + lw + lg, 9, lw, 14, "tip.lang"));
        els.add(new El(E_LANG_EN, lx0 + (lw + lg) * 2, 9, lw, 14, "tip.lang"));

        // primary toggle (spans both columns)
        els.add(new El(E_MAIN, LEFT, 40, COL_W * 2 + 10, 30, "tip.main"));

        // speed sliders (LEFT column): slider track + numeric fallback field
        int sField = 38;
        // The track is 189 - 38 - 8 = 143 wide, and the number field starts at 10 + 189 - 38 =
        // 161, leaving an 8 px gap.
        els.add(new El(E_SLIDER_SINGLE, LEFT, 104, COL_W - sField - 8, 14, "tip.single"));
        els.add(new El(E_FIELD_SINGLE, LEFT + COL_W - sField, 104, sField, 14, "tip.field"));

        els.add(new El(E_SLIDER_SERVER, LEFT, 136, COL_W - sField - 8, 14, "tip.server"));
        els.add(new El(E_FIELD_SERVER, LEFT + COL_W - sField, 136, sField, 14, "tip.field"));

        // live preview strip
        els.add(new El(E_PREVIEW, LEFT, 158, COL_W, 30, "tip.preview"));

        // key bindings column: three rebind rows (sized to its own cell, not the whole row)
        int kw = 100, kx = W - PAD - kw;
        // The key buttons sit at x 408 - 10 - 100 = 298, leaving room for the row label that
        // starts at RIGHT.
        els.add(new El(E_KEY_HOLD, kx, 92, kw, 16, "tip.hold"));
        els.add(new El(E_KEY_MENU, kx, 110, kw, 16, "tip.menu"));
        els.add(new El(E_KEY_TOGGLE, kx, 128, kw, 16, "tip.toggle"));

        // options (RIGHT column): offhand toggle + accent swatches
        els.add(new El(E_OFFHAND, RIGHT, 162, COL_W, 14, "tip.offhand"));
        // Right-aligns the swatch row. With 8 accents the row is 8 × 14 - 3 = 109 px wide, starting
        // at x 289.
        int sw = 11, sg = 3, sx0 = W - PAD - (Theme.ACCENTS.length * (sw + sg) - sg);
        for (int i = 0; i < Theme.ACCENTS.length; i++) {
            els.add(new El(E_SWATCH + i, sx0 + i * (sw + sg), 181, sw, sw, "tip.accent"));
        }

        // footer actions
        els.add(new El(E_RESET, LEFT, 230, 100, 16, "tip.reset"));
        // Done mirrors Reset at x 298, flush with the right padding.
        els.add(new El(E_DONE, W - PAD - 100, 230, 100, 16, "tip.done"));

        // Computed here so the key rows show conflict colours from the first frame.
        refreshConflicts();
    }

    /**
     * Linear search by id. It throws when the id was not laid out, so it must only be called after
     * method_25426 has filled els.
     */
    private El el(int id) {
        for (El e : els) if (e.id == id) return e;
        throw new IllegalStateException("no element " + id);
    }

    /**
     * Inverse of the pose applied in rendering: subtract the offset, then divide by scale. With ox
     * 6 and scale 0.756, screen x 100 maps to layout x ≈ 124.3.
     */
    private double lx(double sx) { return (sx - ox) / scale; }
    private double ly(double sy) { return (sy - oy) / scale; }

    /**
     * Returns null when no element contains the point.
     */
    private El at(double lxv, double lyv) {
        for (El e : els) if (e.hit(lxv, lyv)) return e;
        return null;
    }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {
        // semi-transparent overlay so the world stays visible behind the panel, rather than
        // vanilla's opaque menu backdrop
        if (this.field_22787 != null && this.field_22787.field_1687 != null) {
            // The overlay and the field_1705.method_72738 call only run when field_1687 is
            // non-null; otherwise the inherited background is drawn.
            g.method_25294(0, 0, this.field_22789, this.field_22790, Theme.OVERLAY);
            this.field_22787.field_1705.method_72738();
        } else {
            super.method_25420(g, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        long now = System.nanoTime();
        // Elapsed seconds since the previous frame, capped at 0.1 so a stall doesn't make
        // animations jump. At 60 frames per second fdt is about 0.0167, so a hover fade at rate 9
        // takes about 7 frames.
        float fdt = lastNanos == 0 ? 0f : Math.min(0.1f, (now - lastNanos) / 1_000_000_000f);
        lastNanos = now;

        // Hover is recomputed every frame from the pointer, so elements under a still pointer
        // still update after a relayout.
        El hit = at(lx(mouseX), ly(mouseY));
        hovered = hit == null ? -1 : hit.id;
        // Loops over all 32 slots, so elements that lost hover keep fading out.
        for (int i = 0; i < hoverAnim.length; i++) {
            float tgt = (i == hovered || i == dragging || i == focusedField || i == capturing) ? 1f : 0f;
            hoverAnim[i] = approach(hoverAnim[i], tgt, fdt * 9f);
        }
        mainAnim = approach(mainAnim, HoldBuild.CONFIG.enabled ? 1f : 0f, fdt * 10f);
        offhandAnim = approach(offhandAnim, HoldBuild.CONFIG.offhand ? 1f : 0f, fdt * 10f);

        // easeOutQuad slide-in over ~140 ms after open
        float t = Math.min(1f, (now - openedAt) / 140_000_000f);
        // At 70 ms, t is 0.5 and the panel sits (0.5)^2 × 8 = 2 px below its final place. From 140
        // ms on the offset is 0.
        float slide = (1 - t) * (1 - t) * 8f;

        // Translate then scale, so layout coordinates are multiplied by scale before the offset is
        // added; lx and ly undo exactly this.
        Matrix3x2fStack pose = g.method_51448();
        pose.pushMatrix();
        pose.translate(ox, oy + slide);
        pose.scale(scale, scale);
        int accent = Theme.accent();

        // Order matters: later calls paint over earlier ones, so the panel surface comes first.
        drawPanel(g, accent);
        drawHeader(g, accent);
        drawMain(g, accent);
        drawSpeed(g, accent, now);
        drawControls(g, accent);
        drawFooter(g, accent);

        // Pops the matrix pushed above so later rendering sees the pose unchanged.
        pose.popMatrix();
    }

    private void drawPanel(class_332 g, int accent) {
        // layered drop shadow + flat surface
        for (int i = 1; i <= 4; i++) {
            // Four rings, each 1 px larger and shifted 2 px down, stack their 10% black so the
            // shadow darkens toward the panel edge.
            round(g, -i, -i + 2, W + i * 2, H + i * 2, Theme.alpha(0xFF000000, 0.10f));
        }
        round(g, 0, 0, W, H, Theme.PANEL);

        // header band (accent gradient line on top edge)
        g.method_25294(1, 0, W - 1, 32, Theme.HEADER);
        g.method_25294(0, 1, 1, 32, Theme.HEADER);
        g.method_25294(W - 1, 1, W, 32, Theme.HEADER);
        int segs = 24;
        // Integer division spreads the 406 inner pixels over 24 segments with no gaps; segment 0
        // spans 1..17 and segment 23 ends at 407. Colour fades from full accent to 35% alpha
        // across them.
        for (int i = 0; i < segs; i++) {
            int x0 = 1 + ((W - 2) * i) / segs, x1 = 1 + ((W - 2) * (i + 1)) / segs;
            g.method_25294(x0, 0, x1, 2, Theme.mix(accent, Theme.alpha(accent, 0.35f), i / (float) (segs - 1)));
        }
        g.method_25294(0, 32, W, 33, Theme.LINE);
    }

    private void drawHeader(class_332 g, int accent) {
        // app-icon logo + wordmark
        g.method_25290(class_10799.field_56883, LOGO, PAD, 8, 0f, 0f, 16, 16, 16, 16);
        g.method_51439(this.field_22793, class_2561.method_43470("HoldBuild").method_27694(s -> s.method_10982(true)), PAD + 22, 8, Theme.TEXT, false);
        g.method_51433(this.field_22793, Lang.get("gui.holdbuild.tagline"), PAD + 22, 19, Theme.TEXT_DIM, false);

        // version pill + language segmented control, right-aligned together
        String ver = "v" + HoldBuild.version();
        // The version pill is placed 8 px left of the first laid-out element, which is the Auto
        // language button.
        int pillW = this.field_22793.method_1727(ver) + 8, pillX = els.get(0).x() - 8 - pillW;
        round(g, pillX, 10, pillW, 12, Theme.CARD);
        g.method_51433(this.field_22793, ver, pillX + 4, 12, Theme.TEXT_MUTED, false);

        El a = el(E_LANG_AUTO);
        // One backing strip spans all three buttons, using three times one button's width because
        // the gap lg is 0.
        round(g, a.x() - 1, a.y() - 1, a.w() * 3 + 2, a.h() + 2, Theme.FIELD);
        String[] labels = { Lang.get("gui.holdbuild.lang.auto"), "RU", "EN" };
        String[] codes = { Config.LANG_AUTO, Config.LANG_RU, Config.LANG_EN };
        for (int i = 0; i < 3; i++) {
            El e = el(E_LANG_AUTO + i);
            // The selected button gets a solid accent fill. The others only get a hover tint once
            // the animation passes 0.01, which skips near-invisible draws.
            boolean sel = HoldBuild.CONFIG.lang.equals(codes[i]);
            if (sel) round(g, e.x(), e.y(), e.w(), e.h(), accent);
            else if (hoverAnim[e.id()] > 0.01f)
                round(g, e.x(), e.y(), e.w(), e.h(), Theme.alpha(Theme.CARD_HOVER, hoverAnim[e.id()]));
            int c = sel ? onAccent(accent) : Theme.mix(Theme.TEXT_DIM, Theme.TEXT, hoverAnim[e.id()]);
            centered(g, labels[i], e.x() + e.w() / 2, e.y() + 3, c);
        }
    }

    private void drawMain(class_332 g, int accent) {
        El e = el(E_MAIN);
        float h = hoverAnim[e.id()];
        round(g, e.x(), e.y(), e.w(), e.h(), Theme.mix(Theme.CARD, Theme.CARD_HOVER, h));
        // status accent bar on the leading edge
        g.method_25294(e.x(), e.y() + 3, e.x() + 2, e.y() + e.h() - 3, Theme.mix(Theme.TRACK, accent, mainAnim));
        g.method_51433(this.field_22793, Lang.get("gui.holdbuild.main.title"), e.x() + 10, e.y() + 6, Theme.TEXT, false);
        String status = HoldBuild.CONFIG.enabled
                ? Lang.get("gui.holdbuild.main.on", HoldBuild.activationName())
                : Lang.get("gui.holdbuild.main.off");
        // 60 px of the card width stay free for the switch drawn at the right edge.
        g.method_51433(this.field_22793, ellipsize(status, e.w() - 60), e.x() + 10, e.y() + 17,
                HoldBuild.CONFIG.enabled ? Theme.mix(Theme.TEXT_DIM, accent, 0.65f) : Theme.TEXT_MUTED, false);

        // toggle switch
        drawSwitch(g, e.x() + e.w() - 38, e.y() + 8, 28, 14, mainAnim, accent, h);
    }

    private void drawSpeed(class_332 g, int accent, long now) {
        section(g, Lang.get("gui.holdbuild.sec.speed"), LEFT, COL_Y, COL_W, accent);

        speedRow(g, accent, Lang.get("gui.holdbuild.speed.single"),
                HoldBuild.CONFIG.rate, 93, E_SLIDER_SINGLE, E_FIELD_SINGLE);
        speedRow(g, accent, Lang.get("gui.holdbuild.speed.server"),
                HoldBuild.CONFIG.serverRate, 125, E_SLIDER_SERVER, E_FIELD_SERVER);

        // live preview strip — demonstrates the real placement-per-second the active row is set to
        boolean preview = previewServer();
        // The strip shows the server rate while a server slider or field is targeted, and the
        // single rate otherwise; with no target it follows the connection type.
        int rate = preview ? HoldBuild.CONFIG.serverRate : HoldBuild.CONFIG.rate;
        // Restarting the cycle when the shown rate changes makes the strip begin empty rather than
        // mid-cycle.
        if (rate != previewRate) {
            previewRate = rate;
            previewStart = now;
        }
        El pe = el(E_PREVIEW);
        String label = Lang.get("gui.holdbuild.preview",
                Lang.get(preview ? "gui.holdbuild.speed.server" : "gui.holdbuild.speed.single").toLowerCase(Locale.ROOT));
        g.method_51433(this.field_22793, ellipsize(label, COL_W), pe.x(), pe.y(), Theme.TEXT_MUTED, false);

        final int slots = 10, cell = 19;
        // T is the time to fill all 10 slots at `rate` placements per second, and period adds a
        // 0.45 s pause with every slot lit. Example: rate 5 gives T = 2 and period = 2.45.
        double T = slots / (double) rate, period = T + 0.45;
        double cycle = ((now - previewStart) / 1_000_000_000.0) % period;
        // Continuing the example, 1.3 s into the cycle gives lit = floor(6.5) + 1 = 7. During the
        // pause, Math.min holds lit at 10.
        int lit = (int) Math.min(slots, Math.floor(cycle * rate) + 1);
        class_1799 stack = previewStack();
        for (int i = 0; i < slots; i++) {
            int x = pe.x() + i * cell, y = pe.y() + 11;
            g.method_25294(x, y, x + 18, y + 18, Theme.FIELD);
            outline(g, x, y, 18, 18, Theme.LINE);
            if (i < lit) {
                g.method_51445(stack, x + 1, y + 1);
                // flash the most recently placed cell
                float flash = (float) Math.max(0, 1 - (cycle - i / (double) rate) * 12);
                if (flash > 0 && i == lit - 1) g.method_25294(x + 1, y + 1, x + 17, y + 17, Theme.alpha(0xFFFFFFFF, flash * 0.55f));
            }
        }
    }

    /**
     * Draws one speed setting: the label with its unit value, the slider track and knob, and the
     * number field beside it. rowY is the label line above the slider.
     */
    private void speedRow(class_332 g, int accent, String label, int value,
                          int rowY, int sliderId, int fieldId) {
        g.method_51433(this.field_22793, label, LEFT, rowY, Theme.TEXT, false);
        String val = Lang.get("gui.holdbuild.unit", value);
        g.method_51433(this.field_22793, val, LEFT + COL_W - this.field_22793.method_1727(val), rowY, accent, false);

        El s = el(sliderId);
        float h = hoverAnim[s.id()];
        int trackY = s.y() + 5;
        g.method_25294(s.x(), trackY, s.x() + s.w(), trackY + 4, Theme.TRACK);
        float pos = toSlider(value);
        // The knob is 6 px wide, so its left edge travels over w - 6 px. The fill stops at the
        // knob's centre, knobX + 3.
        int knobX = s.x() + Math.round(pos * (s.w() - 6));
        g.method_25294(s.x(), trackY, knobX + 3, trackY + 4, Theme.mix(Theme.alpha(accent, 0.75f), accent, h));
        // tick marking rate 5
        int defaultX = s.x() + Math.round(toSlider(5) * (s.w() - 6)) + 3;
        g.method_25294(defaultX, trackY - 2, defaultX + 1, trackY + 6, Theme.alpha(Theme.TEXT, 0.35f));
        // knob
        round(g, knobX, s.y() + 1, 6, 12, Theme.mix(Theme.TEXT_DIM, Theme.TEXT, Math.max(h, 0.4f)));

        El f = el(fieldId);
        boolean focused = focusedField == fieldId;
        round(g, f.x(), f.y(), f.w(), f.h(), Theme.FIELD);
        outline(g, f.x(), f.y(), f.w(), f.h(), focused ? accent : Theme.mix(Theme.LINE, Theme.TEXT_MUTED, hoverAnim[f.id()]));
        // While focused, the field shows the raw text being typed, coloured as an error when it is
        // not a valid rate, instead of the saved value.
        String shown = focused ? fieldText : Integer.toString(value);
        boolean bad = focused && !validRate(fieldText);
        int tw = this.field_22793.method_1727(shown);
        g.method_51433(this.field_22793, shown, f.x() + (f.w() - tw) / 2, f.y() + 3, bad ? Theme.ERROR : Theme.TEXT, false);
        // The caret blinks on and off every half second and sits just right of the centred text.
        if (focused && (System.nanoTime() / 500_000_000L) % 2 == 0) {
            int cx = f.x() + (f.w() + tw) / 2 + 1;
            g.method_25294(cx, f.y() + 3, cx + 1, f.y() + f.h() - 3, accent);
        }
    }

    private void drawControls(class_332 g, int accent) {
        section(g, Lang.get("gui.holdbuild.sec.controls"), RIGHT, COL_Y, COL_W, accent);
        // conflictHold and its siblings come from refreshConflicts and are only as current as its
        // last call.
        keyRow(g, accent, E_KEY_HOLD, Lang.get("gui.holdbuild.key.hold"),
                HoldBuild.activationName(), conflictHold);
        keyRow(g, accent, E_KEY_MENU, Lang.get("gui.holdbuild.key.menu"),
                bindingName(HoldBuild.menuKey), conflictMenu);
        keyRow(g, accent, E_KEY_TOGGLE, Lang.get("gui.holdbuild.key.toggle"),
                bindingName(HoldBuild.toggleKey), conflictToggle);

        section(g, Lang.get("gui.holdbuild.sec.options"), RIGHT, 150, COL_W, accent);

        El off = el(E_OFFHAND);
        drawSwitch(g, off.x(), off.y() + 1, 22, 12, offhandAnim, accent, hoverAnim[off.id()]);
        g.method_51433(this.field_22793, ellipsize(Lang.get("gui.holdbuild.opt.offhand"), COL_W - 30), off.x() + 28, off.y() + 3,
                Theme.mix(Theme.TEXT_DIM, Theme.TEXT, Math.max(hoverAnim[off.id()], offhandAnim * 0.6f)), false);

        g.method_51433(this.field_22793, Lang.get("gui.holdbuild.opt.accent"), RIGHT, 183, Theme.TEXT_DIM, false);
        for (int i = 0; i < Theme.ACCENTS.length; i++) {
            El sw = el(E_SWATCH + i);
            // The current accent swatch always gets a full outline; the others get a hover outline
            // that fades with hoverAnim.
            if (HoldBuild.CONFIG.accent == i) outline(g, sw.x() - 2, sw.y() - 2, sw.w() + 4, sw.h() + 4, Theme.TEXT);
            else if (hoverAnim[sw.id()] > 0.01f)
                outline(g, sw.x() - 2, sw.y() - 2, sw.w() + 4, sw.h() + 4, Theme.alpha(Theme.TEXT_DIM, hoverAnim[sw.id()]));
            round(g, sw.x(), sw.y(), sw.w(), sw.h(), Theme.ACCENTS[i]);
        }
    }

    /**
     * While this row is capturing, the button pulses and shows the capture prompt. Otherwise it
     * shows the bound key, in amber when another binding shares it.
     */
    private void keyRow(class_332 g, int accent, int rowId, String label, String key, String conflict) {
        El b = el(rowId);
        g.method_51433(this.field_22793, label, RIGHT, b.y() + 4, Theme.TEXT, false);

        float h = hoverAnim[b.id()];
        boolean active = capturing == rowId;
        round(g, b.x(), b.y(), b.w(), b.h(), Theme.mix(Theme.CARD, Theme.CARD_HOVER, h));
        if (active) {
            // Alpha swings between 0.1 and 1.0 on a sine wave with a period of about 1 s (2π ×
            // 0.16 s).
            float pulse = 0.55f + 0.45f * (float) Math.sin(System.nanoTime() / 160_000_000.0);
            outline(g, b.x(), b.y(), b.w(), b.h(), Theme.alpha(accent, pulse));
            centered(g, ellipsize(Lang.get("gui.holdbuild.key.capture"), b.w() - 8), b.x() + b.w() / 2, b.y() + 4, accent);
        } else {
            outline(g, b.x(), b.y(), b.w(), b.h(), Theme.mix(Theme.LINE, accent, h * 0.8f));
            int color = conflict != null ? 0xFFFBBF24 : Theme.TEXT;
            centered(g, ellipsize(key, b.w() - 8), b.x() + b.w() / 2, b.y() + 4, color);
        }
    }

    private void drawFooter(class_332 g, int accent) {
        // one-line tip strip
        int fy = 198;
        round(g, PAD, fy, W - PAD * 2, 26, Theme.FIELD);
        g.method_25294(PAD, fy + 3, PAD + 2, fy + 23, Theme.alpha(accent, 0.8f));
        String tip = currentTip();
        // Wrapped to the strip's inner width. Only the first two lines fit the 26 px strip, so
        // longer tips are cut.
        List<class_5481> lines = this.field_22793.method_1728(class_2561.method_43470(tip), W - PAD * 2 - 16);
        for (int i = 0; i < Math.min(2, lines.size()); i++) {
            g.method_51430(this.field_22793, lines.get(i), PAD + 8, fy + 4 + i * 10, Theme.TEXT_DIM, false);
        }

        // footer actions
        El reset = el(E_RESET);
        float rh = hoverAnim[reset.id()];
        round(g, reset.x(), reset.y(), reset.w(), reset.h(), Theme.mix(Theme.CARD, Theme.CARD_HOVER, rh));
        outline(g, reset.x(), reset.y(), reset.w(), reset.h(), Theme.mix(Theme.LINE, Theme.TEXT_MUTED, rh));
        centered(g, Lang.get("gui.holdbuild.reset"), reset.x() + reset.w() / 2, reset.y() + 4, Theme.mix(Theme.TEXT_DIM, Theme.TEXT, rh));

        El done = el(E_DONE);
        float dh = hoverAnim[done.id()];
        // accent fill — stays filled even when hovered; only its brightness nudges up
        round(g, done.x(), done.y(), done.w(), done.h(), Theme.mix(accent, 0xFFFFFFFF, dh * 0.15f));
        centered(g, Lang.get("gui.holdbuild.done"), done.x() + done.w() / 2, done.y() + 4, onAccent(accent));

        // credit
        String by = "by ExampleDev";
        g.method_51433(this.field_22793, by, (W - this.field_22793.method_1727(by)) / 2, 234, Theme.alpha(Theme.TEXT_MUTED, 0.7f), false);
    }

    /**
     * Picks the footer text in priority order: an active key capture, then a focused field, then
     * the dragged (or else hovered) element's conflict, accent name or own tip key, and finally
     * the default tip.
     */
    private String currentTip() {
        if (capturing == E_KEY_HOLD) return Lang.get("gui.holdbuild.tip.capture.hold");
        if (capturing != -1) return Lang.get("gui.holdbuild.tip.capture");
        if (focusedField != -1) return Lang.get("gui.holdbuild.tip.field");
        int target = dragging != -1 ? dragging : hovered;
        if (target == E_KEY_HOLD && conflictHold != null)
            return Lang.get("gui.holdbuild.tip.conflict", conflictHold);
        if (target == E_KEY_MENU && conflictMenu != null)
            return Lang.get("gui.holdbuild.tip.conflict", conflictMenu);
        if (target == E_KEY_TOGGLE && conflictToggle != null)
            return Lang.get("gui.holdbuild.tip.conflict", conflictToggle);
        // Swatch ids map back to accent indexes by subtracting E_SWATCH, so ACCENT_KEYS needs an
        // entry for each accent.
        if (target >= E_SWATCH && target < E_SWATCH + Theme.ACCENTS.length)
            return Lang.get("gui.holdbuild.tip.accent",
                    Lang.get("gui.holdbuild.color." + Theme.ACCENT_KEYS[target - E_SWATCH]));
        for (El e : els) if (e.id() == target) return Lang.get("gui.holdbuild." + e.tip());
        return Lang.get("gui.holdbuild.tip.default");
    }

    @Override
    public boolean method_25402(class_11909 ev, boolean doubleClick) {
        // The pointer position is converted to layout coordinates before any hit test.
        double mx = lx(ev.comp_4798()), my = ly(ev.comp_4799());
        int button = ev.method_74245();

        // While a row is capturing, every press goes to the capture and no element is clicked.
        if (capturing != -1) {
            if (capturing == E_KEY_HOLD) {
                // The hold key takes any mouse button, including 0 and 1, and is stored with the
                // mouse flag set.
                if (button >= 0 && button <= GLFW.GLFW_MOUSE_BUTTON_LAST) assignHold(true, button);
            } else if (button >= GLFW.GLFW_MOUSE_BUTTON_MIDDLE && button <= GLFW.GLFW_MOUSE_BUTTON_LAST) {
                // mouse-button bindings only take the extra buttons — 0/1 stay game controls
                assignBinding(capturing, Enums.MOUSE.method_1447(button));
            } else {
                // Buttons 0 and 1 fall through to here, so a left or right click ends capture and
                // leaves the binding unchanged.
                capturing = -1; // cancel, keep the old binding
            }
            return true;
        }

        // a menu key bound to a mouse button closes the screen as well
        if (HoldBuild.menuKey.method_1433(ev)) {
            method_25419();
            return true;
        }

        // A focused field is committed before the click is handled, so the typed value is saved
        // even when the click lands on another control. A click inside the focused field keeps
        // editing.
        El hit = at(mx, my);

        // commit a focused field when clicking elsewhere
        if (focusedField != -1 && (hit == null || hit.id() != focusedField)) commitField();

        // Only the primary button activates elements. Other buttons still commit the field above
        // and are consumed.
        if (hit == null || button != 0) return true;
        switch (hit.id()) {
            case E_LANG_AUTO -> setLang(Config.LANG_AUTO);
            case E_LANG_RU -> setLang(Config.LANG_RU);
            case E_LANG_EN -> setLang(Config.LANG_EN);
            case E_MAIN -> {
                HoldBuild.CONFIG.enabled = !HoldBuild.CONFIG.enabled;
                click();
            }
            case E_SLIDER_SINGLE, E_SLIDER_SERVER -> {
                dragging = hit.id();
                // Sets the value on press, so a click on the track jumps there without needing a
                // drag.
                dragTo(hit, mx);
            }
            case E_FIELD_SINGLE, E_FIELD_SERVER -> {
                // Text is reloaded only when focus moves to a different field, so clicking the
                // focused field keeps the digits typed so far.
                if (focusedField != hit.id()) {
                    focusedField = hit.id();
                    fieldText = Integer.toString(hit.id() == E_FIELD_SINGLE
                            ? HoldBuild.CONFIG.rate : HoldBuild.CONFIG.serverRate);
                }
            }
            case E_KEY_HOLD, E_KEY_MENU, E_KEY_TOGGLE -> {
                capturing = hit.id();
                click();
            }
            case E_OFFHAND -> {
                HoldBuild.CONFIG.offhand = !HoldBuild.CONFIG.offhand;
                click();
            }
            case E_RESET -> {
                HoldBuild.CONFIG.resetToDefaults();
                // After the config reset, each of the two bindings is given its own method_1429
                // value, then bindingsChanged runs the shared follow-up.
                HoldBuild.menuKey.method_1422(HoldBuild.menuKey.method_1429());
                HoldBuild.toggleKey.method_1422(HoldBuild.toggleKey.method_1429());
                bindingsChanged();
                click();
            }
            case E_DONE -> {
                click();
                method_25419();
            }
            default -> {
                // Any other id in the swatch range selects that accent by index; ids outside that
                // range do nothing.
                if (hit.id() >= E_SWATCH && hit.id() < E_SWATCH + Theme.ACCENTS.length) {
                    HoldBuild.CONFIG.accent = hit.id() - E_SWATCH;
                    click();
                }
            }
        }
        return true;
    }

    @Override
    public boolean method_25403(class_11909 ev, double dx, double dy) {
        if (dragging != -1) {
            // Uses the stored dragged element rather than a fresh hit test, so dragging keeps
            // working when the pointer leaves the track.
            dragTo(el(dragging), lx(ev.comp_4798()));
            return true;
        }
        return super.method_25403(ev, dx, dy);
    }

    @Override
    public boolean method_25406(class_11909 ev) {
        // Cleared on any release, so the next drag needs a new press on a slider.
        dragging = -1;
        return super.method_25406(ev);
    }

    @Override
    public boolean method_25401(double mx, double my, double sx, double sy) {
        El hit = at(lx(mx), ly(my));
        if (hit != null && sy != 0) {
            // One step per wheel notch in the scroll direction, or ten with Shift held. Example:
            // rate 5 with Shift and an upward scroll becomes clampRate(15).
            int step = (int) Math.signum(sy) * (shiftDown() ? 10 : 1);
            if (hit.id() == E_SLIDER_SINGLE || hit.id() == E_FIELD_SINGLE) {
                HoldBuild.CONFIG.rate = Config.clampRate(HoldBuild.CONFIG.rate + step);
                // Keeps an open field in step with the new value; otherwise committing it later
                // would write back the stale typed text.
                if (focusedField == E_FIELD_SINGLE) fieldText = Integer.toString(HoldBuild.CONFIG.rate);
                return true;
            }
            if (hit.id() == E_SLIDER_SERVER || hit.id() == E_FIELD_SERVER) {
                HoldBuild.CONFIG.serverRate = Config.clampRate(HoldBuild.CONFIG.serverRate + step);
                if (focusedField == E_FIELD_SERVER) fieldText = Integer.toString(HoldBuild.CONFIG.serverRate);
                return true;
            }
        }
        return super.method_25401(mx, my, sx, sy);
    }

    @Override
    public boolean method_25404(class_11908 ev) {
        int key = ev.method_74228();
        if (capturing != -1) {
            // Escape is checked first so it cancels capture for every row instead of being bound.
            if (key == GLFW.GLFW_KEY_ESCAPE) {
                capturing = -1; // cancel, keep the old binding
            } else if (capturing == E_KEY_HOLD) {
                // Keys below GLFW_KEY_SPACE are ignored and capture stays open.
                if (key >= GLFW.GLFW_KEY_SPACE && key <= GLFW.GLFW_KEY_LAST) assignHold(false, key);
            } else if (key == GLFW.GLFW_KEY_DELETE || key == GLFW.GLFW_KEY_BACKSPACE) {
                // On the menu or toggle row, Delete or Backspace assigns class_3675.field_16237
                // instead of binding those keys.
                assignBinding(capturing, class_3675.field_16237);
            } else if (key >= GLFW.GLFW_KEY_SPACE && key <= GLFW.GLFW_KEY_LAST) {
                assignBinding(capturing, Enums.KEYSYM.method_1447(key));
            }
            return true;
        }
        if (focusedField != -1) {
            // Escape drops the typed text without saving. Enter, keypad Enter and Tab save it
            // through commitField. Every other key is swallowed while a field is focused.
            if (key == GLFW.GLFW_KEY_ESCAPE) focusedField = -1;
            else if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER
                    || key == GLFW.GLFW_KEY_TAB) commitField();
            else if (key == GLFW.GLFW_KEY_BACKSPACE && !fieldText.isEmpty())
                fieldText = fieldText.substring(0, fieldText.length() - 1);
            return true;
        }

        // configured menu key closes the screen, but only once it has been seen released
        // (see menuKeyReleased)
        if (HoldBuild.menuKey.method_1417(ev)) {
            // A menu key still held from opening the screen is consumed but ignored until
            // method_16803 sees it released.
            if (menuKeyReleased) method_25419();
            return true;
        }
        return super.method_25404(ev);
    }

    @Override
    public boolean method_16803(class_11908 ev) {
        // Once the menu key has gone up, the next press of it may close the screen.
        if (HoldBuild.menuKey.method_1417(ev)) menuKeyReleased = true;
        return super.method_16803(ev);
    }

    @Override
    public boolean method_25400(class_11905 ev) {
        if (focusedField != -1) {
            String c = ev.method_74226();
            // Only single digits are accepted, up to three characters. A lone "0" is replaced, so
            // typing 7 after "0" gives "7" rather than "07".
            if (c.length() == 1 && Character.isDigit(c.charAt(0)) && fieldText.length() < 3) {
                fieldText = fieldText.equals("0") ? c : fieldText + c;
            }
            return true;
        }
        return super.method_25400(ev);
    }

    @Override
    public void method_25419() {
        // Commits before switching to the parent so the typed value is not lost.
        if (focusedField != -1) commitField();
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    @Override
    public void method_25432() {
        if (focusedField != -1) commitField();
        // The save is queued here, so it runs on every way of leaving the screen.
        HoldBuild.CONFIG.saveAsync();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    // ---- actions -------------------------------------------------------------

    private void setLang(String lang) {
        // Re-selecting the current language only plays the click sound.
        if (!HoldBuild.CONFIG.lang.equals(lang)) {
            HoldBuild.CONFIG.lang = lang;
            refreshConflicts();
        }
        click();
    }

    private void dragTo(El s, double mx) {
        // Maps the pointer onto the knob-centre range: s.x() + 3 gives 0 and s.x() + w - 3 gives
        // 1, clamped beyond those. Example: with w 143 the midpoint gives 0.5, and fromSlider(0.5)
        // = round(1 + 199 × 0.25) = 51.
        float t = (float) ((mx - s.x() - 3) / (s.w() - 6));
        int value = fromSlider(Math.max(0f, Math.min(1f, t)));
        if (s.id() == E_SLIDER_SINGLE) HoldBuild.CONFIG.rate = value;
        else HoldBuild.CONFIG.serverRate = value;
    }

    private void commitField() {
        // Invalid text is discarded and the old rate kept; focus is dropped either way.
        if (validRate(fieldText)) {
            int v = Integer.parseInt(fieldText);
            if (focusedField == E_FIELD_SINGLE) HoldBuild.CONFIG.rate = v;
            else if (focusedField == E_FIELD_SERVER) HoldBuild.CONFIG.serverRate = v;
        }
        focusedField = -1;
    }

    /**
     * Stores the hold key in the config as a raw code plus a mouse flag, then ends capture.
     * Conflicts are recomputed because the hold key changed.
     */
    private void assignHold(boolean mouse, int code) {
        HoldBuild.CONFIG.mouse = mouse;
        HoldBuild.CONFIG.activation = code;
        capturing = -1;
        refreshConflicts();
        click();
    }

    private void assignBinding(int rowId, class_3675.class_306 key) {
        // Any row other than E_KEY_MENU is treated as the toggle row. The hold row never gets
        // here, because it goes through assignHold.
        class_304 target = rowId == E_KEY_MENU ? HoldBuild.menuKey : HoldBuild.toggleKey;
        target.method_1422(key);
        capturing = -1;
        bindingsChanged();
        click();
    }

    private void bindingsChanged() {
        // Calls class_304.method_1426, then field_1690.method_1640 when a client is present, and
        // finally rescans conflicts. The reset and capture paths share this order.
        class_304.method_1426();
        if (this.field_22787 != null) this.field_22787.field_1690.method_1640();
        refreshConflicts();
    }

    private void refreshConflicts() {
        class_310 mc = class_310.method_1551();
        // Without a client or its options, the previous conflict strings are left as they were.
        if (mc == null || mc.field_1690 == null) return;
        // The hold key is rebuilt from the config's code and mouse flag, since it has no binding
        // object of its own.
        class_3675.class_306 holdKey = (HoldBuild.CONFIG.mouse ? Enums.MOUSE : Enums.KEYSYM)
                .method_1447(HoldBuild.CONFIG.activation);
        // The hold key passes no self binding and skips field_1904 and field_1886, so those two
        // never count as its conflicts.
        conflictHold = conflict(mc, holdKey.method_1441(), null, true);
        // When method_1415 is true for a binding, no conflict is reported for it.
        conflictMenu = HoldBuild.menuKey.method_1415() ? null
                : conflict(mc, HoldBuild.menuKey.method_1428(), HoldBuild.menuKey, false);
        conflictToggle = HoldBuild.toggleKey.method_1415() ? null
                : conflict(mc, HoldBuild.toggleKey.method_1428(), HoldBuild.toggleKey, false);
    }

    /**
     * Returns the translated name of the first binding in field_1839 whose key name equals
     * keyName, or null when none match. It skips self, bindings where method_1415 is true, and
     * field_1904 and field_1886 when asked.
     */
    private static String conflict(class_310 mc, String keyName, class_304 self, boolean skipAttackUse) {
        for (class_304 other : mc.field_1690.field_1839) {
            if (other == self || other.method_1415()) continue;
            if (skipAttackUse && (other == mc.field_1690.field_1904 || other == mc.field_1690.field_1886)) continue;
            if (other.method_1428().equals(keyName)) return class_2561.method_43471(other.method_1431()).getString();
        }
        return null;
    }

    private String bindingName(class_304 binding) {
        // Bindings with method_1415 true show the localized "none" label instead of a key name.
        return binding.method_1415() ? Lang.get("gui.holdbuild.key.none") : Lang.keyName(class_3675.method_15981(binding.method_1428()));
    }

    /** Whether the configured menu key (keyboard or mouse) is physically held right now. */
    private boolean menuKeyHeld() {
        class_310 mc = class_310.method_1551();
        // The menu key counts as not held when there is no client or method_1415 is true for its
        // binding.
        if (mc == null || HoldBuild.menuKey.method_1415()) return false;
        class_3675.class_306 key = class_3675.method_15981(HoldBuild.menuKey.method_1428());
        long handle = mc.method_22683().method_4490();
        // Mouse keys are polled through GLFW on the window handle. Keyboard keys with a negative
        // code count as not held.
        return key.method_1442() == Enums.MOUSE
                ? GLFW.glfwGetMouseButton(handle, key.method_1444()) == GLFW.GLFW_PRESS
                : key.method_1444() >= 0 && class_3675.method_15987(mc.method_22683(), key.method_1444());
    }

    private boolean shiftDown() {
        if (this.field_22787 == null) return false;
        // Either Shift key counts, as polled from the window.
        return class_3675.method_15987(this.field_22787.method_22683(), GLFW.GLFW_KEY_LEFT_SHIFT)
                || class_3675.method_15987(this.field_22787.method_22683(), GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    private void click() {
        if (this.field_22787 != null)
            class_339.method_62888(this.field_22787.method_1483());
    }

    private boolean previewServer() {
        // Priority is the dragged slider, then the focused field, then the hovered element. With
        // none of the speed controls targeted, it returns true only when a world is loaded and
        // method_1542 returns false.
        int target = dragging != -1 ? dragging : focusedField != -1 ? focusedField : hovered;
        if (target == E_SLIDER_SERVER || target == E_FIELD_SERVER) return true;
        if (target == E_SLIDER_SINGLE || target == E_FIELD_SINGLE) return false;
        // otherwise follow the connection type
        return this.field_22787 != null && this.field_22787.field_1687 != null && !this.field_22787.method_1542();
    }

    /**
     * Prefers the main-hand stack when its item is a class_1747, then the off hand. Otherwise it
     * returns a fallback stack created on first use and cached.
     */
    private class_1799 previewStack() {
        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            class_1799 main = this.field_22787.field_1724.method_6047();
            if (main.method_7909() instanceof class_1747) return main;
            class_1799 off = this.field_22787.field_1724.method_6079();
            if (off.method_7909() instanceof class_1747) return off;
        }
        if (fallbackBlock == null)
            fallbackBlock = new class_1799(class_7923.field_41178.method_63535(
                    class_2960.method_60656("grass_block")));
        return fallbackBlock;
    }

    // ---- slider <-> value ------------------------------------------------------

    // quadratic mapping between slider position and rate (1..200)
    private static float toSlider(int rate) {
        // Inverse of fromSlider: rate 1 sits at 0, rate 200 at 1 and rate 51 at about 0.501, so
        // low rates get more of the track.
        return (float) Math.sqrt((rate - 1) / 199.0);
    }

    private static int fromSlider(float p) {
        // Squares the position so fine control lands at the low end. Rounding plus clampRate keeps
        // the result an integer in range.
        return Config.clampRate((int) Math.round(1.0 + 199.0 * p * p));
    }

    private static boolean validRate(String s) {
        // Checked before parsing, so an empty string or more than three characters never reaches
        // parseInt.
        if (s.isEmpty() || s.length() > 3) return false;
        int v = Integer.parseInt(s);
        return v >= Config.MIN_RATE && v <= Config.MAX_RATE;
    }

    // ---- helpers ---------------------------------------------------------------

    private static float approach(float cur, float target, float maxStep) {
        // Moves by at most maxStep and never overshoots. Example: from 0.95 toward 1 with a step
        // of 0.15, it lands exactly on 1.
        return cur < target ? Math.min(target, cur + maxStep) : Math.max(target, cur - maxStep);
    }

    /** Small uppercase section header with a hairline after it. */
    private void section(class_332 g, String title, int x, int y, int w, int accent) {
        String t = title.toUpperCase(Locale.ROOT);
        g.method_51433(this.field_22793, t, x, y, accent, false);
        // The hairline starts 6 px after the title and runs to the column's right edge, one pixel
        // tall at mid-text height.
        int lineX = x + this.field_22793.method_1727(t) + 6;
        g.method_25294(lineX, y + 4, x + w, y + 5, Theme.LINE);
    }

    /** Animated toggle switch; {@code knobT} 0..1 position, {@code hover} 0..1 highlight. */
    private void drawSwitch(class_332 g, int x, int y, int w, int h, float knobT, int accent, float hover) {
        // The track tints slightly on hover, then blends fully to the accent as knobT reaches 1.
        int track = Theme.mix(Theme.mix(Theme.TRACK, Theme.CARD_HOVER, hover * 0.5f), accent, knobT);
        round(g, x, y, w, h, track);
        int k = h - 4;
        // The knob is a square of side h - 4 with 2 px insets. For the 28 by 14 main switch it is
        // 10 px wide and travels 28 - 10 - 4 = 14 px.
        int knobX = x + 2 + Math.round(knobT * (w - k - 4));
        round(g, knobX, y + 2, k, k, Theme.mix(Theme.TEXT_DIM, 0xFFFFFFFF, knobT));
    }

    private void centered(class_332 g, String s, int cx, int y, int color) {
        // Centres the text by subtracting half its rendered width from cx, with odd widths
        // rounding toward the left.
        g.method_51433(this.field_22793, s, cx - this.field_22793.method_1727(s) / 2, y, color, false);
    }

    /**
     * Returns s unchanged when it fits. Otherwise it drops characters from the end until the rest
     * plus an ellipsis fits; when nothing fits, only the ellipsis is returned.
     */
    private String ellipsize(String s, int maxWidth) {
        if (this.field_22793.method_1727(s) <= maxWidth) return s;
        String ell = "\u2026";
        int end = s.length();
        while (end > 0 && this.field_22793.method_1727(s.substring(0, end)) + this.field_22793.method_1727(ell) > maxWidth) end--;
        return s.substring(0, end) + ell;
    }

    /** Filled rectangle with 1-px corners clipped, reading as a rounded panel. */
    private static void round(class_332 g, int x, int y, int w, int h, int color) {
        // A body shortened 1 px on each side, plus side strips shortened 1 px at top and bottom,
        // leaves the four corner pixels unpainted.
        g.method_25294(x + 1, y, x + w - 1, y + h, color);
        g.method_25294(x, y + 1, x + 1, y + h - 1, color);
        g.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    /** 1-px outline with clipped corners. */
    private static void outline(class_332 g, int x, int y, int w, int h, int color) {
        // Top and bottom edges are inset 1 px horizontally and side edges 1 px vertically, so the
        // corners stay empty to match round.
        g.method_25294(x + 1, y, x + w - 1, y + 1, color);
        g.method_25294(x + 1, y + h - 1, x + w - 1, y + h, color);
        g.method_25294(x, y + 1, x + 1, y + h - 1, color);
        g.method_25294(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    private static int onAccent(int accent) {
        // Relative luminance of the accent's RGB channels using the standard luminance weights;
        // alpha is ignored.
        double lum = (0.2126 * ((accent >> 16) & 0xFF) + 0.7152 * ((accent >> 8) & 0xFF)
                + 0.0722 * (accent & 0xFF)) / 255.0;
        // Bright accents get dark text: pure yellow, at luminance ≈ 0.93, gets Theme.FIELD, while
        // pure blue, at ≈ 0.07, gets white.
        return lum > 0.62 ? Theme.FIELD : 0xFFFFFFFF;
    }
}
