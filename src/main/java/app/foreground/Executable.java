package app.foreground;

/**
 * Contract for a unit of work the caller runs later; takes no input and returns nothing.
 */
public interface Executable {
    /**
     * Implement this method to delegate your desired execution
     */
    void execute();
}
