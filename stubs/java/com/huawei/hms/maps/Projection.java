/* Stand-in for the Huawei HMS SDK, which is not served here: only the members the app calls, written from its callers. */
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;

/** Visible region of a 256-dp-per-tile world, computed from the camera and the view size in dp. */
public final class Projection {
    private final CameraPosition camera;
    private final float widthDp;
    private final float heightDp;

    Projection(CameraPosition camera, float widthDp, float heightDp) {
        this.camera = camera;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public VisibleRegion getVisibleRegion() {
        double degreesPerDp = 360.0 / 256.0 / Math.pow(2, camera.zoom);
        double halfLng = widthDp / 2 * degreesPerDp;
        double halfLat = heightDp / 2 * degreesPerDp;
        LatLng c = camera.target;
        return new VisibleRegion(new LatLngBounds(
                new LatLng(Math.max(-90, c.latitude - halfLat), c.longitude - halfLng),
                new LatLng(Math.min(90, c.latitude + halfLat), c.longitude + halfLng)));
    }
}
