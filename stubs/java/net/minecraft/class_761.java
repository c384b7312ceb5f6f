// Stand-in for Minecraft's WorldRenderer (class_761): keeps the last position matrix it was given.
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import org.joml.Matrix4f;
import org.joml.Vector4f;

public class class_761 {
    public Matrix4f lastPositionMatrix = new Matrix4f();

    public void method_22710(class_9922 allocator, class_9779 tickCounter, boolean renderBlockOutline, class_4184 camera,
            Matrix4f positionMatrix, Matrix4f projectionMatrix, GpuBufferSlice fog, Vector4f fogColor, boolean renderSky) {
        // Nothing is drawn here, unlike the game's world renderer.
        lastPositionMatrix = new Matrix4f(positionMatrix);
    }
}
