package app.resources2;

import com.orange.orangeetmoi.R;

/**
 * Views of the custom bloc layout.
 */
public final class ViewIds {
  public static final int blocRoot = R.id.bloc_root;
  public static final int titleId = R.id.bloc_title;
  public static final int subTitleId = R.id.bloc_subtitle;
  public static final int iconId = R.id.bloc_icon;
  public static final int chevronId = R.id.bloc_chevron;
}
