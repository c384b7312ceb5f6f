/*
 * Immutable rectangle given by an x and y origin plus width and height.
 */
package org.selnobex.twistmycraft.challenge;

public record ViewportMask(int x, int y, int width, int height) {
}
