/*
 * Pairs each of the two vendors with a fixed Android package name, which getPackageName returns.
 */
package com.v3d.zalveren.internal.provider.impl.device;

public enum VendorPackageName {

    GOOGLE("com.android.vending"),
    AMAZON("com.amazon.venezia");

    private final String mPackageName;

    VendorPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }

}
