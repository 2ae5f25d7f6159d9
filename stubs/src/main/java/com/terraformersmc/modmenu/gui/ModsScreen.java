// Stand-in for Mod Menu's Mods screen: a plain list of the mods, and its Configure button's action.
package com.terraformersmc.modmenu.gui;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ModsScreen extends class_437 {
    public ModsScreen() {
        super(class_2561.method_43470("Mods"));
    }

    /** Opens the Mods screen, then each mod's config screen over it, as Configure does. */
    public static void configure(class_310 client) {
        ModsScreen mods = new ModsScreen();
        client.method_1507(mods);
        // Every modmenu entrypoint's screen is opened over the Mods screen, unlike Mod Menu, which
        // opens only the selected mod's.
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            client.method_1507(api.getModConfigScreenFactory().create(mods));
        }
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        g.method_51433(field_22793, "Mods", 10, 10, 0xFFFFFFFF, true);
        int y = 28;
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            g.method_51433(field_22793, mod.getMetadata().getId() + " "
                + mod.getMetadata().getVersion().getFriendlyString(), 10, y, 0xFFAAAAAA, false);
            y += 12;
        }
    }
}
