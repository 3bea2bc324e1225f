/*
 * Thin static wrappers that load color state lists and drawables by resource id through
 * AppCompatResources instead of the plain framework lookup.
 */
package app.ui.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Suppresses the lint check on restricted API use for the whole class.
 */
@SuppressLint("RestrictedAPI")
public final class ResourceCompat {

    public static ColorStateList getColorStateList(Context context,
                                                   int id) {
        return AppCompatResources.getColorStateList(context, id);
    }


    public static Drawable getDrawable(Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }
}
