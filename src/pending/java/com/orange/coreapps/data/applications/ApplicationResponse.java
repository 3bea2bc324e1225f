/*
 * Response that holds the list of application categories and a tile, with its fields marked for
 * Gson through @Expose.
 */
package com.orange.coreapps.data.applications;

import com.google.gson.annotations.Expose;
import com.orange.a.a.a.b.b_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplicationResponse extends b_2 implements Serializable {
	/**
	 * Starts as an empty list, so a new instance returns a non-null list until setCategories
	 * stores another value, which may be null.
	 */
	@Expose
    private List<Category> categories = new ArrayList<Category>();

	@Expose
    private Tile tile;

    public List<Category> getCategories() {
        return categories;
    }

    public Tile getTile() {
        return tile;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setTile(Tile tile) {
        this.tile = tile;
    }

}
