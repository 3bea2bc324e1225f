/*
 * Immutable start and end pair in milliseconds with value equality, used as a map key when
 * BucketAdjuster computes overlap ratios.
 */
package app.volume2;

import java.text.DateFormat;
import java.util.Date;

public class DurationBucket {
    public final long mStartTimeInMillis;
    public final long mEndTimeInMillis;

    public DurationBucket(long pStartTimeInMillis, long pEndTimeInMillis) {
        this.mStartTimeInMillis = pStartTimeInMillis;
        this.mEndTimeInMillis = pEndTimeInMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Requires an exact class match, so an instance of any subclass never equals a plain
        // DurationBucket.
        if (o == null || DurationBucket.class != o.getClass())
            return false;
        DurationBucket that = (DurationBucket)o;
        return (this.mStartTimeInMillis != that.mStartTimeInMillis) ? false : ((this.mEndTimeInMillis == that.mEndTimeInMillis));
    }

    @Override
    public int hashCode() {
        // Folds each long the same way as ApplicationVolumeBucket, start then end, consistent with
        // equals.
        int res = (int)(this.mStartTimeInMillis ^ this.mStartTimeInMillis >>> 32L);
        res = 31 * res + (int)(this.mEndTimeInMillis ^ this.mEndTimeInMillis >>> 32L);
        return res;
    }

    public long getDuration() {
        // No ordering of start and end is enforced, so an end before the start gives a negative
        // duration, which overlapRatios treats as empty.
        return getEndTimeMillis() - getStartTimeMillis();
    }

    @Override
    public String toString() {
        // Formats both ends with the platform's default locale and time zone, creating a new
        // DateFormat on each call.
        DateFormat dateTimeInstance = DateFormat.getDateTimeInstance();
        return "DurationBucket{mStartTimeInMillis=" + this.mStartTimeInMillis + " (" +
                dateTimeInstance.format(new Date(this.mStartTimeInMillis)) + "), mEndTimeInMillis=" +
                this.mEndTimeInMillis + " (" + dateTimeInstance.format(new Date(this.mEndTimeInMillis)) +
                ")}";
    }

    public long getEndTimeMillis() {
        return this.mEndTimeInMillis;
    }

    public long getStartTimeMillis() {
        return this.mStartTimeInMillis;
    }
}
