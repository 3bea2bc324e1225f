/*
 * Declares a start hook and a stop hook for implementers.
 */
package app.consent2;

public interface Callbacks {
    void onStart();

    void onStop();
}
