/*
 * Collects two strings and an int (default 0) that build() copies into a PlacesOptions.
 */
package com.google.android.gms.location.places;

public class PlacesOptions$Builder {
    String zzaXl;
    String zzaXm;
    int zzaXn = 0;

    public PlacesOptions build() {
        return new PlacesOptions(this);
    }
}
