/*
 * Integer drawable resource ids: four fixed literals plus constants read from the generated R
 * class for expand, collapse and clear icons.
 */
package app.managers;

public final class DrawableIds {
  public static final int drawableIdFirst = 2131230973;

  public static final int drawableIdSecond = 2131231927;

  public static final int drawableIdThird = 2131231929;

  public static final int drawableIdFourth = 2131232297;

  public static final int arrowExpanded = com.orange.orangeetmoi.R.drawable.ic_expand_less_black_24dp;

  public static final int arrowCollapsed = com.orange.orangeetmoi.R.drawable.ic_expand_more_black_24dp;

  /**
   * Same drawable as arrowExpanded, just as expandArrow matches arrowCollapsed; editing one
   * constant of a pair leaves the other unchanged.
   */
  public static final int collapseArrow = com.orange.orangeetmoi.R.drawable.ic_expand_less_black_24dp;

  public static final int expandArrow = com.orange.orangeetmoi.R.drawable.ic_expand_more_black_24dp;

  public static final int clearIcon = com.orange.orangeetmoi.R.drawable.ic_cancel;
}
