/*
 * Base tile record: each tile carries a type from the nested enum and column spans for portrait
 * and landscape layouts, both starting at 1. Subclasses pass their own type to the constructor,
 * though setType can still change it later.
 */
package com.orange.coreapps.data.init;

import java.io.Serializable;

public class Tile implements Serializable {

    /**
     * Fixed stream version id; changing it makes tiles serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 4596970984941374935L;

    /**
     * One column until a setter overrides it; nothing here checks the value against zero or
     * negatives.
     */
    private int colspan = 1;
    private int colspanLandscape = 1;
    private TILE_TYPE type ;

    public Tile(TILE_TYPE type) {
        this.type = type;
    }

    public int getColspan() {
        return colspan;
    }

    public int getColspanLandscape() {
        return colspanLandscape;
    }

    public TILE_TYPE getType() {
        return type;
    }

    public void setColspan(int colspan) {
        this.colspan = colspan;
    }

    public void setColspanLandscape(int colspanLandscape) {
        this.colspanLandscape = colspanLandscape;
    }

    public void setType(TILE_TYPE type) {
        this.type = type;
    }

    public enum TILE_TYPE {
        WELCOME,
        STORE_LOCATOR,
        ADVANTAGES_VISITOR,
        PUSH_COMMERCIAL,
        SHOP_TEXT ,
        SHOP_PICTURE,
        ASSISTANCE,
        SPACE,
        PRIMARY_EQUIPMENT,
        PRIMARY_CONSO,
        APPLICATIONS,
        OFFER_OPTIONS,
        BILL,
        PUSH_RELATIONAL,
        SECONDARY_EQUIPEMENT,
        SOSH_COMMUNITY,
        SOSH_HELP,
        SOSH_NEWS,
        REDIRECTION_SOSH,
        REDIRECTION_BUSINESS_LOUNGE,
        ORDERS,
        HELP_ME;
    }

}
