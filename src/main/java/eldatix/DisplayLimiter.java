/*
 * Decides whether another survey may be shown today by comparing today's display count from the
 * follow-up counter with a per-day maximum.
 */
package eldatix;

import app.log.LogHelper;
import com.v3d.zalveren.internal.services.event.questionnaire.followup.FollowUpEldaTixWrapper;
import app.questionnaire.QuestionnaireTimes;

public class DisplayLimiter {

    public boolean canShowSurveyToday(int maxPerDay, FollowUpEldaTixWrapper counter) {
        int displaysToday = counter.getSurveyDisplayPerDay(QuestionnaireTimes.getStartOfToday());
        LogHelper.verbose("ACME-EQ-EVENT-QUEST",
                "canBeShowSurveyToday(now " + displaysToday + ", max " + maxPerDay + ")");
        // a maximum of 0 means no daily limit
        return maxPerDay == 0 || displaysToday < maxPerDay;
    }
}
