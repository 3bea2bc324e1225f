/*
 * An ASSISTANCE tile holding a title, a link, and items keyed by their id.
 */
package com.orange.coreapps.data.init;

import com.orange.coreapps.data.common.LinkType;
import com.orange.coreapps.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class AssistanceTile extends Tile {

    private static final String TAG = "AssistanceTitle";

    private LinkType linkType;

    /**
     * The map starts empty, and getItems returns this same map, so any change a caller makes is
     * seen by the tile.
     */
    private Map<String, AssistanceInitItem> mItems = new HashMap<String, AssistanceInitItem>();

    private String title;

    public AssistanceTile() {
        super(Tile$TILE_TYPE.ASSISTANCE);
    }

    public Map<String, AssistanceInitItem> getItems() {
        return this.mItems;
    }

    public LinkType getLinkType() {
        return this.linkType;
    }

    public String getTitle() {
        return this.title;
    }

    public void parse(JSONArray array) {
        Logger.e("AssistanceTitle", "parse " + array);
    }

    /**
     * The item's id is used as the key, so an item whose id is already present replaces the
     * earlier one. A null item throws NullPointerException when getId is called.
     */
    public void put(AssistanceInitItem item) {
        this.mItems.put(item.getId(), item);
    }

    public void setLinkType(LinkType linkType) {
        this.linkType = linkType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
