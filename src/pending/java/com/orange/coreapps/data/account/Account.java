/*
 * Serializable root of the account data tree. It gathers contact details, contract and legal
 * mention texts, the contractual relationship, the household profile, identity and update data. It
 * only holds references: nested objects are stored and returned as given, so edits to them show
 * here, and any part may be null until it is set.
 */
package com.orange.coreapps.data.account;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Account implements Serializable {

    /**
     * Fixed so that Java serialization keeps accepting stored instances while the field layout
     * stays compatible; changing it makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = 3164092255336697693L;

    @Expose
    private ContactInformations contactInformations;

    /**
     * Separate from ContractualRelationship.contractMentions, and nothing here keeps the two in
     * step.
     */
    @Expose
    private String              contractMentions;

    @Expose
    private ContractualRelationship    contractualRelationship;

    @Expose
    private HomeAndDevices      homeAndDevices;

    @Expose
    private Identity            identity;

    @Expose
    private String              legalMentions;

    @Expose
    private Update              update;

    public ContactInformations getContactInformations() {
        return contactInformations;
    }

    public String getContractMentions() {
        return contractMentions;
    }

    public ContractualRelationship getContractualRelationship() {
        return contractualRelationship;
    }

    public HomeAndDevices getHomeAndDevices() {
        return homeAndDevices;
    }

    public Identity getIdentity() {
        return identity;
    }

    public String getLegalMentions() {
        return legalMentions;
    }

    public Update getUpdate() {
        return update;
    }

    public void setContactInformations( ContactInformations contactInformations ) {
        this.contactInformations = contactInformations;
    }

    public void setContractMentions( String contractMentions ) {
        this.contractMentions = contractMentions;
    }

    public void setContractualRelationship( ContractualRelationship contractualRelationship ) {
        this.contractualRelationship = contractualRelationship;
    }

    public void setHomeAndDevices( HomeAndDevices homeAndDevices ) {
        this.homeAndDevices = homeAndDevices;
    }

    public void setIdentity( Identity identity ) {
        this.identity = identity;
    }

    public void setLegalMentions( String legalMentions ) {
        this.legalMentions = legalMentions;
    }

    public void setUpdate( Update update ) {
        this.update = update;
    }

}
