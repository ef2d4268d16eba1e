// Stand-in for alfonz-utility's ResourcesUtility: reads a theme attribute's value.
package org.alfonz.utility;

import android.content.Context;
import android.util.TypedValue;

public final class ResourcesUtility {

    private ResourcesUtility() {
    }

    /** The resolved value of attr in the context's theme, e.g. a colour for R.attr.colorPrimary. */
    public static int getValueOfAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
