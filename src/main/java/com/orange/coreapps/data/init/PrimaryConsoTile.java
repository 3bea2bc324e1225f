/*
 * A tile fixed to the PRIMARY_CONSO type, carrying an equipment id and a title with plain
 * accessors.
 */
package com.orange.coreapps.data.init;

public class PrimaryConsoTile extends Tile {
    private String idEquipment;
    private String title;

    public PrimaryConsoTile() {
        // The type is set once here and passed to Tile, so callers cannot choose it.
        super(Tile.TILE_TYPE.PRIMARY_CONSO);
    }

    public String getIdEquipment() {
        return idEquipment;
    }

    public String getTitle() {
        return title;
    }

    public void setIdEquipment(String idEquipment) {
        this.idEquipment = idEquipment;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
