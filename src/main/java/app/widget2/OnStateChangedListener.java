/*
 * Callback receiving one boolean that tells whether something is now active.
 */
package app.widget2;

public interface OnStateChangedListener {
    void onChanged(boolean active);
}
