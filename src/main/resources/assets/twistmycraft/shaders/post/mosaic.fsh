#version 150

uniform sampler2D InSampler;

in vec2 texCoord;
in vec2 oneTexel;

out vec4 fragColor;

void main() {
    // 8x8 texel cells, each showing the colour at its centre
    vec2 cell = oneTexel * 8.0;
    vec2 centre = (floor(texCoord / cell) + 0.5) * cell;
    fragColor = vec4(texture(InSampler, centre).rgb, 1.0);
}
