/*
 * A tile with no data of its own, built with type APPLICATIONS.
 */
package com.orange.coreapps.data.init;

public class ApplicationTile extends Tile {

    public ApplicationTile() {
        super(Tile$TILE_TYPE.APPLICATIONS);
    }
}
