/*
 * Content that derives a new ShapeData from a source ShapeData.
 */
package app.shape.content;

import model.ShapeData;

public interface PathModifier extends Content {
  ShapeData modifyPath(ShapeData sourceShapeData);
}
