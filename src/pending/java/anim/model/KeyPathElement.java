/*
 * Contract for content that matches key path patterns, collects the matching paths and accepts
 * value callbacks for properties.
 */
package anim.model;

import java.util.List;

import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

public interface KeyPathElement {
  void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
      KeyPath currentPartialKeyPath);

  <T> void addValueCallback(T property, LottieValueCallback<T> callback);
}
