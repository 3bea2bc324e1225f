/*
 * No-argument callback that Popup.setOnCloseListener accepts to report closing.
 */
package app.widget2;

public interface OnCloseListener {
    void run();
}
