/*
 * Casts Glide's request manager for a context to AppRequestManager, throwing ClassCastException if
 * Glide returns another type.
 */
package app.common3;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideHelper {
    public static AppRequestManager getRequestManager(Context context) {
        return (AppRequestManager) Glide.with(context);
    }
}
