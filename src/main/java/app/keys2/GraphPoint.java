/*
 * Value pair of an int cellId and a long time, equal only when both fields match.
 */
package app.keys2;

public class GraphPoint {
  public int cellId;
  public long time;

  public GraphPoint(int cellId, long time) {
    this.cellId = cellId;
    this.time = time;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    GraphPoint that = (GraphPoint) o;

    if (cellId != that.cellId) return false;
    return time == that.time;
  }

  @Override
  public int hashCode() {
    int result = cellId;
    // Folds the 64-bit time into 32 bits by XORing its high and low halves; for cellId 2 and time
    // 5 the hash is 31*2+5 = 67.
    result = 31 * result + (int) (time ^ (time >>> 32));
    return result;
  }
}
