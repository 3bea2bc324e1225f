/*
 * A tile fixed to the SHOP_PICTURE type whose only data is a link target, set and read through
 * plain accessors.
 */
package com.orange.coreapps.data.init;

import com.orange.coreapps.data.common.LinkType;

public class ShopPictureTile extends Tile {
	
	private LinkType linkType;

	public ShopPictureTile() {
		super(Tile.TILE_TYPE.SHOP_PICTURE);
	}
	
	public LinkType getLinkType() {
		return linkType;
	}

	public void setLinkType(LinkType linkType) {
		this.linkType = linkType;
	}

}
