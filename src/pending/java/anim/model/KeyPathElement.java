package anim.model;

import java.util.List;

import anim.model.d_2;
import z2.c_2;

public interface KeyPathElement {
  /**
   * Results go into accumulator rather than a return value, so the caller supplies the list.
   */
  void resolveKeyPath(d_2 keyPath, int depth, List<d_2> accumulator,
      d_2 currentPartialKeyPath);

  <T> void addValueCallback(T property, c_2<T> callback);
}
