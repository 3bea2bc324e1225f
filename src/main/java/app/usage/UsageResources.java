/*
 * Holds the raw resource identifier that UsageRepository opens when no stored usages file exists.
 */
package app.usage;

public final class UsageResources {
    public static final int usagesJsonResource = 2131886095;
}
