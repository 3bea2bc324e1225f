/*
 * Holds two integer identifiers as compile-time constants.
 */
package app.resources5;

public final class StringResIds
{
    public static final int firstId = 2132017623;
    public static final int secondId = 2132017631;
}
