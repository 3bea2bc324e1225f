/*
 * A tile with no fields of its own; it only passes the PUSH_RELATIONAL type to Tile.
 */
package com.orange.coreapps.data.init;

public class PushRelationalTile  extends Tile {

	public PushRelationalTile() {
		super(Tile.TILE_TYPE.PUSH_RELATIONAL);
	}

}
