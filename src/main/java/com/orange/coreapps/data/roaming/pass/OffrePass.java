/*
 * A Serializable record of one offer in public fields. Every value is a String except the boolean
 * isLibreActivation, so numeric-looking values reach callers unparsed and unchecked.
 */
package com.orange.coreapps.data.roaming.pass;

import java.io.Serializable;
import java.util.List;

public class OffrePass implements Serializable {

	private static final long serialVersionUID = 713070189861812072L;

	public String idOffre;
    public String prixOffre;

    public String fullNamePass;

    /**
     * Like the other object fields here it starts null, and nothing in this class fills it.
     */
    public List<String> listZonePass = null;
    public String zonePass;
    public String description;
    public String coutVoix;
    public String coutSMS;
    public String coutData;
    public String dureePass;
    public String mentionsLegales;
    public String offreLocale;
    public String montantOffre;
    public String nombreUnites;
    public String debutLibreActivation;
    public String finLibreActivation;
    public boolean isLibreActivation;

}
