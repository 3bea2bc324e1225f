/*
 * Describes one glyph: its outline shape groups, advance width, size, and the font family and
 * style it belongs to.
 */
package anim.model;

import java.util.List;

import com.airbnb.lottie.model.content.ShapeGroup;

public class Character {
  public final List<ShapeGroup> shapes;
  public final double width;
  public final char character;
  public final double size;
  public final String fontFamily;
  public final String style;

  public Character(List<ShapeGroup> shapes, char character, double size, double width,
      String fontFamily, String style) {
    this.shapes = shapes;
    this.character = character;
    this.size = size;
    this.width = width;
    this.fontFamily = fontFamily;
    this.style = style;
  }

  /**
   * Folds char, family and style into one 31-based hash, so a lookup key needs no Character
   * object; 'A' starts at 65 before the family and style hashes are added. A null family or style
   * throws NullPointerException.
   */
  public static int hashFor(char character, String fontFamily, String style) {
    int result = character;
    result = 31 * result + fontFamily.hashCode();
    result = 31 * result + style.hashCode();
    return result;
  }

  public List<ShapeGroup> getShapes() {
    return shapes;
  }

  public double getWidth() {
    return width;
  }

  @Override public int hashCode() {
    return hashFor(character, fontFamily, style);
  }
}
