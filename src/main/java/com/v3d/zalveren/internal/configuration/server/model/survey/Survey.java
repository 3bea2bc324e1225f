package com.v3d.zalveren.internal.configuration.server.model.survey;

import java.util.ArrayList;
import java.util.List;

/**
 * One survey of the server configuration; filled by SurveyDeserializer.
 */
public class Survey {

    private int mId;

    private String mLabel;

    /**
     * Not read by SurveyDeserializer, so it stays null.
     */
    private String mDescription;

    private int mFirstquestionid;

    /**
     * Not read by SurveyDeserializer, so it stays 0.
     */
    private int mTimeOut;

    private List<Question> mQuestion = new ArrayList<Question>();

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getFirstquestionid() {
        return mFirstquestionid;
    }

    public void setFirstquestionid(int firstquestionid) {
        mFirstquestionid = firstquestionid;
    }

    public int getTimeOut() {
        return mTimeOut;
    }

    public List<Question> getQuestion() {
        return mQuestion;
    }

    public void setQuestion(List<Question> question) {
        mQuestion = question;
    }
}
