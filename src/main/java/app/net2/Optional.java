/*
 * Holds a value that may be absent. The one-argument constructor marks it present and the empty
 * constructor marks it absent, and neither can change later.
 */
package app.net2;

import java.util.NoSuchElementException;

/**
 * Rôle: équivalent simplifié d'Optional
 */
public class Optional<T> {

    public final T value;
    public final boolean present;

    /**
     * Constructeur
     */
    public Optional(T value) {
        this.value = value;
        present = true;
    }

    public Optional() {
        this.value = null;
        present = false;
    }

    public T get() {
        // This tests the value, not present, so new Optional(null) reports present yet throws
        // here. orElse uses the same null test.
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public boolean isPresent() {
        return present;
    }

    public T getValue() {
        return value;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    @Override
    public String toString() {
        return present ? String.valueOf(value) : "N/A";
    }
}
