/*
 * Builds one Path from a shape animation, hands it to a PathMerger that holds the simultaneous
 * trim paths found before this content, and caches the result. The cache is dropped whenever the
 * shape animation or one of those trim paths reports a change, and the drawable is then
 * invalidated.
 */
package app.shape.content;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

import animation.BaseKeyframeAnimation;
import animation.ShapeAnimation;
import model.ShapePath;

public class MergePathsContent implements PathContent, BaseKeyframeAnimation.AnimationListener {
  public final String name;
  public final boolean hidden;
  public final Path mergedPath = new Path();
  public final PathMerger pathMerger = new PathMerger();
  public final ShapeAnimation shapeAnimation;
  public final LottieDrawable drawable;

  public boolean pathCached;

  public MergePathsContent(LottieDrawable drawable, BaseLayer layer, ShapePath mergePaths) {
    name = mergePaths.getName();
    hidden = mergePaths.isHidden();
    this.drawable = drawable;
    shapeAnimation = mergePaths.getShapePath().createAnimation();
    layer.addAnimation(shapeAnimation);
    shapeAnimation.addUpdateListener(this);
  }

  @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    List<PathModifier> pathModifiers = null;
    // Only trim paths of type SIMULTANEOUSLY go to the merger and get this object as a listener.
    // Other PathModifier contents are collected for the shape animation, and anything else is
    // ignored.
    for (int i = 0; i < contentsBefore.size(); i++) {
      Content content = contentsBefore.get(i);
      if (content instanceof TrimPathContent
          && ((TrimPathContent) content).getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
        TrimPathContent trimPath = (TrimPathContent) content;
        pathMerger.addTrimPath(trimPath);
        trimPath.addListener(this);
      } else if (content instanceof PathModifier) {
        if (pathModifiers == null) {
          pathModifiers = new ArrayList<>();
        }
        pathModifiers.add((PathModifier) content);
      }
    }
    // pathModifiers stays null when no modifier was found, so the animation receives null rather
    // than an empty list.
    shapeAnimation.setPathModifiers(pathModifiers);
  }

  public final void invalidatePath() {
    pathCached = false;
    drawable.invalidateSelf();
  }

  @Override public Path getPath() {
    if (pathCached) {
      return mergedPath;
    }

    mergedPath.reset();

    if (hidden) {
      pathCached = true;
      return mergedPath;
    }

    Path path = shapeAnimation.getValue();
    // A null animation value returns the freshly reset, empty path without setting pathCached, so
    // the next call tries again. A hidden shape, by contrast, caches the empty path.
    if (path == null) {
      return mergedPath;
    }
    mergedPath.set(path);
    mergedPath.setFillType(Path.FillType.EVEN_ODD);

    pathMerger.applyTo(mergedPath);

    pathCached = true;

    return mergedPath;
  }

  @Override public void onValueChanged() {
    invalidatePath();
  }
}
