/*
 * Serializable household and device profile: counts of persons, children and mobiles, the
 * children's ages, the mobile operators and the selected internet provider. Each of these sits
 * beside lists of possible values (possibleChildAges, possiblePersonCount, possibleMobileCount,
 * possibleInternetProviders). Nothing here checks that a chosen value appears in its list. Every
 * list starts empty, and getters return the stored lists themselves, so changes made through them
 * show up in this object.
 */
package com.orange.coreapps.data.account;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeAndDevices implements Serializable {

    @Expose
    private ArrayList<String>         childrenAges         = new ArrayList<String>();

    /**
     * Like mobileCount and personsCount, this is a primitive int that stays 0 when no value is
     * given, so an unset count looks the same as a count of zero.
     */
    @Expose
    private int                       childrenCount;

    @Expose
    private int                       mobileCount;

    @Expose
    private ArrayList<MobileOperator> mobileOperators      = new ArrayList<MobileOperator>();

    @Expose
    private String                    notFilledLabel;

    @Expose
    private int                       personsCount;

    @Expose
    private ArrayList<String>         possibleChildAges    = new ArrayList<String>();

    @Expose
    private ArrayList<String>         possibleInternetProviders = new ArrayList<String>();

    /**
     * Holds boxed Integer values while mobileCount is a primitive int, so comparing the chosen
     * count against this list boxes it.
     */
    @Expose
    private ArrayList<Integer>        possibleMobileCount  = new ArrayList<Integer>();

    @Expose
    private ArrayList<Integer>        possiblePersonCount  = new ArrayList<Integer>();

    @Expose
    private String                    selectedInternetProviderName;

    public ArrayList<String> getChildrenAges() {
        return childrenAges;
    }

    public int getChildrenCount() {
        return childrenCount;
    }

    public int getMobileCount() {
        return mobileCount;
    }

    public ArrayList<MobileOperator> getMobileOperators() {
        return mobileOperators;
    }

    public String getNotFilledLabel() {
        return notFilledLabel;
    }

    public int getPersonsCount() {
        return personsCount;
    }

    public ArrayList<String> getPossibleChildAges() {
        return possibleChildAges;
    }

    public ArrayList<String> getPossibleInternetProviders() {
        return possibleInternetProviders;
    }

    public ArrayList<Integer> getPossibleMobileCount() {
        return possibleMobileCount;
    }

    public ArrayList<Integer> getPossiblePersonCount() {
        return possiblePersonCount;
    }

    public String getSelectedInternetProviderName() {
        return selectedInternetProviderName;
    }

    /**
     * Stores the given list itself, not a copy. Passing null replaces the empty default, and
     * getChildrenAges then returns null.
     */
    public void setChildrenAges( ArrayList<String> childrenAges ) {
        this.childrenAges = childrenAges;
    }

    public void setChildrenCount( int childrenCount ) {
        this.childrenCount = childrenCount;
    }

    /**
     * Boxed overload: the Integer is unboxed on assignment, so passing null throws
     * NullPointerException instead of clearing the count. For example,
     * setChildrenCount(Integer.valueOf(2)) stores 2.
     */
    public void setChildrenCount( Integer childrenCount ) {
        this.childrenCount = childrenCount;
    }
    
    public void setMobileCount( int mobileCount ) {
        this.mobileCount = mobileCount;
    }

    public void setMobileOperators( ArrayList<MobileOperator> mobileOperators ) {
        this.mobileOperators = mobileOperators;
    }

    public void setNotFilledLabel( String notFilledLabel ) {
        this.notFilledLabel = notFilledLabel;
    }

    public void setPersonsCount( int personsCount ) {
        this.personsCount = personsCount;
    }

    /**
     * Same unboxing rule as setChildrenCount(Integer): passing null throws NullPointerException.
     */
    public void setPersonsCount( Integer personsCount ) {
        this.personsCount = personsCount;
    }

    public void setPossibleChildAges( ArrayList<String> possibleChildAges ) {
        this.possibleChildAges = possibleChildAges;
    }

    public void setPossibleInternetProviders( ArrayList<String> possibleInternetProviders ) {
        this.possibleInternetProviders = possibleInternetProviders;
    }

    public void setPossibleMobileCount( ArrayList<Integer> possibleMobileCount ) {
        this.possibleMobileCount = possibleMobileCount;
    }

    public void setPossiblePersonCount( ArrayList<Integer> possiblePersonCount ) {
        this.possiblePersonCount = possiblePersonCount;
    }

    public void setSelectedInternetProviderName( String selectedInternetProviderName ) {
        this.selectedInternetProviderName = selectedInternetProviderName;
    }

}
