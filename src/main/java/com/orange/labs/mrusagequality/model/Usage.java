package com.orange.labs.mrusagequality.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson and Serializable model of one usage entry. Its nested ruler and quality objects must also
 * be Serializable for Java serialization of a Usage to succeed.
 */
public class Usage implements Serializable{

    /**
     * Three texts, one per quality level: bad, medium and good.
     */
    @Expose
    @SerializedName("description_bad")
    private String mDescriptionBad;
    @Expose
    @SerializedName("description_good")
    private String mDescriptionGood;
    @Expose
    @SerializedName("description_medium")
    private String mDescriptionMedium;
    @Expose
    @SerializedName("icon")
    private String mIcon;
    /**
     * The id is a String and is kept as sent; uniqueness is not checked.
     */
    @Expose
    @SerializedName("id")
    private String mId;
    @Expose
    @SerializedName("name")
    private String mName;
    /**
     * Null when the key is absent, so callers must check before reading its quality.
     */
    @Expose
    @SerializedName("network_weather")
    private NetworkWeather mNetworkWeather;
    /**
     * Ruler implements Serializable, which is needed because Usage is serialized with it.
     */
    @Expose
    @SerializedName("ruler")
    private Ruler mRuler;
    /**
     * Null when the key is absent, like the network weather field.
     */
    @Expose
    @SerializedName("speedtest")
    private Speedtest mSpeedtest;

    /**
     * @return The mDescriptionBad
     */
    public String getDescriptionBad() {
        return mDescriptionBad;
    }

    /**
     * @return The mDescriptionGood
     */
    public String getDescriptionGood() {
        return mDescriptionGood;
    }

    /**
     * @return The mDescriptionMedium
     */
    public String getDescriptionMedium() {
        return mDescriptionMedium;
    }

    /**
     * @return The mIcon
     */
    public String getIcon() {
        return mIcon;
    }

    /**
     * @return The mId
     */
    public String getId() {
        return mId;
    }

    /**
     * @return The mName
     */
    public String getName() {
        return mName;
    }

    /**
     * @return The mNetworkWeather
     */
    public NetworkWeather getNetworkWeather() {
        return mNetworkWeather;
    }

    /**
     * @return The mRuler
     */
    public Ruler getRuler() {
        return mRuler;
    }

    /**
     * @return The mSpeedtest
     */
    public Speedtest getSpeedtest() {
        return mSpeedtest;
    }

    /**
     * @param descriptionBad The mDescriptionBad
     */
    public void setDescriptionBad(String descriptionBad) {
        this.mDescriptionBad = descriptionBad;
    }

    /**
     * @param descriptionGood The mDescriptionGood
     */
    public void setDescriptionGood(String descriptionGood) {
        this.mDescriptionGood = descriptionGood;
    }

    /**
     * @param descriptionMedium The mDescriptionMedium
     */
    public void setDescriptionMedium(String descriptionMedium) {
        this.mDescriptionMedium = descriptionMedium;
    }

    /**
     * @param icon The mIcon
     */
    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    /**
     * @param id The mId
     */
    public void setId(String id) {
        this.mId = id;
    }

    /**
     * @param name The mName
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * @param networkWeather The mNetworkWeather
     */
    public void setNetworkWeather(NetworkWeather networkWeather) {
        this.mNetworkWeather = networkWeather;
    }

    /**
     * @param ruler The mRuler
     */
    public void setRuler(Ruler ruler) {
        this.mRuler = ruler;
    }

    /**
     * @param speedtest The mSpeedtest
     */
    public void setSpeedtest(Speedtest speedtest) {
        this.mSpeedtest = speedtest;
    }
}
