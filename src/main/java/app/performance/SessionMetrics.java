/*
 * Supplies three Long metrics, each summed with Aggregates.plusLong from a default of 0: a success
 * counter, a total counter and a time-to-service sum. Each getRows returns a list for a record
 * that contributes, or null when it adds nothing. Only HTTP, shooter and scoring records with
 * termination code 1 count as successes or can give a time to service.
 */
package app.performance;

import com.v3d.zalveren.external.manager.result.data.full.EQHttpData;
import com.v3d.zalveren.external.manager.result.data.full.EQScoringData;
import com.v3d.zalveren.external.manager.result.data.full.EQShooterData;

import java.util.ArrayList;
import java.util.List;

import app.cube.Aggregates;
import app.cube.CubeRecord;
import app.cube.Metric;

/**
 * Counters for statistics about data sessions.
 */
public final class SessionMetrics {

    /**
     * Successful sessions.
     */
    public static final Metric<Long> successCount = new Metric<Long>("SUCCESS_COUNT", Aggregates.plusLong, 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            // Add 1 on success, nothing otherwise.
            List<Long> result = new ArrayList<>(1);

            // Only termination code 1 counts as a success.
            if (record instanceof EQHttpData) {
                // A record yields a single 1 on the first matching type whose termination code is
                // 1; a record that fails every check gets null rather than an empty list.
                if (((EQHttpData) record).getTerminationCode() == 1) {
                    result.add(1L);
                    return result;
                }
            }
            if (record instanceof EQShooterData) {
                if (((EQShooterData) record).getTerminationCode() == 1) {
                    result.add(1L);
                    return result;
                }
            }
            if (record instanceof EQScoringData) {
                if (((EQScoringData) record).getTerminationCode() == 1) {
                    result.add(1L);
                    return result;
                }
            }
            return null;
        }
    };

    /**
     * All sessions.
     */
    public static final Metric<Long> totalCount = new Metric<Long>("TOTAL_COUNT", Aggregates.plusLong, 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            // Add 1 to total count
            List<Long> result = new ArrayList<>(1);
            // Every record adds 1, whatever its type or termination code.
            result.add(1L);
            return result;
        }
    };

    public static final Metric<Long> timeToService = new Metric<Long>("TTS", Aggregates.plusLong, 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            List<Long> result = new ArrayList<>(1);

            if (record instanceof EQHttpData) {
                EQHttpData http = (EQHttpData) record;
                if (http.getTerminationCode() == 1) {
                    // Time to service is session time minus activity time A; for example, 1500
                    // minus 1200 gives 300, which is added to the sum.
                    long tts = http.getSessionTime() - http.getActivityTimeA();
                    // A zero or negative difference is dropped, but an empty list is still
                    // returned, unlike the null given for unsuccessful or other records.
                    if (tts > 0L) {
                        result.add(tts);
                    }
                    return result;
                }
            }
            if (record instanceof EQShooterData) {
                EQShooterData shooter = (EQShooterData) record;
                if (shooter.getTerminationCode() == 1) {
                    long tts = shooter.getSessionTime() - shooter.getActivityTimeA();
                    if (tts > 0L) {
                        result.add(tts);
                    }
                    return result;
                }
            }
            if (record instanceof EQScoringData) {
                EQScoringData scoring = (EQScoringData) record;
                if (scoring.getTerminationCode() == 1) {
                    long tts = scoring.getSessionTime() - scoring.getActivityTimeA();
                    if (tts > 0L) {
                        result.add(tts);
                    }
                    return result;
                }
            }
            return null;
        }
    };
}
