/*
 * Runs a timed measurement loop on top of BaseSpeedTask. doInBackground reads five parameters and
 * checks canRun, then every 50 ms calls beforeChunk, passes chunkHistory through the filter chain
 * and averages element 3 of what survives. It publishes that speed with a progress value and keeps
 * a maximum. Subclasses fill chunkHistory and totalBytes and register OkHttp calls through
 * trackCall; those calls are cancelled whenever the loop exits. The result is {maxSpeed,
 * totalBytes}, {-1} on a stop request or a failed canRun, or null on cancellation.
 */
package app.net.speedtest;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

import filter.FilterStrategy;
import filter.PercentileFilter;

public abstract class SpeedTestTask extends BaseSpeedTask {

    public int index;
    public int totalChunks;
    /**
     * Records added by subclasses; element 3 of each is the speed that getCurrentSpeed averages.
     */
    public ArrayList<long[]> chunkHistory;
    public long totalBytes;
    public int maxSpeed;
    public int lastSpeed;
    /**
     * Sum of every speed the loop publishes.
     */
    public int accumulatedSpeed;
    public List<FilterStrategy> filters;
    public CopyOnWriteArrayList<Call> activeCalls;
    public boolean hasSpecialFilter;
    public boolean hasOtherFilter;

    public abstract boolean canRun(int threadCount, int chunkSize);
    public abstract void beforeChunk();

    /**
     * Fields are first set to defaults and then given working values, so index starts at 0,
     * maxSpeed at 0, and lastSpeed stays -1.
     */
    public SpeedTestTask(String principalUrl, String secondaireUrl, boolean usePrincipal, int totalChunks) {
        super(principalUrl, secondaireUrl, usePrincipal);
        this.index = -1;
        this.totalChunks = -1;
        this.chunkHistory = null;
        this.totalBytes = 0L;
        this.maxSpeed = -1;
        this.lastSpeed = -1;
        this.accumulatedSpeed = 0;
        this.filters = null;
        this.activeCalls = new CopyOnWriteArrayList<Call>();
        this.hasSpecialFilter = false;
        this.hasOtherFilter = false;
        this.index = 0;
        this.totalChunks = totalChunks;
        this.chunkHistory = new ArrayList<long[]>();
        this.totalBytes = 0L;
        this.maxSpeed = 0;
        this.filters = new ArrayList<FilterStrategy>();
    }

    public void cancelActiveCalls() {
        // The iterator walks a snapshot of the copy-on-write list, so removing inside the loop is
        // allowed and calls added meanwhile are not visited. Every visited call is removed, but
        // only executed ones are cancelled.
        Iterator<Call> iterator = activeCalls.iterator();
        while (iterator.hasNext()) {
            Call call = iterator.next();
            if (call != null && call.isExecuted()) {
                call.cancel();
            }
            activeCalls.remove(call);
        }
    }

    /**
     * Each filter receives the previous filter's output, so addFilter order matters; with no
     * filters the input list itself is returned.
     */
    public final ArrayList<long[]> applyFilters(ArrayList<long[]> chunks) {
        Iterator<FilterStrategy> iterator = filters.iterator();
        while (iterator.hasNext()) {
            FilterStrategy filter = iterator.next();
            chunks = filter.filter(chunks);
        }
        return chunks;
    }

    @Override
    public Integer[] doInBackground(Long... params) {
        // Parameters in order: time limit in milliseconds, chunk size, thread count, full-scale
        // progress value, and a data limit in the unit of totalBytes, where zero or less disables
        // the data limit.
        int timeLimit = params[0].intValue();
        int chunkSize = params[1].intValue();
        int threadCount = params[2].intValue();
        speedLimit = params[3].intValue();
        long dataLimit = params[4];
        
        long startTime = System.currentTimeMillis();
        // Called from the worker thread, so listener.onStart does not run on the UI thread.
        notifyStart();
        
        if (canRun(threadCount, chunkSize)) {
            // One iteration per 50 ms sleep: a 10000 ms limit allows at most 200 iterations, and
            // the elapsed-time check can end the loop sooner.
            int maxProgress = timeLimit / 50;
            int dataProgress = 0;
            long elapsedMs = 0;
            
            for (int iteration = 0; iteration < maxProgress && elapsedMs < timeLimit; iteration++) {
                new StringBuilder().append("IHM iteration n°").append(iteration).append("/").append(maxProgress);
                
                if (isCancelled()) {
                    running = false;
                    cancelActiveCalls();
                    // Returning null is enough here, because a cancelled AsyncTask calls
                    // onCancelled instead of onPostExecute.
                    return null;
                }
                
                if (stopRequested) {
                    running = false;
                    cancelActiveCalls();
                    // A stop request ends as error -1 through onPostExecute.
                    return new Integer[] { -1 };
                }
                
                elapsedMs = System.currentTimeMillis() - startTime;
                // Example: scale 200 and 2500 of 10000 ms elapsed give 50. The product is computed
                // as a long before the cast.
                int timeProgress = (int) (speedLimit * elapsedMs / timeLimit);
                
                if (dataLimit > 0L) {
                    dataProgress = (int) (speedLimit * totalBytes / dataLimit);
                    new StringBuilder().append("CurrentDataProgress : ").append(totalBytes).append("/").append(dataLimit);
                    
                    if (totalBytes > dataLimit) {
                        // Past the data limit the loop ends early but still reports the normal
                        // result below.
                        break;
                    }
                }
                
                new StringBuilder().append("CurrentTimeProgress : ").append(timeProgress);
                // Whichever of data and time is further along drives progress: 3 of 10 data units
                // at scale 200 gives 60, which beats a time progress of 50.
                int progressValue = Math.max(dataProgress, timeProgress);
                beforeChunk();
                
                ArrayList<long[]> activeSpeeds = applyFilters(chunkHistory);
                int currentSpeed = getCurrentSpeed(activeSpeeds);
                
                // With only percentile filters, the reported value follows the latest filtered
                // speed; otherwise it keeps the peak.
                if (hasSpecialFilter && !hasOtherFilter) {
                    maxSpeed = currentSpeed;
                } else {
                    maxSpeed = (currentSpeed > maxSpeed) ? currentSpeed : maxSpeed;
                }
                
                accumulatedSpeed += currentSpeed;
                new StringBuilder().append("CurrentSpeed : ").append(currentSpeed);
                publishProgress(progressValue, currentSpeed);
                SystemClock.sleep(50);
            }
            
            running = false;
            cancelActiveCalls();
            // Forces progress to full scale before the result is delivered.
            publishProgress(speedLimit, maxSpeed);
            new StringBuilder().append("Total Bytes Used : ").append(totalBytes).append(" bytes");
            return new Integer[] { maxSpeed, (int) totalBytes };
            
        } else {
            // canRun rejecting the thread count or chunk size ends as error -1.
            return new Integer[] { -1 };
        }
    }

    public final int getCurrentSpeed(ArrayList<long[]> chunks) {
        if (chunks != null && chunks.size() > 0) {
            long totalSpeed = 0L;
            int count = chunks.size();
            
            for (int i = count - 1; i >= 0; i--) {
                long[] chunk = chunks.get(i);
                long chunkSpeed = chunk[3];
                totalSpeed += chunkSpeed;
            }
            
            // Integer average of element 3: speeds 100, 200 and 301 give 601 / 3 = 200. Null or
            // empty input gives 0.
            int avgSpeed = (int) ((totalSpeed != 0L) ? totalSpeed / count : 0L);
            new StringBuilder().append("getCurrentSpeed() => ").append(avgSpeed).append(" ( chunkSize==").append(count).append(" ) ");
            return avgSpeed;
        }
        return 0;
    }

    public void trackCall(Call call) {
        // Calls registered here are cancelled when the loop finishes, stops or is cancelled.
        activeCalls.add(call);
    }

    public SpeedTestTask addFilter(FilterStrategy filter) {
        filters.add(filter);
        
        if (filter != null) {
            // PercentileFilter sets hasSpecialFilter and any other non-null filter sets
            // hasOtherFilter; together they decide how doInBackground tracks maxSpeed. Returns
            // this so calls can be chained.
            if (filter instanceof PercentileFilter) {
                hasSpecialFilter = true;
            } else {
                hasOtherFilter = true;
            }
        }
        return this;
    }
}
