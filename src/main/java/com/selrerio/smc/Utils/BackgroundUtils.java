/*
 * Sets a view's background to a drawable resource stretched to the device screen size.
 */
package com.selrerio.smc.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class BackgroundUtils {
    public static void setBackground(Context mContext, View view, int res) {
        Bitmap bitmapOrg = BitmapFactory.decodeResource(mContext.getResources(), res);
        // Width and height are scaled independently to the full display, so the image is stretched
        // if its aspect ratio differs; true turns on filtering while scaling.
        Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmapOrg,
                Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels,
                true);

        Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmapResized);
        view.setBackgroundDrawable(drawable);
    }
}
