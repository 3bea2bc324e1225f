/*
 * Turns questionnaire or scheduled-task timing settings into ScheduleCriteria for a task. Both
 * public entry points read launch, expiry and next-allowed times through QuestionnaireTimes and
 * pass them to buildCriteria, which decides the start time or returns null once expiry has passed.
 */
package eldatix;

import app.log.LogHelper;
import app.scheduling.params.MultiSourceTaskConfig;
import cell.CellInfo2;
import com.v3d.zalveren.internal.task.ScheduleCriteria;
import java.util.Arrays;
import app.questionnaire.QuestionnaireTimes;

public class TaskScheduler {

    /**
     * Every criteria requires network type 0 and allows inexact timing; configId appears only in
     * the log message.
     */
    public final ScheduleCriteria createCriteria(int configId, long when) {
        LogHelper.debug("ACME-EQ-EVENT-QUEST", "scheduleTask(id:" + configId + ", date:" + when + ") " + Arrays.toString(Thread.currentThread().getStackTrace()));

        ScheduleCriteria criteria = new ScheduleCriteria();
        criteria.setStartTimestamp(when);
        criteria.setRequiredNetworkType(0);
        criteria.setIsExactTimeRequired(false);
        return criteria;
    }


    public ScheduleCriteria criteriaForQuestionnaire(CellInfo2 config, boolean wasInProgress) {
        long now = System.currentTimeMillis();
        return buildCriteria(
                QuestionnaireTimes.getLaunchDate(config),
                QuestionnaireTimes.getExpiryTime(config),
                now,
                QuestionnaireTimes.isBeforeExpiry(now, config),
                QuestionnaireTimes.getNextAllowedTime(now, config),
                config.getTechnology(),
                wasInProgress
        );
    }

    public ScheduleCriteria buildCriteria(Long startBound, Long endBound, long now, boolean beforeExpiry, long nextPermitted, int configId, boolean wasInProgress) {
        if (!beforeExpiry) {
            return null;
        }

        // A task that was in progress waits for the next permitted time, otherwise it runs now;
        // the start bound then pushes it later and the end bound pulls it earlier.
        long triggerTime = wasInProgress ? nextPermitted : now;
        if (startBound != null && triggerTime < startBound) {
            triggerTime = startBound;
        }

        // The end bound is applied last, so it wins over the start bound: with now 1000,
        // startBound 5000 and endBound 4000 the result is 4000.
        long safeTime = (endBound != null)
                ? Math.min(endBound, triggerTime)
                : triggerTime;

        return createCriteria(configId, safeTime);
    }


    public ScheduleCriteria criteriaForScheduled(MultiSourceTaskConfig config, boolean wasInProgress) {
        long now = System.currentTimeMillis();
        return buildCriteria(
                QuestionnaireTimes.getFirstDisplayDate(config),
                QuestionnaireTimes.getDisplayExpiryTime(config),
                now,
                QuestionnaireTimes.isBeforeDisplayExpiry(now, config),
                QuestionnaireTimes.getNextDisplayTime(now, config),
                config.getLimit(),
                wasInProgress
        );
    }
}
