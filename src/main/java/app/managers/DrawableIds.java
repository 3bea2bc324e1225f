package app.managers;

/**
 * Holds fixed resource ids.
 */
public final class DrawableIds {
  public static final int drawableIdFirst = 2131230973;

  public static final int drawableIdSecond = 2131231927;

  public static final int drawableIdThird = 2131231929;

  public static final int drawableIdFourth = 2131232297;
}
