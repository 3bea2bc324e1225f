/*
 * A tile fixed to the OFFER_OPTIONS type that holds an offer detail and a title. initInfos walks
 * every section item of that detail and turns two item ids into shared state. Overseas items write
 * URLs into static AppFlags fields, and favourite_number items add their target to the links map
 * passed in. Since AppFlags is static, each call overwrites what earlier calls stored.
 */
package com.orange.coreapps.data.init;

import com.orange.coreapps.AppFlags;
import com.orange.coreapps.data.common.LinkType;
import com.orange.coreapps.links.LinkKey;

import java.io.Serializable;
import java.util.HashMap;

public class OfferTile extends Tile implements Serializable {

    private static final long serialVersionUID = 4166295667023980487L;

    private OfferDetail offerDetail;

    private String title;

    public OfferTile() {
        super(Tile.TILE_TYPE.OFFER_OPTIONS);
    }

    public OfferDetail getOfferDetail() {
        return offerDetail;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Requires offerDetail, its sections, each items list and each item id to be non-null; item
     * ids other than the two cases are ignored.
     */
    public void initInfos(HashMap<String, LinkType> linksMap) {
        for (OfferSection offer :
                offerDetail.getOfferSections()) {
            for (OfferSectionItem option :
                    offer.getOfferSectionItems()) {
                switch (option.getSectionId()) {
                    case "overseas":
                        boolean appelEtranger = false;
                        // Each known parameter id copies its content URL into one AppFlags field,
                        // and unknown ids are skipped. If only zonespays and tarifs are present,
                        // zonesPaysUrl and tarifsUrl change, avantDepartUrl keeps its old value,
                        // and appelEtrangerUrl is cleared below.
                        for (FunctionParameter parameter : option.getFunction().getParameters()) {
                            switch (parameter.getParamId()) {
                                case "zonespays":
                                    AppFlags.zonesPaysUrl = parameter.getContent().getUrl();
                                    break;
                                case "tarifs":
                                    AppFlags.tarifsUrl = parameter.getContent().getUrl();
                                    break;
                                case "avant_depart":
                                    AppFlags.avantDepartUrl = parameter.getContent().getUrl();
                                    break;
                                case "appel_etranger":
                                    appelEtranger = true;
                                    AppFlags.appelEtrangerUrl = parameter.getContent().getUrl();
                                    break;
                            }
                        }
                        // Clear the foreign call link when the offer does not provide one
                        if (!appelEtranger) {
                            AppFlags.appelEtrangerUrl = "";
                        }
                        break;
                    case "favourite_number":
                        // put replaces any target stored earlier under the same key, so the last
                        // favourite_number item wins.
                        linksMap.put(LinkKey.CONTRAT_NUMEROS.getKey(), option.getTarget());
                }
            }
        }
    }

    public void setOfferDetail(OfferDetail offerDetail) {
        this.offerDetail = offerDetail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
