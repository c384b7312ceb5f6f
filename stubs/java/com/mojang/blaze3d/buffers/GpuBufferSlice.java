// Stand-in for Blaze3D's GpuBufferSlice: nothing is rendered here.
package com.mojang.blaze3d.buffers;

public class GpuBufferSlice {
}
