/*
 * A tile fixed to the SOSH_COMMUNITY type that holds a title, a description and a link target
 * through plain accessors.
 */
package com.orange.coreapps.data.init;

import com.orange.coreapps.data.common.LinkType;

public class SoshCommunityTile extends Tile {

	private String title;
	private String description;
	private LinkType linkType;
	
	public SoshCommunityTile() {
		// RedirectionTile has the same three fields, but here the type is fixed and the caller
		// cannot choose it.
		super(TILE_TYPE.SOSH_COMMUNITY);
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
