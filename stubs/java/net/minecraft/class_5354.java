// Stand-in for Minecraft's Angerable (class_5354); MobEntity holds the state.
package net.minecraft;

import java.util.UUID;

public interface class_5354 {
    void method_29513(UUID angryAt);

    void method_29514(int angerTime);

    void method_5980(class_1309 target);
}
