package cubes;

import app.cube.CubeRecord;

/**
 * One bearer sample: when it was taken and the detailed generation code of the bearer.
 */
public class BearerSample implements CubeRecord {

    public final long timestamp;
    public final int value;

    public BearerSample(long timestamp, int value) {
        this.timestamp = timestamp;
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "BearerSample{timestamp=" + timestamp + ", value=" + value + '}';
    }
}
