/*
 * Holds the server-side streamer settings: a streamer-mode switch, a YouTube API key and a list of
 * source keys allowed to issue commands. They are stored as pretty-printed JSON in
 * twistmycraft_server.json in the Fabric config directory. load writes a default file on first run
 * and otherwise parses and normalizes it; save normalizes before writing.
 */
package org.selnobex.twistmycraft.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.selnobex.twistmycraft.stream.StreamSourceKey;

public class StreamerServerConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean enableStreamerMode = false;
    public String youtubeApiKey = "";
    /**
     * Kept in the form produced by StreamSourceKey.normalizeKey, which is applied on both load and
     * save.
     */
    public List<String> commandSources = new ArrayList<>();

    /**
     * Never returns null. A missing file gives a saved default, content that parses to null gives
     * defaults, and read or parse errors are printed and also give defaults.
     */
    public static StreamerServerConfig load() {
        try {
            File configDir = FabricLoader.getInstance().getConfigDir().toFile();
            File f = new File(configDir, "twistmycraft_server.json");
            if (!f.exists()) {
                StreamerServerConfig defaultConfig = new StreamerServerConfig();
                save(defaultConfig, f);
                return defaultConfig;
            }

            try (BufferedReader reader = new BufferedReader(new FileReader(f))) {
                StreamerServerConfig config = GSON.fromJson(reader, StreamerServerConfig.class);
                if (config == null) {
                    config = new StreamerServerConfig();
                }
                config.normalize();
                return config;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new StreamerServerConfig();
        }
    }

    /**
     * Used only for the first-run default; errors are printed and swallowed, so load still returns
     * the default object.
     */
    private static void save(StreamerServerConfig config, File file) {
        try {
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }

            try (FileWriter writer = new FileWriter(file)) {
                GSON.toJson(config, writer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save() {
        try {
            File configDir = FabricLoader.getInstance().getConfigDir().toFile();
            File f = new File(configDir, "twistmycraft_server.json");
            File parent = f.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            // Normalizing first keeps a null key, a null list and blank source keys out of the
            // written file.
            normalize();
            try (FileWriter writer = new FileWriter(f)) {
                GSON.toJson(this, writer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void normalize() {
        if (youtubeApiKey == null) {
            youtubeApiKey = "";
        }

        if (commandSources == null) {
            commandSources = new ArrayList<>();
        }

        // An index loop so that each key can be replaced in place; null entries are left for the
        // removeIf below.
        for (int i = 0; i < commandSources.size(); i++) {
            String v = commandSources.get(i);
            if (v != null) {
                commandSources.set(i, StreamSourceKey.normalizeKey(v));
            }
        }

        // Drops null entries and keys that are blank after normalizing.
        commandSources.removeIf(s -> s == null || s.isBlank());
    }
}
