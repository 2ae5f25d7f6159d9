// Stand-in for Minecraft's Window: a GLFW window of 854 x 480 with no GL context, GUI scale 2;
// what is drawn goes to an image of the same size (saved by F2). Its callbacks feed the client.
package net.minecraft;

import java.awt.image.BufferedImage;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.system.MemoryUtil;

public final class class_1041 {
    public static final int WIDTH = 854, HEIGHT = 480, SCALE = 2;

    public final BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
    private final long handle;

    class_1041(class_310 client) {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW cannot start: is there a display?");
        GLFW.glfwDefaultWindowHints();
        // Unlike Minecraft's window, which can be resized and is centred on the monitor, this one
        // keeps a fixed size at the screen's corner.
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_FALSE);
        handle = GLFW.glfwCreateWindow(WIDTH, HEIGHT, "Minecraft (stand-in)", MemoryUtil.NULL, MemoryUtil.NULL);
        if (handle == MemoryUtil.NULL) throw new IllegalStateException("GLFW cannot open a window");
        GLFW.glfwSetWindowPos(handle, 0, 0);
        GLFW.glfwSetKeyCallback(handle, (w, key, scancode, action, mods) -> client.onKey(key, scancode, action, mods));
        GLFW.glfwSetCharModsCallback(handle, (w, codepoint, mods) -> client.onChar(codepoint, mods));
        GLFW.glfwSetMouseButtonCallback(handle, (w, button, action, mods) -> client.onMouseButton(button, action));
        GLFW.glfwSetCursorPosCallback(handle, (w, x, y) -> client.onCursorPos(x, y));
        GLFW.glfwSetScrollCallback(handle, (w, h, v) -> client.onScroll(h, v));
        GLFW.glfwSetWindowFocusCallback(handle, (w, focused) -> client.focused = focused);
        GLFW.glfwShowWindow(handle);
        GLFW.glfwFocusWindow(handle);
    }

    /** getHandle */
    public long method_4490() {
        return handle;
    }

    void close() {
        GLFW.glfwDestroyWindow(handle);
    }
}
