/*
 * Declares a single callback method, onStopped, which takes no arguments and returns nothing.
 */
package app.kernel;

public interface StopCallback {
    void onStopped() ;
}
