// Stand-in for QuadFlask colorpicker's ColorPickerView: round colour swatches (the initial colour, then `density` hues round the wheel), one selected.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

/**
 * Unlike the library's view, which draws a colour wheel, this stub is a five-column grid of round
 * swatches to tap: the initial colour, then density fully saturated hues.
 */
public class ColorPickerView extends GridLayout {

    /**
     * The library also offers CIRCLE, while FLOWER is the only value here.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }

    private final Integer[] colors;
    private final View[] swatches;
    private int selectedColor;

    public ColorPickerView(Context context, int initialColor, int density, OnColorSelectedListener listener) {
        super(context);
        setColumnCount(5);
        colors = new Integer[density + 1];
        swatches = new View[colors.length];
        colors[0] = initialColor;
        for (int i = 1; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(new float[]{360f * (i - 1) / density, 1f, 1f});
        }
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        int margin = size / 8;
        for (int i = 0; i < colors.length; i++) {
            final int color = colors[i];
            View swatch = new View(context);
            swatch.setContentDescription(String.format("#%08x", color));
            swatch.setOnClickListener(v -> {
                select(color);
                if (listener != null) {
                    listener.onColorSelected(color);
                }
            });
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            addView(swatch, params);
            swatches[i] = swatch;
        }
        select(initialColor);
    }

    private void select(int color) {
        selectedColor = color;
        int stroke = Math.round(3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < swatches.length; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(colors[i]);
            if (colors[i] == color) {
                circle.setStroke(stroke, Color.DKGRAY);
            }
            swatches[i].setBackground(circle);
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public Integer[] getAllColors() {
        return colors.clone();
    }
}
