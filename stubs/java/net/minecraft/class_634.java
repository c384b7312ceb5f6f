// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): joining makes the client's player.
package net.minecraft;

public class class_634 {
    private final class_310 client;

    public class_634(class_310 client) {
        this.client = client;
    }

    public void method_11120(class_2678 packet) {
        client.field_1724 = new class_746(new class_743(client.field_1690));
        client.method_1507(null);
    }
}
