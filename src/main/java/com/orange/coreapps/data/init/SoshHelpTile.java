/*
 * Holds the content of a help tile: a title, a description and a link type, with plain getters and
 * setters. The constructor fixes the tile type, so callers never pass one.
 */
package com.orange.coreapps.data.init;

import com.orange.coreapps.data.common.LinkType;

public class SoshHelpTile extends Tile {

    private String description;
    private LinkType linkType ;
    private String title;

    public SoshHelpTile() {
        super(TILE_TYPE.SOSH_HELP);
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
