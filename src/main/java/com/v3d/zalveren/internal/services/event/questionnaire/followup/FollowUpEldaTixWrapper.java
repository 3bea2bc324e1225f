package com.v3d.zalveren.internal.services.event.questionnaire.followup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for list of followUpEldaTix
 *
 */
public class FollowUpEldaTixWrapper implements Serializable {

    /**
     * Entries are matched by identifier with a linear scan. Nothing stops two entries from sharing
     * an identifier.
     */
    private List<FollowUpEldaTix> mFollowUpEldaTixList = new ArrayList<>();

    /**
     * Returns the number of time a survey has been displayed on a specific day
     * @param day Day of the survey
     * @return Number of time a survey has been displayed on a specific day
     */
    public int getSurveyDisplayPerDay(long day){
        int surveyDisplayPerDay = 0;
        for(FollowUpEldaTix item : mFollowUpEldaTixList){
            for(Long date : item.getSurveyDatePresented()){
                // Unboxing compares exact values, so "day" must be stored in the same unit and
                // rounding as the presented dates. For example, 1000 and 1001 count as different
                // days. A null date in the list would throw NullPointerException here.
                if(day == date){
                    surveyDisplayPerDay++;
                }
            }
        }
        return surveyDisplayPerDay;
    }

    /**
     * Returns the number of time a survey has been displayed
     * @param identifier Survey identifier
     * @return Number of time a survey has been displayed
     */
    public int getSurveyDisplayPerEldaTix(int identifier){
        // The variable name says per day, but it holds a total count for one identifier.
        int surveyDisplayPerDay = 0;
        for(FollowUpEldaTix item : mFollowUpEldaTixList){
            if(item.getEldaTixIdentifier() == identifier){
                // No break: if several entries share the identifier, the count of the last one
                // wins. It returns 0 when the identifier is unknown.
                surveyDisplayPerDay = item.getSurveyDatePresented().size();
            }
        }
        return surveyDisplayPerDay;
    }

    /**
     * Check if a survey has already been displayed
     * @param identifier Survey identifier
     * @return boolean
     */
    public boolean isAlreadyDisplay(int identifier){
        for(FollowUpEldaTix item : mFollowUpEldaTixList){
            if(item.getEldaTixIdentifier() == identifier){
                // Only the first entry with this identifier decides, unlike the count method
                // above.
                return item.getSurveyDatePresented().size() > 0;
            }
        }
        return false;
    }

    /**
     * Check if the survey has already been answered
     * @param identifier Survey identifier
     * @return boolean
     */
     public boolean isAnswered(int identifier){
        for(FollowUpEldaTix item : mFollowUpEldaTixList){
            if(item.getEldaTixIdentifier() == identifier){
                return item.isAnswered();
            }
        }
        return false;
    }

    /**
     * Cleans all the dates older than a date threshold
     * @param identifier Survey identifier
     * @param date Date threshold
     */
    public boolean purgeFollowUpEldaTixHistory(int identifier, long date) {
        // Only the first entry matching the identifier is purged. The boolean tells the caller
        // whether any entry was found.
        for(FollowUpEldaTix item : mFollowUpEldaTixList){
            if(item.getEldaTixIdentifier() == identifier){
                item.cleanSurveyDatePresentedBeforDate(date);
                return true;
            }
        }
        return false;
    }

    /**
     * Set the survey as answered
     * @param identifier Survey identifier
     */
    public boolean setAnswered(int identifier) {
        // The result is false when the identifier is unknown; no entry is created implicitly.
        for(FollowUpEldaTix item : mFollowUpEldaTixList){
            if(item.getEldaTixIdentifier() == identifier){
                item.setAnswered();
                return true;
            }
        }
        return false;
    }

    /**
     * Add a new date where the survey has been displayed
     * @param identifier Survey identifier
     * @param timestamp New date
     */
    public boolean setSurveyDisplay(int identifier, long timestamp) {
        // An unknown identifier is not added, and the date is dropped with a false result. Callers
        // must call addFollowUpEldaTix first.
        for(FollowUpEldaTix item : mFollowUpEldaTixList){
            if(item.getEldaTixIdentifier() == identifier){
                item.setSurveyDatePresented(timestamp);
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a new Follow Up Questionnaire and store it
     * @param identifier Survey identifier
     */
    public void addFollowUpEldaTix(int identifier) {
        // No duplicate check is made, so adding an existing identifier creates a second entry that
        // the lookups above will never reach first.
        FollowUpEldaTix followUpEldaTix = new FollowUpEldaTix(identifier);
        mFollowUpEldaTixList.add(followUpEldaTix);
    }

    public List<FollowUpEldaTix> getFollowUpEldaTixList() {
        return mFollowUpEldaTixList;
    }

}
