package app.mscore;

import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;

/**
 * Listener on the MScore testing progress.
 */
public interface ScoreListener {

    /**
     * Called to notify score progress.
     *
     * @param percent progress of the test in percent
     */
    void onScoreData(int percent, int transferRate, MScoreRawData rawData);

    /**
     * Called when the test has reached its volume or time limit.
     */
    void onComplete();

}
