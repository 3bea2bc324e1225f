/*
 * Trims a list of throughput samples using the value at index 3 of each sample. A first pass fills
 * two size-limited sorted sets, whose edge values then serve as cut-offs. A second pass keeps only
 * the samples that fall strictly between those cut-offs. Both sets are ordered by
 * ChunkSpeedComparator and are created fresh on each call, so the only state kept between calls is
 * the two percent fields set at construction.
 */
package filter;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentSkipListSet;

import app.net.speedtest.ChunkSpeedComparator;

public class PercentileFilter extends FilterStrategy {

    /**
     * Percentages used to size the two sets; a value of 100 or more means the whole sample.
     */
    public int startPercent;
    public int endPercent;

    public PercentileFilter(int startPercent, int endPercent) {
        this.startPercent = startPercent;
        this.endPercent = endPercent;
    }

    @Override
    public ArrayList<long[]> filter(ArrayList<long[]> throughputsSpeedTest) {

        // A sorted set drops any sample the comparator rates equal to one it already holds, so
        // ties count only once toward the size limits.
        ConcurrentSkipListSet<long[]> nLowest = new ConcurrentSkipListSet<>(new ChunkSpeedComparator());
        ConcurrentSkipListSet<long[]> nHighest = new ConcurrentSkipListSet<>(new ChunkSpeedComparator());
        float lowBound = Float.MAX_VALUE;
        // Float.MIN_VALUE is the smallest positive float, not the most negative one, so the first
        // positive sample always passes the highBound test below.
        float highBound = Float.MIN_VALUE;
        // Stays null and is returned as such for a null or empty input.
        ArrayList<long[]> throughputs = null;
        if (throughputsSpeedTest!=null && throughputsSpeedTest.size()>0){
            int sampleSize = (int) throughputsSpeedTest.size();
            // Integer division rounds down: 20 samples with startPercent 10 and endPercent 90 give
            // limits of 2 and 18.
            int nSmallest = sampleSize * startPercent / 100;
            int nBiggest = sampleSize * endPercent / 100;
            if (this.startPercent >= 100)
                nSmallest = sampleSize;
            if (this.endPercent >= 100)
                nBiggest = sampleSize;
            for (int i = 0; i < throughputsSpeedTest.size(); i++) {
                float value = throughputsSpeedTest.get(i)[3];
                // Leading samples at or below zero are skipped until either set holds something.
                if (!(value <= 0) || nLowest.size() != 0 || nHighest.size() != 0) {
                    if (value >= highBound) {
                        if (nLowest.size() >= nSmallest)
                            nLowest.pollLast();
                        nLowest.add(throughputsSpeedTest.get(i));
                    }
                    // The cut-off is read again after each step, and a cut-off that is not
                    // positive is reset to its starting value.
                    highBound = nLowest.last()[3];
                    if (!(highBound > 0))
                        highBound = Float.MIN_VALUE;


                    // Admits the sample while the set is below nBiggest, or when the sample is at
                    // or below the current lowBound; once the set is full, its first entry is
                    // evicted.
                    if (value <= lowBound || nHighest.size() < nBiggest) {
                        if (nHighest.size() >= nBiggest)
                            nHighest.pollFirst();
                        nHighest.add(throughputsSpeedTest.get(i));
                    }
                    lowBound = nHighest.first()[3];
                    if (!(lowBound > 0))
                        lowBound = Float.MAX_VALUE;
                }
            }
            // The final cut-offs are taken from the filled sets.
            if (nLowest.size() > 0) {
                highBound = nLowest.last()[3];
            }
            if (nHighest.size() > 0){
                lowBound = nHighest.first()[3];
            }
            throughputs = new ArrayList<>();
            for (int i = 0; i < throughputsSpeedTest.size(); i++) {
                float value = throughputsSpeedTest.get(i)[3];
                // Both comparisons are strict, so any sample equal to either cut-off is dropped,
                // including the edge samples themselves.
                if (value < highBound) {
                    if (value > lowBound) {
                        throughputs.add(throughputsSpeedTest.get(i));
                    }
                }
            }
        }
        return throughputs;
    }
}
