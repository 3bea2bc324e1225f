/*
 * Expanded form of a bundle. It inherits the shared texts and display flags of BundleElement and
 * adds extra text parts, collapsible groups, plain detail lines, a link target and a top-up
 * button. Gson fills the fields of both classes, and Java serialization writes both because
 * BundleElement is also Serializable.
 */
package com.orange.suiviconso.data.consumption;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings ("WeakerAccess")
public class BundleDetails extends BundleElement implements Serializable {
    // This private constant hides the one in BundleElement, so each class in the chain carries its
    // own value in the serialized form.
    private static final long serialVersionUID = 0L;

    // Each list getter returns the stored list itself, and each setter keeps the reference it is
    // given, so no copy is made either way. A missing key leaves the list null.
    @SerializedName ("additionalParts")
    private ArrayList<AdditionalPart> mAdditionalParts;

    @SerializedName ("collapsibles")
    private ArrayList<BundleCollapsible> mBundleCollapsibles;

    @SerializedName ("detailTexts")
    private ArrayList<String> mDetailTexts;

    @SerializedName ("target")
    private TargetElement mTargetElement;

    // The button's label comes back upper-cased from ButtonElement.getText.
    @SerializedName ("topupButton")
    private ButtonElement mTopupButton;

    //*****************************************************************************************************************
    // GETTERS
    //*****************************************************************************************************************
    public ArrayList<AdditionalPart> getAdditionalParts() {
        return mAdditionalParts;
    }

    public ArrayList<BundleCollapsible> getBundleCollapsibles() {
        return mBundleCollapsibles;
    }

    public ArrayList<String> getDetailTexts() {
        return mDetailTexts;
    }

    public TargetElement getTargetElement() {
        return mTargetElement;
    }

    public ButtonElement getTopupButton() {
        return mTopupButton;
    }

    //*****************************************************************************************************************
    // SETTERS
    //*****************************************************************************************************************
    public void setAdditionalParts(ArrayList<AdditionalPart> additionalParts) {
        mAdditionalParts = additionalParts;
    }

    public void setBundleCollapsibles(ArrayList<BundleCollapsible> bundleCollapsibles) {
        mBundleCollapsibles = bundleCollapsibles;
    }

    public void setDetailTexts(ArrayList<String> detailTexts) {
        mDetailTexts = detailTexts;
    }

    public void setTargetElement(TargetElement targetElement) {
        mTargetElement = targetElement;
    }

    public void setTopupButton(ButtonElement topupButton) {
        mTopupButton = topupButton;
    }
}
