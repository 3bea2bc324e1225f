/*
 * Contract for a popup that can be shown, hidden and queried, and that reports closing.
 */
package app.widget2;

public interface Popup {

    boolean isShowing();

    void hide();

    void show();

    void setOnCloseListener(OnCloseListener listener);
}
