package com.v3d.zalveren.internal.kpi.part;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Throughput percentiles of a transfer: one value per slot, for the download side or the upload
 * side. A slot never set stays null. The KPI parts store it as a serialized blob.
 */
public class EQPercentile implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Number of slots of the download and upload messages. */
    public static final int SIZE = 16;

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
