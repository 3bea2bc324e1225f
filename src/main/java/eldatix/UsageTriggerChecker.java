/*
 * Checks whether a questionnaire's app-usage triggers are met using usage-statistics KPIs read
 * from the provider store. checkTriggers walks the questionnaire's sub-cells, and for each
 * LabelKey or NameKey it fetches usage buckets, sums them for the key's package with
 * summarizeUsage, and compares usage time or launch count with the key's minimum. Every key is
 * evaluated without stopping early, and each one issues its own fetch.
 */
package eldatix;

import app.keys.Key2;
import app.keys.LabelKey;
import app.keys.NameKey;
import app.log.LogHelper;
import app.usage10.ApplicationUsageBucket;
import cell.CellInfo2;
import java.util.List;
import kpi.provider.KpiProviderService;
import app.questionnaire.QuestionnaireTimes;
import usagestats.AppUsageSummary;

public class UsageTriggerChecker {
    public final KpiProviderService usageDatabase;

    public UsageTriggerChecker(KpiProviderService kpiProviderService) {
        this.usageDatabase = kpiProviderService;
    }

    public final List<ApplicationUsageBucket> fetchUsageStats(boolean fullHistory, Long launchDate) {
        long now = System.currentTimeMillis();
        // without a launch date (or for full history) look back 30 days
        long from = (launchDate == null || fullHistory)
                ? now - 2592000000L
                : launchDate;
        return usageDatabase.getKpiList("19_APP-STATS-USAGE-PROVIDER", from, now);
    }

    public final AppUsageSummary summarizeUsage(String packageName, List<ApplicationUsageBucket> history) {
        int totalSeconds = 0;
        int totalLaunches = 0;
        // Buckets for other packages are skipped; an empty or unmatched history gives zero seconds
        // and zero launches.
        for (ApplicationUsageBucket bucket : history) {
            if (!bucket.getPackageName().equals(packageName)) continue;
            // Each bucket is divided by 1000 before being added, so fractions drop per bucket: two
            // buckets of 1500 sum to 2 rather than 3.
            totalSeconds += bucket.getUseDuration() / 1000;
            totalLaunches += bucket.getLaunches();
        }
        return new AppUsageSummary(packageName, totalSeconds, totalLaunches);
    }

    public boolean checkTriggers(CellInfo2 cell) {
        Long launchDate = QuestionnaireTimes.getLaunchDate(cell);

        // Starts true so a questionnaire with no usage keys passes; sub-cells of other key types
        // are ignored.
        boolean allPassed = true;
        for (Key2 key : cell.getSubCells()) {
            if (key instanceof LabelKey) {
                LabelKey usageKey = (LabelKey) key;
                // The usage window is chosen per key from its own enabled flag, so two keys on one
                // questionnaire may look at different time ranges.
                if (!matchesUsageDuration(usageKey, fetchUsageStats(usageKey.isEnabled(), launchDate))) {
                    allPassed = false;
                }
            }
            if (key instanceof NameKey) {
                NameKey launchKey = (NameKey) key;
                if (!matchesLaunches(launchKey, fetchUsageStats(launchKey.isEnabled(), launchDate))) {
                    allPassed = false;
                }
            }
        }
        return allPassed;
    }


    public boolean matchesUsageDuration(LabelKey usageKey, List<ApplicationUsageBucket> history) {
        AppUsageSummary usage = summarizeUsage(usageKey.getLabel(), history);
        LogHelper.verbose(
                "ACME-EQ-EVENT-QUEST",
                "isTriggerApplicationUsageDurationMatch("
                        + "Package name: " + usageKey.getLabel()
                        + ", usage: " + usage.getDuration()
                        + ", minimum usage: " + usageKey.getCount() + ")");
        // The minimum is met at equality: a count of 60 passes with exactly 60 summed seconds.
        return usage.getDuration() >= usageKey.getCount();
    }


    public boolean matchesLaunches(NameKey launchKey, List<ApplicationUsageBucket> history) {
        AppUsageSummary usage = summarizeUsage(launchKey.getLabel(), history);
        LogHelper.verbose(
                "ACME-EQ-EVENT-QUEST",
                "isTriggerApplicationUsageLaunchesMatch("
                        + "Package name: " + launchKey.getLabel()
                        + ", lauches: " + usage.getLaunches()
                        + ", minimum launches: " + launchKey.getCount() + ")");
        // As with duration, reaching the minimum launch count exactly is enough to pass.
        return usage.getLaunches() >= launchKey.getCount();
    }

}
