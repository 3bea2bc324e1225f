/*
 * A HELP_ME tile whose only data is a LinkType link, which stays null until setLinkType is called.
 */
package com.orange.coreapps.data.init;

import com.orange.coreapps.data.common.LinkType;

public class HelpMeTile extends Tile {

    private LinkType mLinkType;

    public HelpMeTile() {
        super(Tile$TILE_TYPE.HELP_ME);
    }

    public LinkType getLinkType() {
        return this.mLinkType;
    }

    public void setLinkType(LinkType mLinkType) {
        this.mLinkType = mLinkType;
    }
}
