/*
 * Base AsyncTask for a speed measurement that takes Long parameters, publishes Integer progress
 * and returns an Integer array. The constructor stores a primary and a secondary URL and copies
 * one into selectedUrl. Subclasses do the work in doInBackground, and the UI-thread callbacks turn
 * the result into one onResult or onError call on an optional TransferListener. A cancelled task
 * reports onCancel instead.
 */
package app.net.speedtest;

import android.os.AsyncTask;

import app.network3.TransferListener;

public abstract class BaseSpeedTask extends AsyncTask<Long, Integer, Integer[]> {

    public TransferListener listener;
    public int speedLimit;
    public boolean completed;
    public boolean stopRequested;
    public boolean running;
    public String principalUrl;
    public String secondaireUrl;
    public String selectedUrl;
    public boolean usePrincipalUrl;

    public BaseSpeedTask(String primaryUrl,
                         String secondaryUrl,
                         boolean usePrincipalUrlParam) {
        
        listener = null;
        // Full-scale progress value; SpeedTestTask replaces it with its fourth parameter.
        speedLimit = 200;
        completed = false;
        stopRequested = false;
        running = true;
        selectedUrl = null;
        usePrincipalUrl = true;
        principalUrl = primaryUrl;
        secondaireUrl = secondaryUrl;

        // Must run after both URLs are stored, because it copies one of them into selectedUrl; it
        // also overrides the usePrincipalUrl default set above.
        setUsePrincipalUrl(usePrincipalUrlParam);

        new StringBuilder("principalUrl=").append(principalUrl);
        new StringBuilder("secondaireUrl=").append(secondaireUrl);
    }

    @Override
    public void onPostExecute(Integer[] result) {
        super.onPostExecute(result);
        if (listener != null) {
            // -1 and -2 are error codes sent to onError. Any other first value is a speed,
            // reported with result[1] and with 1 or 0 for the URL used. An error array may hold
            // one element, so result[1] is read only in this branch.
            if ((result[0].intValue() != -1) && (result[0].intValue() != -2)) {
                listener.onResult(result[0], result[1], usePrincipalUrl ? 1 : 0);
                listener = null;
            } else {
                listener.onError(result[0]);
                listener = null;
            }
        }
    }

    @Override
    public void onProgressUpdate(Integer... progressValues) {
        super.onProgressUpdate(progressValues);
        if (listener != null) {
            // A single value carries no speed, so -1 is sent as the second argument.
            if (progressValues.length > 1) {
                listener.onProgress(progressValues[0], progressValues[1]);
            } else {
                listener.onProgress(progressValues[0], -1);
            }
        }
    }

    public void notifyStop() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    public void setUsePrincipalUrl(boolean primary) {
        new StringBuilder("usePrincipalUrl=").append(primary);
        if (primary) {
            // selectedUrl takes the reference held at call time; later changes to principalUrl or
            // secondaireUrl do not reach it.
            selectedUrl = principalUrl;
            usePrincipalUrl = true;
        } else {
            selectedUrl = secondaireUrl;
            usePrincipalUrl = false;
        }
    }

    @Override
    public void onCancelled() {
        notifyStop();
        // Cleared so that later progress updates reach no listener.
        listener = null;
    }

    /**
     * Marks the task as measuring; a stop request clears the flag and ends the loop of the task.
     */
    public void ImRunning() {
        running = true;
    }

    public void setListener(TransferListener transferListener) {
        listener = transferListener;
    }
}
