package com.v3d.zalveren.internal.provider.impl.classifier;

import java.io.Serializable;

/**
 * Prediction result class
 * Used to contain the classifier prediction label and the associate probability
 */
public class EQPrediction implements Serializable {

    /**
     * The prediction label
     */
    private Label    mLabel     = null;

    /**
     * The associate probability
     */
    private double   mProba     = 1.0;

    /**
     * 0 only until the constructor sets it to 1 or 2, since every constructor path assigns it.
     */
    private int mLabelCode  = 0;

    /**
     * Possible labels to predict
     */
    public enum Label {INDOOR, OUTDOOR};

    /**
     * Create a new prediction
     * @param probas the prediction probas (outdoor first, then indoor)
     */
    public EQPrediction(double[] probas) {
        // The array must hold at least two entries; a shorter one throws
        // ArrayIndexOutOfBoundsException.
        double outdoorProba = probas[0];
        double indoorProba = probas[1];

        // A tie goes to INDOOR, because only a strictly greater outdoor probability selects
        // OUTDOOR.
        if (outdoorProba > indoorProba) {
            mLabel = Label.OUTDOOR;
            mProba = outdoorProba;
            mLabelCode = 2;
        } else {
            mLabel = Label.INDOOR;
            mProba = indoorProba;
            mLabelCode = 1;
        }
    }

    /**
     * @return the predicted label
     */
    public Label getLabel() {
        return mLabel;
    }

    /**
     * @return the predicted label code (1 for INDOOR / 2 for OUTDOOR)
     */
    public int getLabelCode() {
        return mLabelCode;
    }

    /**
     * @return the predicted label associated probability
     */
    public double getProbability() {
        return mProba;
    }
}
