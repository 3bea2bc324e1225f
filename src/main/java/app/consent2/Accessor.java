/*
 * Looks up vendor positions per purpose, tests whether a vendor is present, and reports a count.
 */
package app.consent2;

public interface Accessor {
    int getPosition(io.didomi.sdk.Purpose purpose, int vendorId);

    boolean hasVendor(int vendorId);

    int getCount();
}
