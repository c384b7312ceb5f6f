/*
 * Base for challenges that act once at start. onServerStart calls the subclass's spawn for each
 * player in the context. spawn implementations use the helpers here to set hostile mobs on the
 * player, to create mounted pairs that carry weapons and a lasting effect, or to roll loot
 * straight into the player's inventory.
 */
package org.selnobex.twistmycraft.challenge.framework;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1588;
import net.minecraft.class_173;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_39;
import net.minecraft.class_4836;
import net.minecraft.class_52;
import net.minecraft.class_5354;
import net.minecraft.class_7924;
import net.minecraft.class_8567;

import org.selnobex.twistmycraft.challenge.Challenge;
import org.selnobex.twistmycraft.challenge.ChallengeInstance;
import org.selnobex.twistmycraft.challenge.ChallengeServerContext;

public abstract class SpawnChallenge extends Challenge {
    protected abstract void spawn(class_3222 player);

    @Override
    public final void onServerStart(ChallengeServerContext context, ChallengeInstance instance) {
        // The player list is read once, so only players present at activation are affected.
        for (class_3222 player : context.getPlayers()) {
            spawn(player);
        }
    }

    protected final <T extends class_1308> void spawnHostileEntities(class_3222 player, class_1299<T> type, int count) {
        class_2338 pos = player.method_24515();
        var world = player.method_51469();
        // A null from method_5883 skips that iteration, so fewer than count entities can appear,
        // and a count of 0 or less spawns none.
        for (int i = 0; i < count; i++) {
            T entity = type.method_5883(world, class_3730.field_16471);
            if (entity != null) {
                entity.method_5725(pos, 0.0F, 0.0F);
                // Target and Integer.MAX_VALUE are set before method_8649 adds the entity, for any
                // type that implements class_5354.
                if (entity instanceof class_5354 angerable) {
                    angerable.method_29513(player.method_5667());
                    angerable.method_29514(Integer.MAX_VALUE);
                }
                // class_1588 entities also get the player through method_5980; one type can
                // receive both treatments.
                if (entity instanceof class_1588 hostileEntity) {
                    hostileEntity.method_5980(player);
                }
                world.method_8649(entity);
            }
        }
    }

    protected final <T extends class_1308, P extends class_1308> void spawnJockey(
            class_3222 player,
            class_1299<T> mountType,
            class_1299<P> riderType,
            int amount,
            boolean baby
    ) {
        class_2338 pos = player.method_24515();
        var world = player.method_51469();
        for (int i = 0; i < amount; i++) {
            T mount = mountType.method_5883(world, class_3730.field_16471);
            P rider = riderType.method_5883(world, class_3730.field_16471);
            // If either of the pair is null, the other is dropped without being added, so amount
            // is an upper bound on the pairs spawned.
            if (mount == null || rider == null) {
                continue;
            }

            mount.method_5725(pos, 0.0F, 0.0F);
            rider.method_5725(pos, 0.0F, 0.0F);

            if (mount instanceof class_5354 angerable) {
                angerable.method_29513(player.method_5667());
                angerable.method_29514(Integer.MAX_VALUE);
            }
            if (rider instanceof class_5354 angerable) {
                angerable.method_29513(player.method_5667());
                angerable.method_29514(Integer.MAX_VALUE);
            }
            if (mount instanceof class_1588 hostileEntity) {
                hostileEntity.method_5980(player);
            }
            if (rider instanceof class_1588 hostileEntity) {
                hostileEntity.method_5980(player);
            }
            // The baby flag only ever applies to the rider.
            if (baby) {
                rider.method_7217(true);
            }
            // Only a rider with nothing in the class_1304.field_6173 slot gets a weapon; a rider
            // that already has one keeps it.
            if (rider.method_6118(class_1304.field_6173).method_7960()) {
                class_2378<class_1887> enchantments = world.method_30349().method_30530(class_7924.field_41265);
                class_1799 weapon;
                // The first roll chooses between class_1802.field_8102 and the four-way switch
                // below.
                if (world.field_9229.method_43056()) {
                    weapon = new class_1799(class_1802.field_8102);
                    if (world.field_9229.method_43057() < 0.3f) {
                        // Both enchantments are looked up in the world's registry; the first level
                        // is method_43048(3) + 1, the second method_43048(2) with no offset.
                        weapon.method_7978(enchantments.method_46747(class_1893.field_9103), world.field_9229.method_43048(3) + 1);
                        weapon.method_7978(enchantments.method_46747(class_1893.field_9116), world.field_9229.method_43048(2));
                    }
                } else {
                    // Results 0, 1 and 2 pick their own item, and any other result falls through
                    // to field_8528.
                    var swordType = switch (world.field_9229.method_43048(4)) {
                        case 0 -> class_1802.field_8802;
                        case 1 -> class_1802.field_8371;
                        case 2 -> class_1802.field_8845;
                        default -> class_1802.field_8528;
                    };
                    weapon = new class_1799(swordType);
                    if (world.field_9229.method_43057() < 0.3f) {
                        weapon.method_7978(enchantments.method_46747(class_1893.field_9118), world.field_9229.method_43048(3) + 1);
                    }
                }
                rider.method_5673(class_1304.field_6173, weapon);
            }

            // Duration Integer.MAX_VALUE, amplifier 0 and all three flags false; this one object
            // is given to both mount and rider.
            class_1293 fireResistance = new class_1293(
                    class_1294.field_5918,
                    Integer.MAX_VALUE,
                    0,
                    false,
                    false,
                    false
            );
            mount.method_6092(fireResistance);
            rider.method_6092(fireResistance);

            // Both are added to the world before method_5804 links the rider to the mount.
            world.method_8649(mount);
            world.method_8649(rider);
            rider.method_5804(mount);
        }
    }

    /**
     * Rolls the class_39.field_22402 table amount times and gives every resulting stack to the
     * player through method_7329; an amount of 0 or less gives nothing.
     */
    protected final void barter(class_3222 player, int amount) {
        class_3218 world = player.method_51469();
        class_52 table = world.method_8503().method_58576()
                .method_58295(class_39.field_22402);
        // This entity is never added to the world and serves only as the context's
        // class_181.field_1226 value; if method_5883 returns null, no loot is rolled.
        class_4836 piglin = class_1299.field_22281.method_5883(world, class_3730.field_16471);
        if (piglin == null) {
            return;
        }
        piglin.method_60949(player.method_19538(), 0.0F, 0.0F);
        class_8567 worldContext = new class_8567.class_8568(world)
                .method_51874(class_181.field_1226, piglin)
                .method_51875(class_173.field_22403);

        for (int i = 0; i < amount; i++) {
            // Each pass draws a new list from the same context and hands over every stack in it.
            List<class_1799> loot = table.method_51878(worldContext);
            for (class_1799 stack : loot) {
                player.method_7329(stack, true, false);
            }
        }
    }
}
