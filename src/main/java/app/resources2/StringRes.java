package app.resources2;

import com.orange.orangeetmoi.R;

/**
 * Strings of the custom bloc.
 */
public final class StringRes {
  public static final int iconDescription = R.string.bloc_icon_description;
}
