/*
 * Holds three int constants; readers compile the literal values in directly.
 */
package app.res.ids2;

public final class IntegerIds {
    public static final int firstIntegerId = 2132018522;

    public static final int secondIntegerId = 2132018523;

    public static final int thirdIntegerId = 2132018524;
}
