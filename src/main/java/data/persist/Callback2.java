/*
 * Declares a single no-argument callback that returns nothing.
 */
package data.persist;

public interface Callback2 {
    void run();
}
