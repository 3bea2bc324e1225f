/*
 * A tile holding a title, a description and a link target, whose tile type is chosen by the caller
 * rather than fixed.
 */
package com.orange.coreapps.data.init;

import com.orange.coreapps.data.common.LinkType;

public class RedirectionTile extends Tile {
	private String title;
	private String description;
	private LinkType linkType;
	
	/**
	 * The given type goes straight to Tile, so this one class can back more than one TILE_TYPE
	 * value.
	 */
	public RedirectionTile(TILE_TYPE type) {
		super(type);
	}

	public String getDescription() {
		return description;
	}

	public LinkType getLinkType() {
		return linkType;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLinkType(LinkType linkType) {
		this.linkType = linkType;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	

}
