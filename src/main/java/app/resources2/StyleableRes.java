package app.resources2;

import com.orange.orangeetmoi.R;

/**
 * Attributes a custom bloc takes in a layout.
 */
public final class StyleableRes {
  public static final int[] blocAttributes = R.styleable.CustomBlocView;
  public static final int title = R.styleable.CustomBlocView_bloc_title;
  public static final int subTitle = R.styleable.CustomBlocView_bloc_subTitle;
  public static final int icon = R.styleable.CustomBlocView_bloc_icon;
  public static final int showChevron = R.styleable.CustomBlocView_bloc_showChevron;
  public static final int textColor = R.styleable.CustomBlocView_bloc_textColor;
  public static final int backgroundColor = R.styleable.CustomBlocView_bloc_backgroundColor;
  public static final int rippleColor = R.styleable.CustomBlocView_bloc_rippleColor;
  public static final int height = R.styleable.CustomBlocView_bloc_height;
}
