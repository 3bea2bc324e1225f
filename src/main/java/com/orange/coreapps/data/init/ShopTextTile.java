/*
 * A tile fixed to the SHOP_TEXT type holding a title and a link target, whose accessors are named
 * getLink and setLink.
 */
package com.orange.coreapps.data.init;

import com.orange.coreapps.data.common.LinkType;

public class ShopTextTile extends Tile {

	private LinkType link;
	private String title;

	public ShopTextTile() {
		super(Tile.TILE_TYPE.SHOP_TEXT);
	}

	public LinkType getLink() {
		return link;
	}

	public String getTitle() {
		return title;
	}

	public void setLink(LinkType link) {
		this.link = link;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
