/*
 * Orders chunk records fastest first.
 */
package app.net.speedtest;

import java.util.Comparator;

public class ChunkSpeedComparator implements Comparator<long[]> {

    // Descending by element 3; ties are ordered descending by element 2.
    @Override
    public int compare(long[] firstChunk, long[] secondChunk) {
        long speed1 = firstChunk[3];
        long speed2 = secondChunk[3];
        // Values are compared as float, so speeds that round to the same float count as a tie;
        // signum keeps the result at -1, 0 or 1.
        return (int) ((float) speed1 == speed2
                ? Math.signum((float) secondChunk[2] - (float) firstChunk[2])
                : Math.signum((float) speed2 - (float) speed1));
    }
}
