/*
 * Holds one home screen: a title, an ordered list of Tile objects, and a map from string keys to
 * LinkType in-app links. No field has a Gson annotation or an initialiser, so each getter returns
 * null until its value is set.
 */
package com.orange.coreapps.data.init;

import com.orange.coreapps.data.common.LinkType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Home implements Serializable {

    private static final long serialVersionUID = -2929570772781176018L;

    private HashMap<String, LinkType> inAppLinks;

    private List<Tile> tiles;

    private String title;

    public HashMap<String, LinkType> getInAppLinks() {
        return this.inAppLinks;
    }

    public List<Tile> getTiles() {
        return this.tiles;
    }

    public String getTitle() {
        return this.title;
    }

    public void setInAppLinks(HashMap<String, LinkType> inAppLinks) {
        this.inAppLinks = inAppLinks;
    }

    public void setTiles(List<Tile> tiles) {
        this.tiles = tiles;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
