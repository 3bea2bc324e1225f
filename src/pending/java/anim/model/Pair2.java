package anim.model;

public class Pair2<T> {
  
  public T first;
  public T second;

  public void set(T  first, T second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof a1.d_2)) {
      return false;
    }
    a1.d_2 p = (a1.d_2) o;
    return objectsEqual(p.a, first) && objectsEqual(p.b, second);
  }

  public static boolean objectsEqual(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  @Override
  public int hashCode() {
    return (first == null ? 0 : first.hashCode()) ^
        (second == null ? 0 : second.hashCode());
  }

  @Override
  public String toString() {
    return "Pair{" + first + " " + second + "}";
  }
}
