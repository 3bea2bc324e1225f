package com.v3d.zalveren.internal.configuration.server.model.survey;

import java.util.ArrayList;
import java.util.List;

/**
 * Surveys block of the server configuration; filled by SurveysDeserializer.
 */
public class Surveys {

    private List<Survey> mSurvey = new ArrayList<Survey>();

    public List<Survey> getSurvey() {
        return mSurvey;
    }

    public void setSurvey(List<Survey> survey) {
        mSurvey = survey;
    }
}
