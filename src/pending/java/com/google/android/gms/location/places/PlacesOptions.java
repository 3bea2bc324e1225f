/*
 * Immutable optional API options whose fields are copied from a builder when constructed.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api$ApiOptions$Optional;

public final class PlacesOptions implements Api$ApiOptions$Optional {
    public final String zzaXl;
    public final String zzaXm;
    public final int zzaXn;

    /**
     * Package-private, so instances come from the builder; later builder edits don't change this
     * instance.
     */
    PlacesOptions(PlacesOptions$Builder builder) {
        this.zzaXl = builder.zzaXl;
        this.zzaXm = builder.zzaXm;
        this.zzaXn = builder.zzaXn;
    }
}
