package listeners;

/**
 * A node of a structured content message (element, layout or action) that a ModelVisitor can
 * visit.
 */
public interface ConnectionState {

    void accept(ModelVisitor modelVisitor);
}
