// Stand-in for Minecraft's PlayerInput (class_10185), written for this project.
package net.minecraft;

public record class_10185(boolean comp_3159, boolean comp_3160, boolean comp_3161, boolean comp_3162, boolean comp_3163,
        boolean comp_3164, boolean comp_3165) {
    @Override
    public String toString() {
        return "forward=" + comp_3159 + " back=" + comp_3160 + " left=" + comp_3161 + " right=" + comp_3162 + " jump=" + comp_3163;
    }
}
