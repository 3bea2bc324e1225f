/*
 * Holds two mutable values of one type, which set replaces together, with a hash and a string
 * built from both.
 */
package anim.model;

import androidx.core.util.Pair;

public class Pair2<T> {
  
  public T first;
  public T second;

  public void set(T  first, T second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Pair)) {
      return false;
    }
    Pair<?, ?> p = (Pair<?, ?>) o;
    return objectsEqual(p.first, first) && objectsEqual(p.second, second);
  }

  public static boolean objectsEqual(Object a, Object b) {
    // Identity comes first, so two nulls match; otherwise a non-null a decides through its equals.
    return a == b || (a != null && a.equals(b));
  }

  @Override
  public int hashCode() {
    // A null counts as 0, so equal first and second hash to 0.
    return (first == null ? 0 : first.hashCode()) ^
        (second == null ? 0 : second.hashCode());
  }

  @Override
  public String toString() {
    return "Pair{" + first + " " + second + "}";
  }
}
