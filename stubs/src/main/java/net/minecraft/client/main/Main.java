// Stand-in for Minecraft's client entry point: --gameDir DIR, --server (connected to a server),
// --modmenu (open the mods' config screens over Mod Menu's screen).
package net.minecraft.client.main;

import java.nio.file.Path;

import com.terraformersmc.modmenu.gui.ModsScreen;

import net.minecraft.class_310;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        Path gameDir = Path.of(".");
        boolean server = false;
        boolean modMenu = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[++i]);
                case "--server" -> server = true;
                case "--modmenu" -> modMenu = true;
                default -> { }
            }
        }
        class_310 client = new class_310(gameDir, server);
        if (modMenu) ModsScreen.configure(client);
        client.run();
        System.exit(0);
    }
}
