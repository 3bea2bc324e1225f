/*
 * A BILL tile with a title and the last bill amount. The amount is kept as a string exactly as
 * set, and nothing here parses it as a number.
 */
package com.orange.coreapps.data.init;

public class BillTile extends Tile {

    private String lastBillAmount;

    private String title;

    public BillTile() {
        super(Tile$TILE_TYPE.BILL);
    }

    public String getLastBillAmount() {
        return this.lastBillAmount;
    }

    public String getTitle() {
        return this.title;
    }

    public void setLastBillAmount(String lastBillAmount) {
        this.lastBillAmount = lastBillAmount;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
