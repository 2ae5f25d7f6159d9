/*
 * Runs the client for the other tests: it builds a class_310 in a game dir, pumps its frames for
 * set times or until a condition holds, and drives it. Input goes two ways. Held buttons and Shift
 * come from a shared AWT Robot on the display, because the mod reads them from GLFW. Clicks, keys
 * and typing are sent straight to the client's handlers. windowX and windowY turn settings-panel
 * layout coordinates into window coordinates, used both for clicking and for reading pixels back.
 * close releases the Robot's buttons before stopping the client.
 */
package net.renrivo.holdbuild;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

/** The stand-in client started as Main starts it, in a temporary game dir, run a frame at a time. */
final class Game implements AutoCloseable {
    /** Holds buttons and keys on the Xvfb display, where the mod reads them from GLFW. */
    static final Robot ROBOT;

    static {
        try {
            // If no Robot can be made, loading this class fails and every test using Game fails.
            ROBOT = new Robot();
        } catch (AWTException e) {
            throw new IllegalStateException(e);
        }
    }

    final Path dir;
    final class_310 client;

    Game(boolean server) {
        this(tempDir(), server);
    }

    Game(Path dir, boolean server) {
        this.dir = dir;
        client = new class_310(dir, server);
        // 100 ms of frames so the client has started before the test acts.
        run(100);
    }

    static Path tempDir() {
        try {
            return Files.createTempDirectory("holdbuild");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void run(long millis) {
        // Frames run back to back until the deadline, so how many run depends on machine speed,
        // not on millis.
        long end = System.nanoTime() + millis * 1_000_000L;
        while (System.nanoTime() < end) client.frame();
    }

    void until(BooleanSupplier done, String what) {
        // Five seconds. The condition is checked before each frame, so one that already holds
        // returns without running a frame.
        long end = System.nanoTime() + 5_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) fail("timed out waiting for " + what);
            client.frame();
        }
    }

    /** Blocks standing above the floor, but the chest. */
    int placed() {
        // Counts entries of field_1687's blocks map with y above 0 whose block is not CHEST.
        return (int) client.field_1687.blocks.entrySet().stream()
            .filter(e -> e.getKey().y() > 0 && e.getValue() != class_2680.CHEST).count();
    }

    class_2680 block(int x, int y, int z) {
        return client.field_1687.method_8320(new class_2338(x, y, z));
    }

    /** Turns the player from its start to the chest at 2 1 2. */
    void aimAtChest() {
        client.field_1724.yaw = -45;
        client.field_1724.pitch = 21.6f;
    }

    void holdRight(boolean down) {
        if (down) ROBOT.mousePress(InputEvent.BUTTON3_DOWN_MASK);
        else ROBOT.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
    }

    /** A key press and release through the client's GLFW key dispatch. */
    void key(int glfwKey) {
        client.onKey(glfwKey, 0, GLFW.GLFW_PRESS, 0);
        client.onKey(glfwKey, 0, GLFW.GLFW_RELEASE, 0);
        run(120);
    }

    /** Empties a focused rate field (three digits at most) and types the text. */
    void retype(String text) {
        // Three backspaces clear at most three characters, so this only empties fields of up to
        // three digits.
        for (int i = 0; i < 3; i++) key(GLFW.GLFW_KEY_BACKSPACE);
        text.chars().forEach(c -> client.onChar(c, 0));
    }

    /** A left click on the settings screen at layout coordinates (its 408 x 254 panel, scaled to fit). */
    void click(double x, double y) {
        press(x, y, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        client.onMouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE);
        run(60);
    }

    void press(double x, double y, int button) {
        moveTo(x, y);
        client.onMouseButton(button, GLFW.GLFW_PRESS);
    }

    void moveTo(double x, double y) {
        client.onCursorPos(windowX(x), windowY(y));
    }

    /**
     * min(419/408, 232/254) is about 0.913, so the panel shrinks to fit and is never enlarged.
     */
    private static final float SCALE = Math.min(1f, Math.min((427 - 8) / 408f, (240 - 8) / 254f));

    static double windowX(double x) {
        // The scaled panel is centred in 427 and the result doubled. With SCALE about 0.913 the
        // offset rounds to 27, so x 348 maps to (27 + 317.9) * 2, about 689.7.
        return (Math.round((427 - 408 * SCALE) / 2f) + x * SCALE) * 2;
    }

    static double windowY(double y) {
        // The vertical offset works out to (240 - 232) / 2 = 4, so y 238 maps to (4 + 217.4) * 2,
        // about 442.8.
        return (Math.round((240 - 254 * SCALE) / 2f) + y * SCALE) * 2;
    }

    /** Whether the last frame has a pixel of this colour inside the panel box x1, y1 .. x2, y2. */
    boolean drawn(int rgb, double x1, double y1, double x2, double y2) {
        BufferedImage image = client.method_22683().image;
        // Both bounds go through the same mapping as clicks, so a box in layout coordinates is
        // searched in the frame's own pixels. Alpha is masked off on both sides.
        for (int y = (int) windowY(y1); y < windowY(y2); y++) {
            for (int x = (int) windowX(x1); x < windowX(x2); x++) {
                if ((image.getRGB(x, y) & 0xFFFFFF) == (rgb & 0xFFFFFF)) return true;
            }
        }
        return false;
    }

    String file(String name) {
        try {
            return Files.readString(dir.resolve(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class, not its superclasses. The
            // unchecked cast fails only at the caller if the type is wrong.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        // Releases both buttons even if the test failed while holding them, since the Robot's
        // display is shared by every test, then runs 50 ms so the client sees the release.
        ROBOT.mouseRelease(InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK);
        run(50);
        client.stop();
    }
}
