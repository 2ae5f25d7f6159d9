/*
 * Hands Mod Menu a factory that builds SettingsScreen from the parent screen Mod Menu passes in.
 */
package net.renrivo.holdbuild;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.renrivo.holdbuild.gui.SettingsScreen;

/** Открытие настроек из Mod Menu. */
public final class ModMenuIntegration implements ModMenuApi {

    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return SettingsScreen::new;
    }
}
