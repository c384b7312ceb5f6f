// Stand-in for Minecraft's World (class_1937): a flat world (bedrock -64, stone to 59, dirt to 62,
// grass at 63) whose changed blocks are kept in a map over the generator, with its entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_1937 {
    public final class_5819 field_9229 = class_5819.method_43049(System.nanoTime());
    public final Map<class_2338, class_2680> changedBlocks = new LinkedHashMap<>();
    private final Map<Long, class_2818> chunks = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final class_5455 registries = new class_5455();

    public static class_2680 generated(int y) {
        class_2248 block = y == -64 ? class_2246.field_9987 : y >= -63 && y <= 59 ? class_2246.field_10340
                : y >= 60 && y <= 62 ? class_2246.field_10566 : y == 63 ? class_2246.field_10219 : class_2246.field_10124;
        return block.method_9564();
    }

    public class_2680 method_8320(class_2338 pos) {
        return changedBlocks.getOrDefault(pos, generated(pos.method_10264()));
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /** Outside the build height nothing changes, as in the game. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // The flags argument is ignored and the top is fixed at 320 in this stub; Minecraft uses
        // the flags to choose neighbour updates and client syncing, and takes the top from the
        // dimension.
        if (pos.method_10264() < method_31607() || pos.method_10264() >= 320 || method_8320(pos) == state) {
            return false;
        }
        if (state == generated(pos.method_10264())) {
            changedBlocks.remove(pos);
        } else {
            changedBlocks.put(pos, state);
        }
        return true;
    }

    public static boolean method_25953(class_2338 pos) {
        return pos.method_10264() >= -20000000 && pos.method_10264() < 20000000
                && Math.abs(pos.method_10263()) < 30000000 && Math.abs(pos.method_10260()) < 30000000;
    }

    /**
     * The heightmap type is ignored here; this stub scans down for the first block that blocks
     * motion.
     */
    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        for (int y = 319; y >= method_31607(); y--) {
            if (method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).blocksMotion()) {
                return new class_2338(pos.method_10263(), y + 1, pos.method_10260());
            }
        }
        return new class_2338(pos.method_10263(), method_31607(), pos.method_10260());
    }

    /**
     * Fixed at -64 for every world in this stub, whereas Minecraft takes the bottom from the
     * dimension type.
     */
    public int method_31607() {
        return -64;
    }

    public int method_31602(int y) {
        return (y >> 4) - (method_31607() >> 4);
    }

    public class_2818 method_8497(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(new class_1923(chunkX, chunkZ).method_8324(), key -> new class_2818(new class_1923(chunkX, chunkZ)));
    }

    public class_6880<class_1959> getBiome(class_2338 pos) {
        class_2818 chunk = method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
        return chunk.method_38259(method_31602(pos.method_10264())).biomes()
                .get((pos.method_10263() >> 2) & 3, (pos.method_10264() >> 2) & 3, (pos.method_10260() >> 2) & 3);
    }

    public class_5455 method_30349() {
        return registries;
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    /** Living entities only: removed ones are gone from the world. */
    public List<class_1297> getEntities() {
        entities.removeIf(class_1297::isRemoved);
        return entities;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 entity : getEntities()) {
            if (entity != except && box.intersects(entity.method_5829()) && predicate.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }
}
