/*
 * Writes a ConsentStateHolder and an r1_2 model into public fields of an o1_2 instance.
 */
package app.consent2;

import io.didomi.sdk.r1_2;

public final class UiSetters {
    public static void setStateHolder(io.didomi.sdk.o1_2 fragment, ConsentStateHolder ui) {
        fragment.C = ui;
    }

    public static void setModel(io.didomi.sdk.o1_2 fragment, r1_2 model) {
        fragment.B = model;
    }
}
