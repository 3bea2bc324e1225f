package com.v3d.zalveren.internal.configuration.server.model.survey;

import java.util.ArrayList;
import java.util.List;

/**
 * One question of a survey; filled by SurveyDeserializer.
 */
public class Question {

    private int mId;

    private String mLabel;

    /**
     * Empty when the question has no "answer".
     */
    private List<Answer> mAnswer = new ArrayList<Answer>();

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

    public List<Answer> getAnswer() {
        return mAnswer;
    }

    public void setAnswer(List<Answer> answer) {
        mAnswer = answer;
    }
}
