/*
 * Holds one path vertex with its incoming and outgoing control points as mutable PointF objects,
 * which the setters change in place.
 */
package anim.model;

import android.annotation.SuppressLint;
import android.graphics.PointF;

public class ShapeData {
  public final PointF curveIn;
  public final PointF curveOut;
  public final PointF vertices;

  public ShapeData() {
    curveIn = new PointF();
    curveOut = new PointF();
    vertices = new PointF();
  }

  /**
   * Keeps the passed PointF objects themselves, so later setter calls here change the caller's
   * points and the reverse.
   */
  public ShapeData(PointF inControlPoint, PointF outControlPoint, PointF vertex) {
    curveIn = inControlPoint;
    curveOut = outControlPoint;
    vertices = vertex;
  }

  public PointF getCurveIn() {
    return curveIn;
  }

  public PointF getCurveOut() {
    return curveOut;
  }

  public PointF getVertices() {
    return vertices;
  }

  public void setCurveIn(float x, float y) {
    curveIn.set(x, y);
  }

  public void setCurveOut(float x, float y) {
    curveOut.set(x, y);
  }

  public void setVertices(float x, float y) {
    vertices.set(x, y);
  }

  @SuppressLint("DefaultLocale") @Override public String toString() {
    // Each coordinate prints with two decimals; a vertex at (1, 2.5) appears as v=1.00,2.50.
    return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f",
        vertices.x, vertices.y,
        curveIn.x, curveIn.y,
        curveOut.x, curveOut.y);
  }
}
