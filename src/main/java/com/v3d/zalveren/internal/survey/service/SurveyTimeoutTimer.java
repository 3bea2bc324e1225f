package com.v3d.zalveren.internal.survey.service;

/**
 * Timeout of one displayed survey: tells the handler when the survey was not answered in time.
 */
public class SurveyTimeoutTimer {

    public SurveyTimeoutHandler handler;

    public Runnable task;

    /**
     * @param timeOut timeout of the survey configuration, in seconds
     */
    public void startTimer(SurveyTimeoutHandler handler, EQSurveyImpl survey, long timeOut) {
        schedule(handler, survey, timeOut * 1000L);
    }

    /**
     * @param timeOut timeout given by the event questionnaire, in milliseconds
     */
    public void startEldaTixTimer(SurveyTimeoutHandler handler, EQSurveyImpl survey, long timeOut) {
        schedule(handler, survey, timeOut);
    }

    /**
     * A timeout of zero or less (none configured) starts no timer: the survey waits for an answer.
     */
    public final void schedule(final SurveyTimeoutHandler handler, final EQSurveyImpl survey, long delayMillis) {
        stopTimer();
        if (delayMillis <= 0) {
            return;
        }
        this.handler = handler;
        this.task = new Runnable() {
            @Override
            public void run() {
                handler.onTimeOutReached(survey);
            }
        };
        handler.postDelayed(task, delayMillis);
    }

    public void stopTimer() {
        if (handler != null && task != null) {
            handler.removeCallbacks(task);
        }
    }

    public void cancel() {
        stopTimer();
        task = null;
        handler = null;
    }
}
