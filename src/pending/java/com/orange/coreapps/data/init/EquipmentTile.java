/*
 * Abstract base for equipment tiles. Subclasses pass their own tile type to the constructor, and
 * this class adds a title and the EquipmentDetail tree for the equipment.
 */
package com.orange.coreapps.data.init;

public abstract class EquipmentTile extends Tile {

    private EquipmentDetail mEquipmentDetail;

    private String title;

    public EquipmentTile(Tile$TILE_TYPE type) {
        super(type);
    }

    public EquipmentDetail getEquipmentDetail() {
        return this.mEquipmentDetail;
    }

    public String getTitle() {
        return this.title;
    }

    public void setEquipmentDetail(EquipmentDetail mEquipmentDetail) {
        this.mEquipmentDetail = mEquipmentDetail;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
