package net.renrivo.holdbuild;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.InputEvent;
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
        long end = System.nanoTime() + millis * 1_000_000L;
        while (System.nanoTime() < end) client.frame();
    }

    void until(BooleanSupplier done, String what) {
        long end = System.nanoTime() + 5_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) fail("timed out waiting for " + what);
            client.frame();
        }
    }

    /** Blocks standing above the floor, but the chest. */
    int placed() {
        return (int) client.field_1687.blocks.entrySet().stream()
            .filter(e -> e.getKey().y() > 0 && e.getValue() != class_2680.CHEST).count();
    }

    class_2680 block(int x, int y, int z) {
        return client.field_1687.method_8320(new class_2338(x, y, z));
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
        int width = 427, height = 240;
        float scale = Math.min(1f, Math.min((width - 8) / 408f, (height - 8) / 254f));
        double gx = Math.round((width - 408 * scale) / 2f) + x * scale;
        double gy = Math.round((height - 254 * scale) / 2f) + y * scale;
        client.onCursorPos(gx * 2, gy * 2);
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
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        ROBOT.mouseRelease(InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK);
        run(50);
        client.stop();
    }
}
