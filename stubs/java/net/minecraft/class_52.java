// Stand-in for Minecraft's LootTable (class_52): one roll picks one stack from a short list.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

public class class_52 {
    public static final class_52 EMPTY = new class_52(List.of());
    static final class_52 PIGLIN_BARTERING = new class_52(List.of(
            new Entry(class_1802.OBSIDIAN, 1, 1), new Entry(class_1802.STRING, 3, 9),
            new Entry(class_1802.QUARTZ, 5, 12), new Entry(class_1802.field_8634, 2, 4),
            new Entry(class_1802.GOLD_NUGGET, 2, 8)));

    private final List<Entry> entries;

    private class_52(List<Entry> entries) {
        this.entries = entries;
    }

    public List<class_1799> method_51878(class_8567 context) {
        List<class_1799> loot = new ArrayList<>();
        // Seed 0 is an unseeded roll, as the game's own rolls and mob drops are.
        method_51880(context, 0L, loot::add);
        return loot;
    }

    public void method_51880(class_8567 context, long seed, Consumer<class_1799> consumer) {
        if (entries.isEmpty()) {
            return;
        }
        Random random = new Random(seed != 0L ? seed : context.getWorld().field_9229.method_43055());
        // One entry is picked with equal chance and one stack given, unlike the game's weighted
        // pools and rolls.
        Entry entry = entries.get(random.nextInt(entries.size()));
        consumer.accept(new class_1799(entry.item, entry.min + random.nextInt(entry.max - entry.min + 1)));
    }

    private record Entry(class_1792 item, int min, int max) {
    }
}
