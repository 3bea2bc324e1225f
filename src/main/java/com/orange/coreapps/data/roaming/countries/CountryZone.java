/*
 * A Serializable bean that groups a list of Country objects under two Strings, a code and a
 * libelle. All three fields are private and use plain getters and setters.
 */
package com.orange.coreapps.data.roaming.countries;

import java.io.Serializable;
import java.util.List;

public class CountryZone implements Serializable {
	private static final long serialVersionUID = -4755560088117855602L;
	private String mCode;

    private List<Country> mCountries;

    private String mLibelle;

    public String getCode() {
        return mCode;
    }

    /**
     * Returns the held list directly, so callers share it. It is null until setCountries is
     * called.
     */
    public List<Country> getCountries() {
        return mCountries;
    }

    public String getLibelle() {
        return mLibelle;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public void setCountries(List<Country> countries) {
        this.mCountries = countries;
    }

    public void setLibelle(String libelle) {
        this.mLibelle = libelle;
    }

}
