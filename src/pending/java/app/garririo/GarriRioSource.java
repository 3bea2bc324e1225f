/*
 * Answers tile requests for one tileX/tileY cell by delegating to a CityTileCache built for those
 * coordinates. get rebuilds the cache if the field has been set to null.
 */
package app.garririo;

import com.huawei.riemann.common.api.location.CityTileCallback;

import tiles.CityTileCache;

public class GarriRioSource implements CityTileCallback {

    public int tileX;

    public int tileY;

    public CityTileCache cache;

    public GarriRioSource(int tileX, int tileY) {
        this.tileX = tileX;
        this.tileY = tileY;
        cache = new CityTileCache(tileX, tileY);
    }

    @Override
    public byte[] get(long code) {
        if (cache == null) {
            cache = new CityTileCache(tileX, tileY);
        }
        return cache.getTile(code);
    }
}
