/*
 * Receives a list of application volume buckets, or an exception and message on failure.
 */
package telephony;

import app.volume2.ApplicationVolumeBucket;

import java.util.ArrayList;

public interface ResultCallback {
  boolean handleTriggers(ArrayList<ApplicationVolumeBucket> values);
  void onFailure(Exception e, String message);
}
