/*
 * Writes a ConsentViewModel and a ConsentStateHolder into public fields of an s7_2 instance.
 */
package app.consent2;

public final class EventSetters {
    public static void setViewModel(io.didomi.sdk.s7_2 event, ConsentViewModel viewModel) {
        event.E = viewModel;
    }

    public static void setStateHolder(io.didomi.sdk.s7_2 event, ConsentStateHolder model) {
        event.F = model;
    }
}
