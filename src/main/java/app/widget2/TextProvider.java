/*
 * Supplies a title string and a description string for display.
 */
package app.widget2;

public interface TextProvider {

    String getTitle();
    String getDescription();
}
