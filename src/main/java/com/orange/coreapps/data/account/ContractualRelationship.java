/*
 * Serializable record of the contractual relationship: the chosen communication type and the list
 * of possible types, contract details, holder and information labels, contract mentions and an
 * email entry. Setters store references as given. The list getter hands back the live list, so
 * edits made by callers change this object.
 */
package com.orange.coreapps.data.account;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class ContractualRelationship implements Serializable {

    public static final String   TYPE_MAIL = "par email";

    @Expose
    private String               communicationType ;

    @Expose
    private Contract             contract ;

    private String               contractMentions ;

    private AccountEmail         email ;

    @Expose
    private String               identityHolderLabel ;
    
    @Expose
    private String               information ;

    /**
     * Starts as an empty list, so the getter returns an empty list rather than null when no value
     * is given.
     */
    @Expose
    private ArrayList<String>    possibleCommunicationTypes = new ArrayList<String>() ;

    public String getCommunicationType() {
        return communicationType ;
    }

    public Contract getContract() {
        return contract ;
    }

    public String getContractMentions() {
        return contractMentions ;
    }

    public AccountEmail getEmail() {
        return email ;
    }

    public String getIdentityHolderLabel() {
        return identityHolderLabel ;
    }
    
    public String getInformation() {
        return information ;
    }

    public ArrayList<String> getPossibleCommunicationTypes() {
        return possibleCommunicationTypes ;
    }

    public void setCommunicationType( String communicationType ) {
        this.communicationType = communicationType ;
    }

    public void setContract( Contract contract ) {
        this.contract = contract ;
    }

    public void setContractMentions( String contractMentions ) {
        this.contractMentions = contractMentions ;
    }

    public void setEmail( AccountEmail email ) {
        this.email = email ;
    }

    public void setIdentityHolderLabel( String identityHolderLabel ) {
        this.identityHolderLabel = identityHolderLabel ;
    }
    
    public void setInformation( String information ) {
        this.information = information ;
    }

    public void setPossibleCommunicationTypes( ArrayList<String> possibleCommunicationTypes ) {
        this.possibleCommunicationTypes = possibleCommunicationTypes ;
    }

}
