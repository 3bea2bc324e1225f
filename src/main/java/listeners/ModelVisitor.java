/*
 * Declares one visit overload for each element or layout class of the message model, so an
 * implementation handles each kind separately. Java picks the overload from the argument's static
 * type.
 */
package listeners;

import layout.PaddedContainer;
import layout.QuickReplies;
import layout.Row;

import elements.ButtonElement;
import elements.ImageElement;
import elements.MapElement;
import elements.TextElement;

/**
 * Visitor class to traverse the message model.
 */
public interface ModelVisitor {
    void visit(ButtonElement element);

    void visit(MapElement element);

    void visit(QuickReplies element);

    void visit(TextElement element);

    void visit(PaddedContainer element);

    void visit(Row row);

    void visit(ImageElement imageElement);

}
