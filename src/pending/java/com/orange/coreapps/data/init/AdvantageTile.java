/*
 * A home tile of type ADVANTAGES_VISITOR that carries a title, a description and a LinkType link.
 */
package com.orange.coreapps.data.init;

import com.orange.coreapps.data.common.LinkType;

public class AdvantageTile extends Tile {

    private String description;

    private LinkType linkType;

    private String title;

    /**
     * The tile type is fixed here, so every instance is built with ADVANTAGES_VISITOR whatever
     * data it later holds.
     */
    public AdvantageTile() {
        super(Tile$TILE_TYPE.ADVANTAGES_VISITOR);
    }

    public String getDescription() {
        return this.description;
    }

    public LinkType getLinkType() {
        return this.linkType;
    }

    public String getTitle() {
        return this.title;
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
