package com.orange.labs.mrusagequality.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson and Serializable model of the "ruler" JSON object. Every numeric-looking value is held as a
 * String, so callers parse it and must handle null or non-numeric text.
 */
public class Ruler implements Serializable {

    /**
     * JSON key "illimite", kept as text rather than Boolean.
     */
    @SerializedName("illimite")
    @Expose
    private String mIllimite;
    @SerializedName("image")
    @Expose
    private String mImage;
    /**
     * The min, max, step and the day, week and month maxima are all unparsed strings; no relation
     * between them is enforced here.
     */
    @SerializedName("valeur_jour_max")
    @Expose
    private String mValeurJourMax;
    @SerializedName("valeur_label")
    @Expose
    private String mValeurLabel;
    @SerializedName("valeur_max")
    @Expose
    private String mValeurMax;
    @SerializedName("valeur_min")
    @Expose
    private String mValeurMin;
    @SerializedName("valeur_mois_max")
    @Expose
    private String mValeurMoisMax;
    /**
     * The "valeur_pas" string is kept as sent; a value of zero or a non-number is not rejected
     * here.
     */
    @SerializedName("valeur_pas")
    @Expose
    private String mValeurPas;
    @SerializedName("valeur_semaine_max")
    @Expose
    private String mValeurSemaineMax;
    @SerializedName("valeur_type")
    @Expose
    private String mValeurType;
    @SerializedName("valeur_unite")
    @Expose
    private String mValeurUnite;
    @SerializedName("valeur_unite_label")
    @Expose
    private String mValeurUniteLabel;
    /**
     * Boxed Boolean, so an absent "visible" key gives null. Unboxing it in a condition would then
     * throw.
     */
    @SerializedName("visible")
    @Expose
    private Boolean mVisible;

    /**
     * @return The mIllimite
     */
    public String getIllimite() {
        return mIllimite;
    }

    /**
     * @return The mImage
     */
    public String getImage() {
        return mImage;
    }

    /**
     * @return The mValeurJourMax
     */
    public String getValeurJourMax() {
        return mValeurJourMax;
    }

    /**
     * @return The mValeurLabel
     */
    public String getValeurLabel() {
        return mValeurLabel;
    }

    /**
     * @return The mValeurMax
     */
    public String getValeurMax() {
        return mValeurMax;
    }

    /**
     * @return The mValeurMin
     */
    public String getValeurMin() {
        return mValeurMin;
    }

    /**
     * @return The mValeurMoisMax
     */
    public String getValeurMoisMax() {
        return mValeurMoisMax;
    }

    /**
     * @return The mValeurPas
     */
    public String getValeurPas() {
        return mValeurPas;
    }

    /**
     * @return The mValeurSemaineMax
     */
    public String getValeurSemaineMax() {
        return mValeurSemaineMax;
    }

    /**
     * @return The mValeurType
     */
    public String getValeurType() {
        return mValeurType;
    }

    /**
     * @return The mValeurUnite
     */
    public String getValeurUnite() {
        return mValeurUnite;
    }

    /**
     * @return The mValeurUniteLabel
     */
    public String getValeurUniteLabel() {
        return mValeurUniteLabel;
    }

    /**
     * @return The mVisible
     */
    public Boolean isVisible() {
        return mVisible;
    }

    /**
     * @param illimite The mIllimite
     */
    public void setIllimite(String illimite) {
        this.mIllimite = illimite;
    }

    /**
     * @param image The mImage
     */
    public void setImage(String image) {
        this.mImage = image;
    }

    /**
     * @param valeurJourMax The mValeurJourMax
     */
    public void setValeurJourMax(String valeurJourMax) {
        this.mValeurJourMax = valeurJourMax;
    }

    /**
     * @param valeurLabel The mValeurLabel
     */
    public void setValeurLabel(String valeurLabel) {
        this.mValeurLabel = valeurLabel;
    }

    /**
     * @param valeurMax The mValeurMax
     */
    public void setValeurMax(String valeurMax) {
        this.mValeurMax = valeurMax;
    }

    /**
     * @param valeurMin The mValeurMin
     */
    public void setValeurMin(String valeurMin) {
        this.mValeurMin = valeurMin;
    }

    /**
     * @param valeurMoisMax The mValeurMoisMax
     */
    public void setValeurMoisMax(String valeurMoisMax) {
        this.mValeurMoisMax = valeurMoisMax;
    }

    /**
     * @param valeurPas The mValeurPas
     */
    public void setValeurPas(String valeurPas) {
        this.mValeurPas = valeurPas;
    }

    /**
     * @param valeurSemaineMax The mValeurSemaineMax
     */
    public void setValeurSemaineMax(String valeurSemaineMax) {
        this.mValeurSemaineMax = valeurSemaineMax;
    }

    /**
     * @param valeurType The mValeurType
     */
    public void setValeurType(String valeurType) {
        this.mValeurType = valeurType;
    }

    /**
     * @param valeurUnite The mValeurUnite
     */
    public void setValeurUnite(String valeurUnite) {
        this.mValeurUnite = valeurUnite;
    }

    /**
     * @param valeurUniteLabel The mValeurUniteLabel
     */
    public void setValeurUniteLabel(String valeurUniteLabel) {
        this.mValeurUniteLabel = valeurUniteLabel;
    }

    /**
     * @param visible The mVisible
     */
    public void setVisible(Boolean visible) {
        this.mVisible = visible;
    }
}
