package org.selnobex.twistmycraft.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import org.selnobex.twistmycraft.client.config.StreamerConfigScreen;

/**
 * Mod Menu integration so clients with Mod Menu installed get a standard "Config"
 * button for TwistMyCraft.
 */
public class ModMenuEntrypoint implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return StreamerConfigScreen::new;
    }
}
