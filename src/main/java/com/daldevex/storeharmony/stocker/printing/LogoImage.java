/*
 * Describes a pixel image by its size, its per-pixel RGB and its sub-regions.
 */
package com.daldevex.storeharmony.stocker.printing;

public interface LogoImage {

    int getWidth();

    int getHeight();

    int getRGB(int x, int y);

    LogoImage getSubimage(int x, int y, int stepWidth, int stepHeight);
}
