package eldatix;

import com.v3d.zalveren.internal.services.event.questionnaire.followup.FollowUpEldaTixWrapper;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

import app.log.LogHelper;
import app.questionnaire.QuestionnaireTimes;
import cell.CellInfo2;
import engine.Task2;
import engine.TaskListener;

/**
 * Scheduled run of one event questionnaire: shows its survey when the questionnaire is still
 * valid, not answered, its usage triggers pass and today's display limit is not reached, records
 * the display in the follow-up counter, and plans the next run after the redisplay delay.
 */
public class EldaTixTask implements Task2 {

    private static final String TAG = "ACME-EQ-EVENT-QUEST";

    /** Shortest wait before the next run, so a questionnaire without redisplay delay is not run
     * again at once. */
    private static final long MIN_RECHECK_MS = 3600000L;

    private static final long DAY_MS = 86400000L;

    public final CellInfo2 configuration;
    public final SurveyNotifier notifier;
    public final DisplayLimiter limiter;
    public final FileStore fileStore;
    public final UsageTriggerChecker usageTriggerChecker;
    public final DisplayHistory displayHistory;
    public final TaskScheduler taskScheduler;
    /** Follow-up counter of the questionnaires, holding an entry for this one. */
    public final FollowUpEldaTixWrapper wrapper;

    public EldaTixTask(CellInfo2 configuration, SurveyNotifier notifier, DisplayLimiter limiter,
                       FileStore fileStore, UsageTriggerChecker usageTriggerChecker,
                       DisplayHistory displayHistory, TaskScheduler taskScheduler,
                       FollowUpEldaTixWrapper wrapper) {
        this.configuration = configuration;
        this.notifier = notifier;
        this.limiter = limiter;
        this.fileStore = fileStore;
        this.usageTriggerChecker = usageTriggerChecker;
        this.displayHistory = displayHistory;
        this.taskScheduler = taskScheduler;
        this.wrapper = wrapper;
    }

    @Override
    public void executeTask(TaskListener listener) {
        final int identifier = configuration.getTechnology();
        final long now = System.currentTimeMillis();

        if (!QuestionnaireTimes.isBeforeExpiry(now, configuration)) {
            LogHelper.info(TAG, "Event questionnaire " + identifier + " expired");
            notifier.cancelSurvey(configuration);
            listener.onTaskRescheduled(this, null, false);
            return;
        }
        if (wrapper.isAnswered(identifier)) {
            LogHelper.info(TAG, "Event questionnaire " + identifier + " already answered");
            listener.onTaskRescheduled(this, null, false);
            return;
        }

        boolean limitReached = false;
        if (!usageTriggerChecker.checkTriggers(configuration)) {
            LogHelper.debug(TAG, "Event questionnaire " + identifier + ": triggers not met");
        } else if (!limiter.canShowSurveyToday(configuration.getCellId(), wrapper)) {
            LogHelper.debug(TAG, "Event questionnaire " + identifier + ": display limit of the day reached");
            limitReached = true;
        } else {
            // Only one survey of the questionnaire stays pending.
            if (wrapper.isAlreadyDisplay(identifier)) {
                notifier.cancelSurvey(configuration);
            }
            notifier.showSurvey(configuration);
            // Displays are counted per day: the date kept is the day's start, the value the
            // daily limit looks for.
            wrapper.setSurveyDisplay(identifier, QuestionnaireTimes.getStartOfToday());
            fileStore.saveCounter(wrapper);
        }

        // Next try after the redisplay delay (not before tomorrow once the day's limit is
        // reached, and never sooner than MIN_RECHECK_MS), within the questionnaire's validity.
        long earliest = Math.max(QuestionnaireTimes.getNextAllowedTime(now, configuration), now + MIN_RECHECK_MS);
        if (limitReached) {
            earliest = Math.max(earliest, QuestionnaireTimes.getStartOfToday() + DAY_MS);
        }
        final ScheduleCriteria next = taskScheduler.buildCriteria(QuestionnaireTimes.getLaunchDate(configuration),
                QuestionnaireTimes.getExpiryTime(configuration), now,
                QuestionnaireTimes.isBeforeExpiry(now, configuration), earliest, identifier, true);
        if (next != null) {
            listener.onTaskScheduled(this, next);
        } else {
            listener.onTaskRescheduled(this, null, false);
        }
    }

    @Override
    public void stop() {
        // NOP: a run ends as soon as the survey is handed to the survey manager.
    }
}
