/*
 * A tile with no fields of its own; it only passes the PUSH_COMMERCIAL type to Tile.
 */
package com.orange.coreapps.data.init;

public class PushCommercialTile  extends Tile {

	public PushCommercialTile() {
		super(Tile.TILE_TYPE.PUSH_COMMERCIAL);
	}
	

}
