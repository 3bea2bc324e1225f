/*
 * Carries a quality verdict, the good and medium criteria text and a visibility flag, which Gson
 * fills from the keys named in each @SerializedName. NetworkWeather and Speedtest extend it
 * unchanged, so the same fields serve under Usage's "network_weather" and "speedtest" keys. It is
 * Serializable, and the Quality field keeps that working because enums are always serializable.
 */
package com.orange.labs.mrusagequality.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GarsaVio implements Serializable {

    @SerializedName("good_criterias")
    @Expose
    private String mGoodCriterias;
    @SerializedName("medium_criterias")
    @Expose
    private String mMediumCriterias;
    @SerializedName("quality")
    @Expose
    private Quality mQuality;
    /**
     * This is a boxed Boolean that stays null when "visible" is absent, so unboxing the result of
     * isVisible without a null check throws NullPointerException.
     */
    @SerializedName("visible")
    @Expose
    private Boolean mVisible;

    /**
     * @return The mGoodCriterias
     */
    public String getGoodCriterias() {
        return mGoodCriterias;
    }

    /**
     * @return The mMediumCriterias
     */
    public String getMediumCriterias() {
        return mMediumCriterias;
    }

    /**
     * @return The mQuality
     */
    public Quality getQuality() {
        return mQuality;
    }

    /**
     * @return The mVisible
     */
    public Boolean isVisible() {
        return mVisible;
    }

    /**
     * @param goodCriterias The mGoodCriterias
     */
    public void setGoodCriterias(String goodCriterias) {
        this.mGoodCriterias = goodCriterias;
    }

    /**
     * @param mediumCriterias The mMediumCriterias
     */
    public void setMediumCriterias(String mediumCriterias) {
        this.mMediumCriterias = mediumCriterias;
    }

    /**
     * @param quality The mQuality
     */
    public void setQuality(Quality quality) {
        this.mQuality = quality;
    }

    /**
     * @param visible The mVisible
     */
    public void setVisible(Boolean visible) {
        this.mVisible = visible;
    }
}
