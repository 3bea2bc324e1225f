/*
 * Pairs a button label with the TargetElement it points to, both read by Gson from the text and
 * target keys.
 */
package com.orange.suiviconso.data.consumption;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

// custom bouton générique personnalisé
@SuppressWarnings ("WeakerAccess")
public class ButtonElement implements Serializable {
    private static final long serialVersionUID = 0L;

    @SerializedName ("target")
    private TargetElement mTargetElement;

    @SerializedName ("text")
    private String mText;

    //*****************************************************************************************************************
    // GETTERS
    //*****************************************************************************************************************
    public TargetElement getTargetElement() {
        return mTargetElement;
    }

    // Upper-cases on every read using French rules, while the stored text keeps its original case:
    // after setText("Recharger") this returns "RECHARGER", and null stays null. The fixed locale
    // keeps the result the same whatever the device language.
    public String getText() {
        return mText != null?mText.toUpperCase(Locale.FRENCH):null;
    }

    //*****************************************************************************************************************
    // SETTERS
    //*****************************************************************************************************************
    public void setTargetElement(TargetElement targetElement) {
        mTargetElement = targetElement;
    }

    // Stores the text unchanged; its case is changed only when it is read.
    public void setText(String text) {
        mText = text;
    }
}
