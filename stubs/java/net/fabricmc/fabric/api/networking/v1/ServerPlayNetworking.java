// Stand-in for Fabric API's ServerPlayNetworking: encodes with the registered codec and hands the
// bytes to the player's connection.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_2540 buf = new class_2540();
        PayloadTypeRegistry.playS2C().codec(payload.method_56479().id()).encode(buf, payload);
        player.field_13987.sendPayload(payload.method_56479().id(), buf);
    }
}
