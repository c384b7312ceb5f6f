// Stand-in for Minecraft's LanguageManager (class_1076): five languages, the current code.
package net.minecraft;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class class_1076 {
    private static final SortedMap<String, class_1077> LANGUAGES = new TreeMap<>(Map.of(
            "en_us", new class_1077("English", "United States"), "de_de", new class_1077("Deutsch", "Deutschland"),
            "fr_fr", new class_1077("Français", "France"), "es_es", new class_1077("Español", "España"),
            "ja_jp", new class_1077("日本語", "日本")));

    private String language = "en_us";

    public SortedMap<String, class_1077> method_4665() {
        return LANGUAGES;
    }

    public void method_4667(String code) {
        language = code;
    }

    public class_1077 method_4668(String code) {
        return LANGUAGES.get(code);
    }

    public String method_4669() {
        return language;
    }
}
