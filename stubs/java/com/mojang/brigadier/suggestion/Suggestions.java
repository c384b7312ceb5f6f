// stand-in for Brigadier, written for this project.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

// Proposals for the last word, without duplicates and sorted ignoring case, so output is stable.
public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> suggestions) {
        // Brigadier's constructor keeps the list as given; sorting and removing duplicates happen
        // in Suggestions.create there.
        Map<String, Suggestion> unique = new TreeMap<>((a, b) -> {
            int order = a.compareToIgnoreCase(b);
            return order != 0 ? order : a.compareTo(b);
        });
        for (Suggestion suggestion : suggestions) {
            unique.putIfAbsent(suggestion.getText(), suggestion);
        }
        this.list = List.copyOf(new ArrayList<>(unique.values()));
    }

    public List<Suggestion> getList() {
        return list;
    }
}
