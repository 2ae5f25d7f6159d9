// Stand-in for Minecraft's InGameHud: the crosshair and the overlay message (about 3 s).
package net.minecraft;

public final class class_329 {
    public class_2561 overlay;
    private int overlayTicks;

    /** setOverlayMessage */
    public void method_1758(class_2561 message, boolean tinted) {
        // tinted is ignored; the game cycles the message's colour when it is set.
        overlay = message;
        overlayTicks = 60;
    }

    /** Draws what the HUD defers until after a screen background: the stand-in has nothing there. */
    public void method_72738() {
    }

    void tick() {
        if (overlayTicks > 0 && --overlayTicks == 0) overlay = null;
    }

    void render(class_332 g, class_327 font, int width, int height) {
        g.method_25294(width / 2 - 4, height / 2, width / 2 + 5, height / 2 + 1, 0xFFFFFFFF);
        g.method_25294(width / 2, height / 2 - 4, width / 2 + 1, height / 2 + 5, 0xFFFFFFFF);
        if (overlay != null) {
            String text = overlay.getString();
            g.method_51439(font, overlay, (width - font.width(text, overlay.style.bold())) / 2, height - 68,
                0xFFFFFFFF, true);
        }
    }
}
