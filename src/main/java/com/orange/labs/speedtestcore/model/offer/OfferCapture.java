/*
 * Stores the subscriber's offer as a serializable bean: its label, the maximum theoretical rate
 * and a fair-use flag. There are no Gson annotations, so the field names serve as JSON keys.
 */
package com.orange.labs.speedtestcore.model.offer;

import java.io.Serializable;

/**
 * Informations critères sur l'offre à laquelle l'usager est abonné.
 *
 */
public class OfferCapture implements Serializable {
    /**
     * UUID de la classe
     */
    private static final long serialVersionUID = 1L;

    private String label;
    /**
     * Defaults to 0.0f when never set; the code does not state its unit.
     */
    private float maximumTheoricalRate; //debit max theorique

    private boolean inFairUse = false;

    public String getLabel() {
        return this.label;
    }

    public float getMaximumTheoricalRate() {
        return this.maximumTheoricalRate;
    }

    public boolean isInFairUse() {
        return this.inFairUse;
    }

    public void setInFairUse(boolean inFairUse) {
        this.inFairUse = inFairUse;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMaximumTheoricalRate(float maximumTheoricalRate) {
        this.maximumTheoricalRate = maximumTheoricalRate;
    }

}
