package app.startup;

import androidx.annotation.StringRes;

/**
 * resId is read with Context.getString, so it must name an existing string resource.
 */
public final class StartupConstants {

    // String resource whose value marks a provider meta-data entry as an initializer
    @StringRes
    public static final int resId = 2131951913;
}
