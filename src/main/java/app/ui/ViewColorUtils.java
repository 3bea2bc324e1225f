/*
 * Recolours views from colour resource ids, resolving each one through ContextCompat with the
 * view's own context. Every method returns quietly on a null view. The background setters change a
 * colour only when the current background drawable is of the expected class, so a view with any
 * other background, or none, stays untouched.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import runtimeconfig.AppEncryptionConfig;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

/**
 * <p>
 * Methods to update the background/foreground color of views
 * </p>
 *
 */
public class ViewColorUtils {

    public static void setBackgroundColor(View view, int colorResId) {

        if (view == null) {
            return;
        }

        Drawable d = view.getBackground();
        // setColor changes the existing drawable object rather than giving the view a new
        // background.
        if (d instanceof ColorDrawable) {
            ((ColorDrawable) d).setColor(ContextCompat.getColor(view.getContext(), colorResId));
        }
    }

    public static void setGradientBackgroundColor(View view, int colorResId) {

        if (view == null) {
            return;
        }

        Drawable d = view.getBackground();
        if (d instanceof GradientDrawable) {
            ((GradientDrawable) d).setColor(ContextCompat.getColor(view.getContext(), colorResId));
        }
    }

    public static void setGradientStroke(View view, int colorResId, int width) {

        if (view == null) {
            return;
        }

        Drawable d = view.getBackground();
        // width goes through AppEncryptionConfig.toPixels before it is used as the stroke width,
        // and the result is truncated to an int.
        if (d instanceof GradientDrawable) {
            ((GradientDrawable) d).setStroke((int) AppEncryptionConfig.toPixels(width, 0), ContextCompat.getColor(view.getContext(), colorResId));
        }
    }

    public static void setTextColor(TextView view, int colorResId) {
        if (view == null) {
            return;
        }
        view.setTextColor(ContextCompat.getColor(view.getContext(), colorResId));
    }

    public static void setLinkTextColor(TextView view, int colorResId) {
        if (view == null) {
            return;
        }
        view.setLinkTextColor(ContextCompat.getColor(view.getContext(), colorResId));
    }

    /** Tints the view's background (the message bubble) with the colour. */
    public static void setBackgroundTint(View view, int colorResId) {
        if (view == null) {
            return;
        }
        // Unlike the setters above, this works for any background drawable type, because the tint
        // is applied through the view rather than by casting the drawable.
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), colorResId)));
    }
}
