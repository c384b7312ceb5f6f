/*
 * Holds the client-side streamer settings, a YouTube API key and a list of per-channel sources,
 * stored as pretty-printed JSON in twistmycraft_client.json in the Fabric config directory. load
 * writes a default file when none exists and otherwise parses and normalizes it; save normalizes
 * before writing. Lookups match on platform plus normalized id. Twitch ids are trimmed and
 * lower-cased, while YouTube ids are only trimmed, so " Foo " and "foo" name the same Twitch
 * source but different YouTube sources.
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
import java.util.Objects;

import net.fabricmc.loader.api.FabricLoader;

public class StreamerClientConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public String youtubeApiKey = "";
    public List<Source> sources = new ArrayList<>();

    /**
     * Never returns null. A missing file gives a freshly saved default, and content that Gson
     * parses to null, such as an empty file, gives defaults. Any read or parse error is printed
     * and also gives defaults, and the file is left unchanged.
     */
    public static StreamerClientConfig load() {
        try {
            File configDir = FabricLoader.getInstance().getConfigDir().toFile();
            File f = new File(configDir, "twistmycraft_client.json");
            if (!f.exists()) {
                StreamerClientConfig defaultConfig = new StreamerClientConfig();
                save(defaultConfig, f);
                return defaultConfig;
            }

            try (BufferedReader reader = new BufferedReader(new FileReader(f))) {
                StreamerClientConfig config = GSON.fromJson(reader, StreamerClientConfig.class);
                if (config == null) {
                    config = new StreamerClientConfig();
                }
                config.normalize();
                return config;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new StreamerClientConfig();
        }
    }

    /**
     * Used only for the first-run default; errors are printed and swallowed, so load still returns
     * the default object.
     */
    private static void save(StreamerClientConfig config, File file) {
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
            File f = new File(configDir, "twistmycraft_client.json");
            File parent = f.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            // Normalizing first keeps null fields and blank-id sources out of the written file.
            normalize();
            try (FileWriter writer = new FileWriter(f)) {
                GSON.toJson(this, writer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public enum Platform {
        TWITCH,
        YOUTUBE
    }

    /**
     * One channel entry; the no-argument form starts as a Twitch source with an empty id, chat
     * shown and commands off.
     */
    public static final class Source {
        public Platform platform = Platform.TWITCH;
        public String id = "";
        public boolean showChat = true;
        public boolean allowCommands = false;

        public Source() {
        }

        public Source(Platform platform, String id, boolean showChat, boolean allowCommands) {
            this.platform = platform;
            this.id = id;
            this.showChat = showChat;
            this.allowCommands = allowCommands;
        }
    }

    /**
     * Returns the stored entry itself, so callers can change its flags and then call save. When
     * nothing matches, a new entry with the normalized id, chat shown and commands off is
     * appended.
     */
    public Source getOrCreate(Platform platform, String id) {
        String normalizedId = normalizeId(platform, id);
        for (Source source : sources) {
            if (source.platform == platform && Objects.equals(normalizeId(platform, source.id), normalizedId)) {
                return source;
            }
        }

        Source created = new Source(platform, normalizedId, true, false);
        sources.add(created);
        return created;
    }

    /**
     * Sources missing from the list count as hidden, so chat shows only for listed entries whose
     * showChat is set.
     */
    public boolean shouldShowChat(Platform platform, String id) {
        String normalizedId = normalizeId(platform, id);
        for (Source source : sources) {
            if (source.platform == platform && Objects.equals(normalizeId(platform, source.id), normalizedId)) {
                return source.showChat;
            }
        }
        return false;
    }

    /**
     * As with showChat, a source missing from the list gives false.
     */
    public boolean shouldAllowCommandsInSingleplayer(Platform platform, String id) {
        String normalizedId = normalizeId(platform, id);
        for (Source source : sources) {
            if (source.platform == platform && Objects.equals(normalizeId(platform, source.id), normalizedId)) {
                return source.allowCommands;
            }
        }
        return false;
    }

    /**
     * Explicit nulls in the JSON become empty values, a missing platform becomes Twitch, and every
     * id is normalized for its platform.
     */
    private void normalize() {
        if (youtubeApiKey == null) {
            youtubeApiKey = "";
        }

        if (sources == null) {
            sources = new ArrayList<>();
        }

        for (Source source : sources) {
            if (source == null) {
                continue;
            }
            if (source.platform == null) {
                source.platform = Platform.TWITCH;
            }
            if (source.id == null) {
                source.id = "";
            }
            source.id = normalizeId(source.platform, source.id);
        }

        // Runs after the loop because the loop only skips null entries; blank-id and null entries
        // are removed here so lookups never meet them.
        sources.removeIf(s -> s == null || s.id == null || s.id.isBlank());
    }

    private static String normalizeId(Platform platform, String id) {
        if (id == null) {
            return "";
        }

        String trimmed = id.trim();
        if (platform == Platform.TWITCH) {
            return trimmed.toLowerCase();
        }
        return trimmed;
    }
}
