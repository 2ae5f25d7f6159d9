// Stand-in for Minecraft's MinecraftClient: starts the window, the "client" entrypoints, the options
// and a flat single-player world, then runs 20 ticks a second and a frame at a time until the
// window closes.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.imageio.ImageIO;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    private static final Logger LOG = LoggerFactory.getLogger("Minecraft");
    private static final long TICK = 50_000_000L, FRAME = 16_000_000L;
    private static class_310 instance;

    /** world */
    public class_638 field_1687;
    /** options */
    public class_315 field_1690;
    /** inGameHud */
    public final class_329 field_1705 = new class_329();
    /** player */
    public class_746 field_1724;
    /** itemUseCooldown */
    private int field_1752;
    /** currentScreen */
    public class_437 field_1755;
    /** interactionManager */
    public class_636 field_1761;
    /** crosshairTarget */
    public class_239 field_1765;
    /** gameRenderer */
    public final class_757 field_1773 = new class_757(this);

    public final Path gameDir;
    public final boolean server;
    public final class_327 textRenderer = new class_327();
    private final class_1144 soundManager = new class_1144();
    private final class_1041 window;
    boolean focused;
    private double mouseX, mouseY;
    private int heldButton = -1;
    /** The first cursor event after locking only says where the warped cursor now is. */
    private boolean cursorWarped;
    private long lastTick = System.nanoTime();

    public class_310(Path gameDir, boolean server) {
        instance = this;
        this.gameDir = gameDir;
        this.server = server;
        FabricLoader.getInstance().gameDir = gameDir;
        window = new class_1041(this);
        focused = GLFW.glfwGetWindowAttrib(window.method_4490(), GLFW.GLFW_FOCUSED) == GLFW.GLFW_TRUE;
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
            .forEach(ClientModInitializer::onInitializeClient);
        field_1690 = new class_315(gameDir.resolve("options.txt"));
        class_2477.load(field_1690.lang);
        field_1687 = new class_638();
        field_1724 = new class_746(field_1687);
        field_1724.x = 0.5;
        field_1724.y = 1;
        field_1724.z = 0.5;
        // looks at the floor 3 blocks ahead
        field_1724.pitch = (float) Math.toDegrees(Math.atan2(class_746.EYE_HEIGHT, 3));
        field_1724.hotbar[0] = new class_1799(class_7923.STONE, 64);
        field_1724.hotbar[2] = new class_1799(class_7923.LILY_PAD, 64);
        field_1724.offHand = new class_1799(class_7923.GRASS_BLOCK, 64);
        field_1761 = new class_636(this);
        lockCursor(true);
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    public void run() {
        while (!GLFW.glfwWindowShouldClose(window.method_4490())) frame();
        stop();
    }

    public void stop() {
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
        window.close();
    }

    /** One frame: input, the ticks that are due, the crosshair, then drawing. */
    public void frame() {
        long start = System.nanoTime();
        GLFW.glfwPollEvents();
        for (int due = 0; start - lastTick >= TICK && due < 10; due++) {
            lastTick += TICK;
            tick();
        }
        if (start - lastTick >= TICK) lastTick = start;
        float tickDelta = (start - lastTick) / (float) TICK;
        field_1773.method_3190(tickDelta);
        render(tickDelta);
        long left = FRAME - (System.nanoTime() - start);
        if (left > 0) {
            try {
                // Frames are held near 60 a second by this fixed 16 ms budget, whatever the
                // options say; the game takes its frame limit from its framerate option instead.
                Thread.sleep(left / 1_000_000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void tick() {
        if (field_1752 > 0) field_1752--;
        field_1724.method_7357().tick();
        field_1705.tick();
        if (field_1755 == null) {
            for (int i = 0; i < 9; i++) {
                while (field_1690.hotbarKeys[i].method_1436()) field_1724.selectedSlot = i;
            }
            while (field_1690.field_1886.method_1436()) method_1536();
            while (field_1690.field_1904.method_1436()) method_1583();
            if (field_1690.field_1904.isPressed() && field_1752 == 0 && !field_1724.method_6115()) method_1583();
            method_1590(field_1690.field_1886.isPressed());
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private void render(float tickDelta) {
        Graphics2D g = window.image.createGraphics();
        // Only a flat sky colour, the HUD and any open screen are drawn here, where the game also
        // renders the world before the HUD.
        g.setColor(new Color(0x78A7FF));
        g.fillRect(0, 0, class_1041.WIDTH, class_1041.HEIGHT);
        class_332 context = new class_332(g, class_1041.SCALE);
        int width = class_1041.WIDTH / class_1041.SCALE, height = class_1041.HEIGHT / class_1041.SCALE;
        field_1705.render(context, textRenderer, width, height);
        if (field_1755 != null) {
            int x = (int) (mouseX / class_1041.SCALE), y = (int) (mouseY / class_1041.SCALE);
            field_1755.method_25420(context, x, y, tickDelta);
            field_1755.method_25394(context, x, y, tickDelta);
        }
        g.dispose();
    }

    /** doAttack: removes the targeted block. */
    private boolean method_1536() {
        class_3965 hit = blockTarget();
        if (hit == null) return false;
        // The block goes on the first attack press, whatever the game mode, where the game in
        // survival starts breaking it and takes several ticks to finish.
        field_1687.blocks.remove(hit.pos);
        return true;
    }

    /** The crosshair target when it is a block, else null. */
    private class_3965 blockTarget() {
        return field_1765 instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332 ? hit : null;
    }

    /** handleBlockBreaking: breaking while attack is held on a block. */
    private void method_1590(boolean breaking) {
        field_1761.breaking = breaking && blockTarget() != null;
    }

    /** doItemUse: clicks the targeted block with the main hand, then the off hand, until one takes it. */
    private void method_1583() {
        field_1752 = 4;
        class_3965 hit = blockTarget();
        // With no block under the crosshair nothing is used, where the game still tries the held
        // item's own use.
        if (hit == null) return;
        for (class_1268 hand : class_1268.values()) {
            class_1269 result = field_1761.method_2896(field_1724, hand, hit);
            if (result.method_23665()) {
                field_1724.method_6104(hand);
                return;
            }
            if (result == class_1269.FAIL) return;
        }
    }

    /** setScreen */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        class_304.unpressAll();
        if (screen != null) {
            screen.field_22787 = this;
            screen.field_22789 = class_1041.WIDTH / class_1041.SCALE;
            screen.field_22790 = class_1041.HEIGHT / class_1041.SCALE;
            screen.field_22793 = textRenderer;
            screen.method_25426();
        }
        lockCursor(screen == null);
    }

    private void lockCursor(boolean locked) {
        long handle = window.method_4490();
        cursorWarped = locked;
        if (!locked) GLFW.glfwSetCursorPos(handle, class_1041.WIDTH / 2.0, class_1041.HEIGHT / 2.0);
        GLFW.glfwSetInputMode(handle, GLFW.GLFW_CURSOR, locked ? GLFW.GLFW_CURSOR_DISABLED : GLFW.GLFW_CURSOR_NORMAL);
        double[] x = new double[1], y = new double[1];
        GLFW.glfwGetCursorPos(handle, x, y);
        mouseX = x[0];
        mouseY = y[0];
    }

    // ---- input, as the GLFW callbacks deliver it --------------------------------------------

    public void onKey(int key, int scancode, int action, int mods) {
        if (key == GLFW.GLFW_KEY_UNKNOWN) return;
        class_11908 input = new class_11908(key, scancode, mods);
        if (action == GLFW.GLFW_PRESS && field_1690.screenshotKey.method_1417(input)) screenshot();
        class_3675.class_306 bound = class_3675.class_307.field_1668.method_1447(key);
        if (action == GLFW.GLFW_RELEASE) class_304.setKeyPressed(bound, false);
        if (field_1755 != null) {
            if (action == GLFW.GLFW_RELEASE) field_1755.method_16803(input);
            else field_1755.method_25404(input);
        } else if (action == GLFW.GLFW_PRESS) {
            class_304.setKeyPressed(bound, true);
            class_304.onKeyPressed(bound);
        }
    }

    public void onChar(int codepoint, int mods) {
        if (field_1755 != null) field_1755.method_25400(new class_11905(codepoint, mods));
    }

    public void onMouseButton(int button, int action) {
        if (field_1755 != null) {
            class_11909 click = new class_11909(mouseX / class_1041.SCALE, mouseY / class_1041.SCALE, button);
            if (action == GLFW.GLFW_PRESS) {
                heldButton = button;
                field_1755.method_25402(click, false);
            } else {
                heldButton = -1;
                field_1755.method_25406(click);
            }
            return;
        }
        class_3675.class_306 bound = class_3675.class_307.field_1672.method_1447(button);
        class_304.setKeyPressed(bound, action == GLFW.GLFW_PRESS);
        if (action == GLFW.GLFW_PRESS) class_304.onKeyPressed(bound);
    }

    public void onCursorPos(double x, double y) {
        double dx = x - mouseX, dy = y - mouseY;
        mouseX = x;
        mouseY = y;
        if (field_1755 == null && cursorWarped) {
            cursorWarped = false;
        } else if (field_1755 == null) {
            // Turning is a fixed 0.15 degrees per pixel with no sensitivity, inverted-mouse or
            // smoothing setting, all of which the game's mouse handling applies.
            field_1724.yaw += (float) dx * 0.15f;
            field_1724.pitch = Math.max(-90, Math.min(90, field_1724.pitch + (float) dy * 0.15f));
        } else if (heldButton != -1) {
            field_1755.method_25403(new class_11909(x / class_1041.SCALE, y / class_1041.SCALE, heldButton),
                dx / class_1041.SCALE, dy / class_1041.SCALE);
        }
    }

    public void onScroll(double horizontal, double vertical) {
        if (field_1755 != null) {
            field_1755.method_25401(mouseX / class_1041.SCALE, mouseY / class_1041.SCALE, horizontal, vertical);
        }
    }

    private void screenshot() {
        try {
            Path dir = Files.createDirectories(gameDir.resolve("screenshots"));
            // Names here carry milliseconds and get no number added on a clash, and a write
            // failure throws; the game names files to the second, appends _2, _3 and so on while
            // the name exists, and reports a failure in chat.
            Path file = dir.resolve(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH.mm.ss.SSS")) + ".png");
            ImageIO.write(window.image, "png", file.toFile());
            LOG.info("Saved screenshot as {}", file.getFileName());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- state the mod asks for ---------------------------------------------------------------

    /** isPaused */
    public boolean method_1493() {
        return method_1542() && field_1755 != null && field_1755.method_25421();
    }

    /** isInSingleplayer */
    public boolean method_1542() {
        return !server;
    }

    /** isWindowFocused */
    public boolean method_1569() {
        return focused;
    }

    /** getCameraEntity */
    public class_1297 method_1560() {
        // This is always the player, where the game returns whichever entity the camera currently
        // follows.
        return field_1724;
    }

    /** getSoundManager */
    public class_1144 method_1483() {
        return soundManager;
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }
}
