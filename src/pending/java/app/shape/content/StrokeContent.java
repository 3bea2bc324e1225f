/*
 * Draws a stroke whose color comes from a keyframe animation and, once a callback is set, whose
 * color filter comes from a callback-driven animation. The remaining paint and path work is left
 * to BaseStrokeContent.
 */
package app.shape.content;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.layer.BaseLayer;

import animation.BaseKeyframeAnimation;
import animation.ColorAnimation;
import animation.ValueCallbackKeyframeAnimation;
import value.ValueCallback;

public class StrokeContent extends BaseStrokeContent {
  public final String name;
  public final boolean hidden;
  public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
  public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
  public final BaseLayer baseLayer;

  public StrokeContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeStroke stroke) {
    super(lottieDrawable, layer, stroke.getCapType().toPaintCap(), stroke.getJoinType().toPaintJoin(),
        stroke.getMiterLimit(), stroke.getOpacity(), stroke.getWidth(), stroke.getLineDashPattern(), stroke.getDashOffset());
    this.baseLayer = layer;
    name = stroke.getName();
    hidden = stroke.isHidden();

    colorAnimation = stroke.getColor().createAnimation();
    colorAnimation.addUpdateListener(this);
    layer.addAnimation(colorAnimation);
  }

  @Override public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (hidden) {
      return;
    }

    // The color is read from the animation on every draw. The cast requires the animation created
    // from stroke.getColor() to be a ColorAnimation, or it throws ClassCastException.
    paint.setColor(((ColorAnimation) colorAnimation).getColor());
    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }
    super.draw(canvas, parentMatrix, parentAlpha);
  }

  @Override public String getName() {
    return name;
  }

  @Override public <T> void addValueCallback(T property, ValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    if (property == LottieProperty.b) {
      colorAnimation.setValueCallback((ValueCallback<Integer>) callback);
    } else if (property == LottieProperty.K) {
      // The previous filter animation is removed from the layer before being replaced, so the
      // layer no longer drives it. A null callback clears the field, and draw then skips setting a
      // filter.
      if (colorFilterAnimation != null) {
        baseLayer.removeAnimation(colorFilterAnimation);
      }

      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((ValueCallback<ColorFilter>) callback);
        colorFilterAnimation.addUpdateListener(this);
        baseLayer.addAnimation(colorFilterAnimation);
      }
    }
  }
}
