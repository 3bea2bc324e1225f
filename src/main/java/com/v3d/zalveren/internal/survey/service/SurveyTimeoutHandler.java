package com.v3d.zalveren.internal.survey.service;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on which the survey timeout timers run; told when a survey was not answered in time.
 */
public abstract class SurveyTimeoutHandler extends Handler {

    public SurveyTimeoutHandler(Looper looper) {
        super(looper);
    }

    public abstract void onTimeOutReached(EQSurveyImpl survey);
}
