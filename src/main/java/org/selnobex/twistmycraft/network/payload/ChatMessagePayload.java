/*
 * Network payload carrying one chat line: a name, a message text, an int color and an isMod flag,
 * tagged with the twistmycraft chat_message ID.
 */
package org.selnobex.twistmycraft.network.payload;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record ChatMessagePayload(
        String name,
        String message,
        int color,
        boolean isMod
) implements class_8710 {
    public static final class_9154<ChatMessagePayload> ID =
            new class_9154<>(class_2960.method_60655("twistmycraft", "chat_message"));

    /**
     * The decoder reads the two strings, the int and the boolean in the same order the encoder
     * writes them, so both lambdas must change together.
     */
    public static final class_9139<class_2540, ChatMessagePayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {
                buf.method_10814(payload.name);
                buf.method_10814(payload.message);
                buf.method_53002(payload.color);
                buf.method_52964(payload.isMod);
            },
            buf -> new ChatMessagePayload(
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.readInt(),
                    buf.readBoolean()
            )
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
