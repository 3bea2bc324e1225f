/*
 * Builds PathInterpolator instances from one control point, two control points or an
 * android.graphics.Path, and each call returns a new object. The nested class does the
 * construction. The outer static methods forward to it and declare the wider Interpolator as their
 * return type.
 */
package animation;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class Interpolators
{
  public static class PathInterpolators
  {
    public static PathInterpolator createXYInterpolator(float controlX, float controlY)
    {
      return new PathInterpolator(controlX, controlY);
    }
    
    public static PathInterpolator createCubicInterpolator(float controlX1, float controlY1, float controlX2, float controlY2)
    {
      return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
    }
    
    public static PathInterpolator createFromPath(Path path)
    {
      return new PathInterpolator(path);
    }
  }
  
  /**
   * Gives the same curve as the nested cubic factory; only the declared return type differs.
   */
  public static Interpolator createCubicInterpolator(float controlX1, float controlY1, float controlX2, float controlY2)
  {
    return PathInterpolators.createCubicInterpolator(controlX1, controlY1, controlX2, controlY2);
  }
  
  public static Interpolator createFromPath(Path path)
  {
    return PathInterpolators.createFromPath(path);
  }
}
