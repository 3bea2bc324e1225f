/*
 * A tile with no fields of its own, typed SOSH_NEWS at construction.
 */
package com.orange.coreapps.data.init;

public class SoshNewsTile extends Tile {

    public SoshNewsTile() {
        super(TILE_TYPE.SOSH_NEWS);
    }

}
