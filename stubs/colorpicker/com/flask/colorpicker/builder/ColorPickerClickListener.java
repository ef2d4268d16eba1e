// Stand-in for QuadFlask colorpicker's ColorPickerClickListener: the dialog button told the chosen colour and all colours offered.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
