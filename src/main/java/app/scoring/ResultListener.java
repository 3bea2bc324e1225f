/*
 * Receives progress updates while a test runs, then its final result and abort flag.
 */
package app.scoring;

import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;

public interface ResultListener {
  void onProgress(int startedSockets, int downloadBits, MScoreRawData segmentation);

  void onFinished(ShooterEvviLin result, boolean aborted);
}
