// Stand-in for escpos-coffee's CoffeeImageImpl on Android: a CoffeeImage read from a Bitmap (the library's takes an AWT image).
package com.github.anastaciocintra.escpos.image.android;

import android.graphics.Bitmap;

import com.github.anastaciocintra.escpos.image.CoffeeImage;

public class CoffeeImageImpl implements CoffeeImage {

    private final Bitmap bitmap;

    public CoffeeImageImpl(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public CoffeeImage getSubimage(int x, int y, int w, int h) {
        return new CoffeeImageImpl(Bitmap.createBitmap(bitmap, x, y, w, h));
    }

    @Override
    public int getRGB(int x, int y) {
        return bitmap.getPixel(x, y);
    }
}
