package com.v3d.zalveren.internal.services.event.questionnaire.followup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Survey's information about a "follow up event questionnaire":
 * list of dates when the survey was displayed,
 * answered or not
 *
 */
public final class FollowUpEldaTix implements Serializable{
    /**
     * A follow-up survey entry: its identifier, the times it was shown and whether it was
     * answered. It is Serializable so the whole history can be stored and reloaded.
     */
    private int mEldaTixIdentifier;
    private boolean mAnswered = false;
    /**
     * Timestamps are kept in insertion order and duplicates are allowed, so the same time can be
     * counted more than once.
     */
    private List<Long> mSurveyDatePresented = new ArrayList<>();

    /**
     * Constructor
     * @param identifier Identifier of the survey
     */
    public FollowUpEldaTix(int identifier){
        mEldaTixIdentifier = identifier;
    }

    /**
     * Purges all the date older than the one passed in parameter
     * @param date Date threshold
     */
     public void cleanSurveyDatePresentedBeforDate(long date){
        // An explicit iterator is used because removing from the list during a for-each loop would
        // throw ConcurrentModificationException.
        Iterator<Long> iterator = mSurveyDatePresented.iterator();
        while(iterator.hasNext()){
            Long currentDate = iterator.next();
            // Null entries are skipped and never purged. A date equal to the threshold is kept;
            // only strictly older ones go.
            if(currentDate != null && currentDate < date){
                iterator.remove();
            }
        }
    }

    /**
     * Returns the survey identifier
     */
     public int getEldaTixIdentifier() {
        return mEldaTixIdentifier;
    }

    /**
     * returns the list of date where the survey has been displayed
     * @return List<Long> : list of date
     */
    public List<Long> getSurveyDatePresented(){
        // The live list is returned, so callers that add or remove entries change this entry's
        // history directly.
        return mSurveyDatePresented;
    }

    /**
     * Returns true if the survey has been answered
     * @return true if the survey has been answered
     */
    public boolean isAnswered(){
        return mAnswered;
    }

    /**
     * Marks the survey as answered
     */
    public void setAnswered(){
        // Answering is one-way: no method resets the flag to false.
        mAnswered = true;
    }

    /**
     * Add a new date when the survey has been displayed to the list containing all surveys display
     * @param timestamp Display date
     */
    public void setSurveyDatePresented(long timestamp){
        mSurveyDatePresented.add(timestamp);
    }
}
