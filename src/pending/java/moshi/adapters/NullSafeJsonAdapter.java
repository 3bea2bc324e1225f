/*
 * Wraps another Moshi adapter. Reading turns a JSON null into null and writing turns a null value
 * into a JSON null; anything else goes to the delegate.
 */
package moshi.adapters;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;

import json.JsonValueWriter;

import java.io.IOException;

public final class NullSafeJsonAdapter<T> extends JsonAdapter<T> {
    public final JsonAdapter<T> delegate;

    public NullSafeJsonAdapter(JsonAdapter<T> delegate) {
        this.delegate = delegate;
    }

    @Override public T fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            // nextNull consumes the null token, so the reader moves past it before null is
            // returned.
            return reader.nextNull();
        } else {
            return delegate.fromJson(reader);
        }
    }

    /**
     * Writes nullValue for null; otherwise the delegate's f writes the value.
     */
    @Override public void f(JsonValueWriter writer, T value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            delegate.f(writer, value);
        }
    }

    @Override public String toString() {
        return delegate + ".nullSafe()";
    }
}
