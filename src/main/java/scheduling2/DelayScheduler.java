package scheduling2;

import com.v3d.zalveren.internal.configuration.model.scenario.step.PauseStepConfig;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import app.log.LogHelper;
import app.settings.ScheduleEntry;
import time.DateUtils2;
import config.AdaptiveTimerConfig;
import config.ProtectionSettings;

/**
 * DelayScheduler — computes the delay before the next scenario run (pause step delay,
 * retry backoff, adaptive timer, random offset) and fits it into the weekly scheduling
 * windows.
 *
 * <p>Delay computation priority (first match wins):</p>
 * <ol>
 *   <li>PauseStep delay from the scenario</li>
 *   <li>AdaptiveTimer (rate-based) when enabled and no pause</li>
 *   <li>Protection step random delay when enabled and no pause</li>
 *   <li>No delay (0)</li>
 * </ol>
 * <p>The result is then filed against the scheduling windows.</p>
 */
public class DelayScheduler {

    /** Base unit of the retry backoff — one hour. */
    private static final long BACKOFF_BASE_MILLIS = 3_600_000L; // 1 hour base

    /** Duration of one calendar week (7 days) in milliseconds. */
    private static final long WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L;

    /** Log tag shared with the scenario module. */
    private static final String TAG = "V3D-EQ-SCENARIO";
    /** Number of consecutive timer computations without a positive rate; reset once it exceeds the configured maximum or when a positive rate is seen. */
    public int counter;

    /**
     * Adaptive-timer settings (enabled flag, GPS distance, default/min/max timer, max iterations)
     * that drive the rate-based delay computed in {@link #timerDelay(float)}.
     */
    public final AdaptiveTimerConfig timerConfig;
    /** Random step delay settings (enabled flag + number of steps); only consulted when the adaptive timer is off. */
    public final ProtectionSettings  stepSettings;
    /** Parsed weekly scheduling windows. */
    public final List<ScheduleEntry> steps;

    /**
     * Builds a scheduler bound to the given configuration; the parsed schedule is taken
     * by reference and the internal counter starts at 0.
     *
     * @param timerConfig   adaptive-timer settings.
     * @param stepSettings  random step delay settings.
     * @param scheduleSteps pre-parsed weekly calendar entries; an empty list means "no
     *                      calendar", so windows are not enforced.
     */
    public DelayScheduler(AdaptiveTimerConfig timerConfig,
                          ProtectionSettings stepSettings,
                          List<ScheduleEntry> scheduleSteps) {
        this.timerConfig = timerConfig;
        this.stepSettings = stepSettings;
        this.steps = scheduleSteps;
        // The counter is per-instance state, so sharing one scheduler across callers also shares
        // its iteration count.
        this.counter = 0;
    }

    // ── Public entry points ───────────────────────────────────────────

    /**
     * Returns the delay before the next run given the current rate.
     *
     * @param rateType current rate; used by the adaptive timer in
     *                 {@link #timerDelay(float)}.
     * @return delay in milliseconds.
     */
    public long computeDelayForRate(float rateType) {
        // No pause step and no jitter flag; the rate only matters when the adaptive timer is
        // enabled.
        return computeDelay(null, rateType, false);
    }

    /**
     * Computes the delay without a pause step and with a 0 rate.
     *
     * @param stepEnabled when true, the random step delay skips its half-step offset.
     * @return delay in milliseconds.
     */
    public long computeDelayWithJitter(boolean stepEnabled) {
        return computeDelay(null, 0f, stepEnabled);
    }

    /**
     * Computes the delay for a pause step; the pause step's configured duration
     * replaces the adaptive timer and the random step delay.
     *
     * @param pauseStepConfig PauseStep config (null if no pause step).
     * @return delay in milliseconds.
     */
    public long computePauseDelay(PauseStepConfig pauseStepConfig) {
        return computeDelay(pauseStepConfig, 0f, false);
    }

    /**
     * Computes the retry backoff for the given attempt and files it against the
     * scheduling windows.
     *
     * @param attempt number of consecutive failed attempts.
     * @param now     wall-clock millis used as the reference instant.
     * @return delay in milliseconds.
     */
    public long computeRetryDelay(int attempt, long now) {
        // The backoff also passes through the windows, so the returned delay may exceed the raw
        // backoff when it spills past a window.
        return applyWindows(retryBackoff(attempt), now);
    }

    // ── Core logic ────────────────────────────────────────────────────

    /**
     * Main branching logic shared by the public entry points. Decides which
     * of the three delay sources is active (pause step, adaptive timer,
     * random step delay) and then filters the result through the scheduling
     * windows.
     *
     * @param pauseStepConfig       pause-step config, otherwise null.
     * @param transitionRate        rate; only relevant when the adaptive timer is enabled.
     * @param stepEnabled           passed to {@link #randomDelay(boolean)}.
     * @return delay in milliseconds.
     */
    public final long computeDelay(PauseStepConfig pauseStepConfig,
                              float transitionRate,
                              boolean stepEnabled) {
        long now = System.currentTimeMillis();
        long delay = 0L;

        if (pauseStepConfig != null) {
            // Pause durations are in seconds; example: 30 gives 30000 ms.
            delay += pauseStepConfig.getDuration() * 1000L;
        }

        // The pause check makes a configured pause win over both the timer and the random delay,
        // even when those are enabled.
        if (timerConfig.isEnabled() && pauseStepConfig == null) {
            delay = timerDelay(transitionRate);
        } else if (stepSettings.isEnabled() && pauseStepConfig == null) {
            delay = randomDelay(stepEnabled);
        }

        // Windows apply to every source, including a zero delay, which can move the run to the
        // next window start.
        delay = applyWindows(delay, now);

        LogHelper.verbose(TAG, "Delay calculated is " + delay);
        return delay;
    }

    /**
     * Files a delay (relative to {@code now}) against this scheduler's window list.
     *
     * @param delay raw delay before window arbitration, in milliseconds.
     * @param now   wall-clock millis used as the reference instant.
     * @return the delay adjusted by {@link #skipToWindow}.
     */
    public long applyWindows(long delay, long now) {
        return skipToWindow(delay, now, steps);
    }

    /**
     * Computes the timer delay using adaptive timer logic.
     *
     * <ul>
     *   <li>Positive rate — {@code counter=0; timer = gpsDistance / rate},
     *       clamped into [min, max].</li>
     *   <li>Non-positive rate — the default timer, until the counter exceeds
     *       the maximum iteration count; then the max timer is used and the
     *       counter is reset.</li>
     * </ul>
     *
     * @param transitionRate current rate.
     * @return delay in milliseconds (the configured timers are in seconds).
     */
    public final long timerDelay(float transitionRate) {
        long retryDelay;
        LogHelper.info(TAG, "counterTimer=" + counter + ", Max Iteration=" + timerConfig.getMaxIteration());

        // A rate of zero or below counts as no activity and advances the counter instead of
        // dividing.
        if (transitionRate <= 0) {
            counter++;

            // The counter must exceed the maximum, so with a maximum of 3 the fourth consecutive
            // call uses the max timer.
            if (counter > timerConfig.getMaxIteration()) {
                retryDelay = timerConfig.getMaxTimer();
                LogHelper.info(TAG, "MAX TIMER has set, reset counter");
                counter = 0;
            } else {
                retryDelay = timerConfig.getDefaultTimer();
            }
        } else {
            counter = 0;
            // Example: a GPS distance of 600 and a rate of 2.0 give 300 seconds before clamping to
            // [min, max].
            retryDelay = Math.round(timerConfig.getGpsDistance() / transitionRate);

            // The max check comes first, so if min exceeds max a small result is raised to min and
            // can end up above max.
            if (retryDelay > timerConfig.getMaxTimer()) {
                retryDelay = timerConfig.getMaxTimer();
            } else if (retryDelay < timerConfig.getMinTimer()) {
                retryDelay = timerConfig.getMinTimer();
            }
        }

        // Timers are configured in seconds; this converts to milliseconds.
        return retryDelay * 1000L;
    }

    /**
     * Computes a random delay within one step of the scheduled time.
     *
     * <p>The total scheduled time is split evenly into
     * {@code stepSettings.getThreshold()} steps and a random value inside one
     * step is picked. With {@code stepEnabled=false} half a step is added
     * to that random value.</p>
     *
     * @param stepEnabled when true, only the random value is returned.
     * @return delay in milliseconds, or 0 if there are no steps or no scheduled time.
     */
    public final long randomDelay(boolean stepEnabled) {
        long delay;
        long totalTime = totalScheduledDuration();

        if (stepSettings.getThreshold() > 0 && totalTime > 0) {
            // The int cast truncates, so a per-step span above Integer.MAX_VALUE ms would wrap.
            int perStep = (int) (totalTime / stepSettings.getThreshold());
            // nextInt throws when perStep is 0, which happens when the total time is smaller than
            // the step count.
            int rand = new Random().nextInt(perStep);
            // Example: a 10 h total with 5 steps gives a 2 h step; without the flag the result
            // falls in [1 h, 3 h).
            delay = stepEnabled ? rand : perStep / 2 + rand;
        } else {
            delay = 0;
        }

        return delay;
    }

    /**
     * Calculates the time until the start of the next scheduling window.
     *
     * @param scheduleSteps parsed scheduling entries; an empty list causes
     *                      the method to return 0.
     * @return milliseconds until window start, or 0 if no schedule is set.
     */
    public final long timeUntilWindow(List<ScheduleEntry> scheduleSteps) {
        long now = System.currentTimeMillis();

        if (scheduleSteps.size() > 0) {
            TimeWindow nextWindow = findWindow(now, 0, scheduleSteps);
            // If now lies inside a window, its start is clamped to now, so the result is 0.
            return nextWindow.getStart() - now;
        }

        return 0;
    }

    /**
     * {@link #timeUntilWindow} for the steps this scheduler was constructed with.
     *
     * @return milliseconds until the next allowed window, or 0 if no
     *         schedule is configured.
     */
    public long nextWindowDelay() {
        return timeUntilWindow(steps);
    }

    /**
     * Calculates retry backoff based on attempt count.
     *
     * <p>attempt=1 gives 3 h, any attempt from the second on gets
     * {@code 3 h * 2^(attempt-1)}, attempt &lt; 1 gets a flat 1 h delay.</p>
     *
     * @param attempt number of consecutive failed attempts.
     * @return retry delay in milliseconds.
     */
    public long retryBackoff(int attempt) {
        int multiplier = 1;
        int nominal    = 3;
        long delay = nominal * BACKOFF_BASE_MILLIS * multiplier;

        // Example: attempt 3 gives 3 h times 4, which is 12 h; attempt 1 stays at 3 h.
        if (attempt >= 2) {
            delay *= (long) Math.pow(2, attempt - 1);
        } else if (attempt < 1) {
            // Zero or a negative attempt falls back to a flat 1 h instead of 3 h.
            delay = BACKOFF_BASE_MILLIS;
        }
        return delay;
    }

    /**
     * Spreads the delay over the allowed weekly windows.
     *
     * <p>Starting at the window around {@code nowMillis}, the delay is consumed
     * window by window until it fits into one; the result is the instant at that
     * position, relative to {@code nowMillis}. When the calendar is empty (or the
     * delay is negative) the input is returned unchanged.</p>
     *
     * @param delay         initial delay, in milliseconds.
     * @param nowMillis     wall-clock millis used as the reference instant.
     * @param scheduleSteps parsed weekly windows; only its size is checked here,
     *                      the windows are looked up in this scheduler's steps.
     * @return the adjusted delay.
     */
    public final long skipToWindow(long delay, long nowMillis, List<ScheduleEntry> scheduleSteps) {
        // Only the size of the argument is checked; the window lookup always uses this scheduler's
        // own steps.
        if (scheduleSteps.size() > 0) {
            TimeWindow currWindow = findWindowFrom(nowMillis);
            long adjusted = delay;

            // A negative input delay skips the loop and comes back unchanged; inside, delay = -1
            // is the exit marker.
            while (delay >= 0) {
                long remaining = delay - currWindow.getDuration();

                // Only a strict overflow moves on, so a delay equal to the window duration lands
                // exactly on that window's end.
                if (remaining > 0) {
                    currWindow = findWindowFrom(currWindow.getEnd());
                    delay = remaining;
                } else {
                    // Example: now at 10:00, windows 9-11 and 14-16, delay 3 h; 1 h is used up by
                    // 11:00 and the rest lands at 16:00, giving 6 h.
                    adjusted = currWindow.getStart() + delay - nowMillis;
                    delay = -1;
                }
            }
            delay = adjusted;
        }

        return delay;
    }

    // ── Total scheduled time ─────────────────────────────────────────

    /**
     * Computes the total scheduled time across all configured scheduling steps,
     * summing each entry's {@code end - start}.
     *
     * @param scheduleSteps parsed scheduling entries; an empty list yields
     *                      {@link #WEEK_MILLIS}.
     * @return total scheduled duration in milliseconds.
     * @throws ParseException if a step contains malformed time fields.
     */
    public long getTotalScheduledTime(List<ScheduleEntry> scheduleSteps) throws ParseException {
        if (scheduleSteps.size() > 0) {
            long totalDuration = 0;

            for (ScheduleEntry entry : scheduleSteps) {
                long startMillis = DateUtils2.toTimestamp(entry.getDayOfWeek(), entry.getStartTime());
                long endMillis   = DateUtils2.toTimestamp(entry.getDayOfWeek(), entry.getEndTime());
                // An entry whose end is before its start reduces the total.
                totalDuration += endMillis - startMillis;
            }
            return totalDuration;
        } else {
            // Without a calendar the whole week counts as schedulable time.
            return WEEK_MILLIS;
        }
    }

    // ── Window detection ──────────────────────────────────────────────

    /**
     * Checks if the current time falls within an allowed scheduling window.
     * A {@link ParseException} is reported as "not in window".
     *
     * @return true if the current time is within a scheduling window.
     */
    public boolean isWithinSchedule() {
        try {
            return isScheduledNow(0);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * @param stepEnabled caller-supplied flag.
     * @return {@code stepEnabled && protectionEnabled}.
     */
    public boolean isRandomEnabled(boolean stepEnabled) {
        return stepEnabled && stepSettings.isEnabled();
    }

    /**
     * Returns the total scheduled duration with a 0 fallback on parse
     * error; a 0 duration causes the random delay to be skipped.
     *
     * @return total scheduled duration in milliseconds, or 0 if
     *         the calendar cannot be parsed.
     */
    public final long totalScheduledDuration() {
        try {
            return getTotalScheduledTime(steps);
        } catch (ParseException e) {
            return 0;
        }
    }

    // ── Window internals ──────────────────────────────────────────────

    /**
     * Finds the next allowed scheduling window from {@code startMillis} in this
     * scheduler's steps, starting with the current week.
     *
     * @param startMillis wall-clock millis used as the lookup reference.
     * @return the next eligible TimeWindow.
     */
    public final TimeWindow findWindowFrom(long startMillis) {
        return findWindow(startMillis, 0, steps);
    }

    /**
     * Finds the next scheduling window for a given start time and week offset.
     *
     * <p>Picks the entry with the earliest end strictly after {@code startMillis},
     * with its start clamped up to {@code startMillis}. When no entry ends after
     * {@code startMillis} in this week, the search recurses into the next week.</p>
     *
     * @param startMillis   wall-clock millis used as the lookup reference.
     * @param weekNumber    week offset from the current week (0 = this
     *                      week, 1 = next week, ...).
     * @param scheduleSteps parsed weekly windows; must not be empty.
     * @return the selected TimeWindow.
     */
    public final TimeWindow findWindow(long startMillis, int weekNumber, List<ScheduleEntry> scheduleSteps) {
        TimeWindow timeWindow = null;
        boolean anyParsed = false;
        long week = weekNumber * WEEK_MILLIS;

        for (ScheduleEntry entry : scheduleSteps) {
            try {
                long begin = week + DateUtils2.toTimestamp(entry.getDayOfWeek(), entry.getStartTime());
                // Clamping the start means a window already running is counted only from the
                // reference instant onward.
                begin = Math.max(begin, startMillis);

                long after = week + DateUtils2.toTimestamp(entry.getDayOfWeek(), entry.getEndTime());
                anyParsed = true;

                // A window that ends exactly at the reference instant is not eligible.
                if (after > startMillis) {
                    // Among the eligible entries the one ending first wins, not necessarily the
                    // one starting first.
                    if (timeWindow == null || after < timeWindow.getEnd()) {
                        TimeWindow w2 = new TimeWindow(begin, after - begin);
                        timeWindow = w2;
                    }
                }
            } catch (ParseException e) {
                // Malformed entry — skip.
            }
        }

        if (timeWindow == null && !anyParsed) {
            // No entry could be parsed: treat it like an empty calendar, an open window from now.
            return new TimeWindow(startMillis, Long.MAX_VALUE - startMillis);
        }

        if (timeWindow == null) {
            // Recurses week by week until a parsed entry yields a window.
            return findWindow(startMillis, weekNumber + 1, scheduleSteps);
        }

        return timeWindow;
    }

    /**
     * Checks if a given time is scheduled — either inside an entry's range of
     * this week, or, on the entry's day of week, inside the same range one week
     * earlier.
     *
     * @param timeOffset added to {@link System#currentTimeMillis()}; 0 means "now".
     * @param scheduleSteps parsed scheduling entries; an empty list returns true.
     * @return true if the (possibly offset) current time lies inside one
     *         of the configured entries, false otherwise.
     * @throws ParseException if a configured entry contains malformed
     *                        time fields.
     */
    public final boolean isScheduledTime(long timeOffset, List<ScheduleEntry> scheduleSteps) throws ParseException {
        long now  = System.currentTimeMillis() + timeOffset;
        int  dow  = getDayOfWeek(now);
        boolean inWindow = true;

        for (ScheduleEntry entry : scheduleSteps) {
            long begin = DateUtils2.toTimestamp(entry.getDayOfWeek(), entry.getStartTime());
            long after = DateUtils2.toTimestamp(entry.getDayOfWeek(), entry.getEndTime());

            // Both bounds are inclusive.
            if (now >= begin && now <= after) {
                return true;
            }

            // The second test shifts the entry back a week to catch timestamps computed one week
            // ahead of the current instant.
            if (entry.getDayOfWeek() == dow
                    && now >= begin - WEEK_MILLIS
                    && now <= after - WEEK_MILLIS) {
                return true;
            }
        }

        // An empty calendar means no restriction, so every time counts as scheduled.
        if (scheduleSteps.size() == 0) {
            inWindow = true;
        } else {
            inWindow = false;
        }

        return inWindow;
    }

    public final boolean isScheduledNow(long timeOffset) throws ParseException {
        return isScheduledTime(timeOffset, steps);
    }

    /**
     * Returns the java.util.Calendar day-of-week constant for the given instant.
     *
     * @param timestampMillis epoch milliseconds for the target instant.
     * @return Calendar.SUNDAY..Calendar.SATURDAY.
     */
    public final int getDayOfWeek(long timestampMillis) {
        // Uses the default time zone and locale, so the result follows the device setting.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestampMillis);
        return cal.get(Calendar.DAY_OF_WEEK);
    }
}
