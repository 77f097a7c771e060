/*
 * Lets an item supply a title, subtitle, colour value and icon drawable.
 */
package com.selrerio.smc.Models;

import android.graphics.drawable.Drawable;

public interface itemLanguage {
    String getSubtitle();

    String getTitle();

    int getColor();

    Drawable getIconDrawable();
}
