/*
 * Cuts a CoffeeImage into horizontal strips of at most maxWidth by maxHeight pixels and writes
 * each strip to an EscPos stream as its own image, top to bottom.
 */
package com.daldevex.storeharmony.stocker.printing;

import com.github.anastaciocintra.escpos.EscPos;
import com.github.anastaciocintra.escpos.image.Bitonal;
import com.github.anastaciocintra.escpos.image.CoffeeImage;
import com.github.anastaciocintra.escpos.image.EscPosImage;
import com.github.anastaciocintra.escpos.image.ImageWrapperInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageHelper {

    final int maxWidth;
    /**
     * The height is a multiple of 24 and at least 24: a chunk of 50 gives 48 and a chunk of 10
     * gives 24.
     */
    final int maxHeight;

    public ImageHelper() {
        this(576, 48);
    }

    public ImageHelper(int maxWidth, int heightChunk) {

        // height is kept at least 24 and rounded down to a multiple of 24
        if (heightChunk < 24) {
            heightChunk = 24;
        }

        int remainder = heightChunk % 24;
        if(remainder != 0){
            heightChunk -= remainder;
        }

        this.maxWidth = maxWidth;
        this.maxHeight = heightChunk;
    }

    /**
     * Every slice starts at column 0 and is at most maxWidth wide. The strips go down the image,
     * and the last one is shorter. With height 100 and a chunk of 48, the strips are rows 0–47,
     * 48–95 and 96–99, with y ending at 100.
     */
    public List<CoffeeImage> sliceImage(CoffeeImage coffeeImage) {
        int x = 0, y = 0;
        List<CoffeeImage> slices = new ArrayList<>();

        int stepHeight = this.maxHeight;
        int stepWidth = this.maxWidth;

        do {
            if (x > coffeeImage.getWidth() - 1) {
                x = coffeeImage.getWidth() - 1;
            }

            if (x + stepWidth > coffeeImage.getWidth()) {
                stepWidth = coffeeImage.getWidth() - x;
            }

            if (y >= coffeeImage.getHeight() - 1) {
                y = coffeeImage.getHeight() - 1;
            }

            if (y + stepHeight > coffeeImage.getHeight()) {
                stepHeight = coffeeImage.getHeight() - y;
            }

            slices.add(coffeeImage.getSubimage(0, y, stepWidth, stepHeight));
            y += stepHeight;
        } while (y < coffeeImage.getHeight());
        return slices;
    }

    /**
     * The strips are written in slice order, each converted with the given bitonal algorithm
     * through the given wrapper.
     */
    public void write(EscPos escPos, CoffeeImage imageInput, ImageWrapperInterface imageWrapper, Bitonal bitonal) throws IOException {
        List<CoffeeImage> images = sliceImage(imageInput);

        for (CoffeeImage image : images) {
            escPos.write(imageWrapper, new EscPosImage(image,bitonal));
        }
    }



}
