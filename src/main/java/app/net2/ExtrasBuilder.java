package app.net2;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Builds the extras bundle of a broadcast, one value at a time.
 */
public class ExtrasBuilder {

    private final Bundle bundle = new Bundle();

    /**
     * Puts the value under its own type (number, flag, text, parcelable or serializable).
     */
    public ExtrasBuilder put(String key, Object value) {
        if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else if (value != null) {
            bundle.putString(key, value.toString());
        }
        return this;
    }

    public ExtrasBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public ExtrasBuilder putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public ExtrasBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public ExtrasBuilder putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public ExtrasBuilder putArrayList(String key, ArrayList<?> values) {
        bundle.putSerializable(key, values);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
