// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): keeps what is sent to the player
// and hands custom payloads to the connected client, if any.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class class_3244 {
    public final List<class_2596> sentPackets = new ArrayList<>();
    public int payloadsSent;
    public BiConsumer<class_2960, class_2540> client;

    public void method_14364(class_2596 packet) {
        sentPackets.add(packet);
    }

    public void sendPayload(class_2960 id, class_2540 buf) {
        payloadsSent++;
        if (client != null) {
            client.accept(id, buf);
        }
    }
}
