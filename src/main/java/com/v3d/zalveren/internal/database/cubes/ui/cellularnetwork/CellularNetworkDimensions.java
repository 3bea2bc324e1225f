package com.v3d.zalveren.internal.database.cubes.ui.cellularnetwork;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;
import com.v3d.zalveren.external.manager.result.data.common.EQLocation;

import java.util.Collections;
import java.util.List;

import app.cube.CubeRecord;
import app.cube.Dimension;

/**
 * Dimensions of the cellular network cube: day, map tile of the location, subscription, kind of
 * test (service) and technology at the end of the test.
 */
public final class CellularNetworkDimensions {

    /**
     * Zoom level of the map tiles (quad keys) the results are grouped by.
     */
    public static final int QUAD_KEY_LEVEL = 16;

    private CellularNetworkDimensions() {
    }

    public static final Dimension<Long> dateDimension = new Dimension<Long>("DATE", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            long date = ((EQCommonData) record).getDate().getTime();
            return Collections.singletonList(date - date % (24L * 60 * 60 * 1000));
        }
    };

    public static final Dimension<String> quadKeyDimension = new Dimension<String>("QUADKEY", "") {
        @Override
        public List<String> getRows(CubeRecord record) {
            EQLocation location = ((EQCommonData) record).getLocation();
            return Collections.singletonList(location == null ? "" : quadKey(location.getLatitude(), location.getLongitude(), QUAD_KEY_LEVEL));
        }
    };

    public static final Dimension<Long> subscriptionIdDimension = new Dimension<Long>("SUBSCRIPTION_ID", -1L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            EQCommonData data = (EQCommonData) record;
            Integer id = data.getSim() != null ? data.getSim().getSubscriptionId() : null;
            return Collections.singletonList(id == null ? -1L : id.longValue());
        }
    };

    public static final Dimension<String> typeDimension = new Dimension<String>("TYPE", "") {
        @Override
        public List<String> getRows(CubeRecord record) {
            EQCommonData data = (EQCommonData) record;
            return Collections.singletonList(data.getService() == null ? "" : data.getService().name());
        }
    };

    public static final Dimension<Long> technoDimension = new Dimension<Long>("TECHNO", -1L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            EQCommonData data = (EQCommonData) record;
            return Collections.singletonList(data.getAggregatedTechnologyEnd() == null ? -1L : (long) data.getAggregatedTechnologyEnd().ordinal());
        }
    };

    /**
     * Quad key of the Web Mercator tile holding a point, one digit (0 to 3) per zoom level.
     */
    public static String quadKey(double latitude, double longitude, int level) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double x = (longitude + 180) / 360;
        double sinLat = Math.sin(lat * Math.PI / 180);
        double y = 0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI);
        long size = 1L << level;
        long tileX = Math.min(size - 1, Math.max(0, (long) (x * size)));
        long tileY = Math.min(size - 1, Math.max(0, (long) (y * size)));
        StringBuilder key = new StringBuilder(level);
        for (int i = level; i > 0; i--) {
            long mask = 1L << (i - 1);
            int digit = ((tileX & mask) != 0 ? 1 : 0) + ((tileY & mask) != 0 ? 2 : 0);
            key.append(digit);
        }
        return key.toString();
    }
}
