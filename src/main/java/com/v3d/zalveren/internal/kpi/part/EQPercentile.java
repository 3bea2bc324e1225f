package com.v3d.zalveren.internal.kpi.part;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Throughput percentiles of a transfer: one value per slot, for the download side or the upload
 * side. A slot never set stays null. The KPI parts store it as a serialized blob.
 */
public class EQPercentile implements Serializable, EQPercentileInterface {

    private static final long serialVersionUID = 1L;

    /** Number of slots of the download and upload messages. */
    public static final int SIZE = 16;

    /** Upper bound, in kbit/s, of the first throughput slot; each next slot doubles it. */
    private static final double FIRST_BOUND_KBPS = 32d;

    private final Integer[] mPercDl;
    private final Integer[] mPercUl;

    public EQPercentile() {
        this(SIZE);
    }

    protected EQPercentile(int size) {
        mPercDl = new Integer[size];
        mPercUl = new Integer[size];
    }

    public void setPercDlAtIndex(int index, Integer value) {
        if (index >= 0 && index < mPercDl.length) {
            mPercDl[index] = value;
        }
    }

    public void setPercUlAtIndex(int index, Integer value) {
        if (index >= 0 && index < mPercUl.length) {
            mPercUl[index] = value;
        }
    }

    /**
     * Counts one download throughput sample (kbit/s) in its slot: slot n holds the samples below
     * 32 * 2^n kbit/s not counted in a lower slot, the last slot every faster sample. A null
     * sample (no bytes or no time measured) is not counted.
     */
    public void addPercDl(Double throughput) {
        if (throughput == null || throughput < 0) {
            return;
        }
        int index = 0;
        double bound = FIRST_BOUND_KBPS;
        while (index < mPercDl.length - 1 && throughput >= bound) {
            index++;
            bound *= 2;
        }
        mPercDl[index] = mPercDl[index] == null ? 1 : mPercDl[index] + 1;
    }

    /**
     * Counts one throughput sample (kbit/s) of a transfer in the slots of its direction: the upload
     * slots for an outgoing transfer, the download slots otherwise; slots as in addPercDl. A null
     * or negative sample is not counted.
     */
    public void addPerc(EQDirection direction, Number throughput) {
        if (throughput == null || throughput.doubleValue() < 0) {
            return;
        }
        final Integer[] slots = direction == EQDirection.OUTGOING ? mPercUl : mPercDl;
        int index = 0;
        double bound = FIRST_BOUND_KBPS;
        while (index < slots.length - 1 && throughput.doubleValue() >= bound) {
            index++;
            bound *= 2;
        }
        slots[index] = slots[index] == null ? 1 : slots[index] + 1;
    }

    /**
     * @return the value of the slot: the download side when it holds any value, else the upload
     * side; null when the slot was never set.
     */
    public Integer getProtoPercentile(int index) {
        if (index < 0 || index >= mPercDl.length) {
            return null;
        }
        return hasValue(mPercDl) ? mPercDl[index] : mPercUl[index];
    }

    private static boolean hasValue(Integer[] values) {
        for (Integer value : values) {
            if (value != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mPercDl.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            Integer value = getProtoPercentile(i);
            builder.append(value != null ? value : "\\N");
        }
        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EQPercentile that = (EQPercentile) o;
        return Arrays.equals(mPercDl, that.mPercDl) && Arrays.equals(mPercUl, that.mPercUl);
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(mPercDl) + Arrays.hashCode(mPercUl);
    }
}
