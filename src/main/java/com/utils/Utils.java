/*
 * Applies window-inset handling or a background color to a view, but only on API level 35
 * (VANILLA_ICE_CREAM) or later. On earlier versions both methods return without touching the view.
 */
package com.utils;

import android.os.Build;
import android.view.View;

import androidx.core.view.ViewCompat;

import insets.WindowInsetsHandler;

public class Utils {

    public final void applyEdgeToEdge(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return;
        ViewCompat.setOnApplyWindowInsetsListener(view, new WindowInsetsHandler(3));
    }

    public final void setBackgroundColorSafe(View view, Integer color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return;
        // The color is unboxed here, so passing null throws NullPointerException.
        view.setBackgroundColor(color);
    }

}
