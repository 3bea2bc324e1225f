/*
 * Declares a single query for whether a brand id counts as foreground.
 */
package app.foreground;

public interface ForegroundChecker {
    boolean isForeground(String brandId);
}
