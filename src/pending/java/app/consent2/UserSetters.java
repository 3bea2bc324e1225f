/*
 * Assigns a ConsentViewModel to a PurposeDetailFragment's public model field.
 */
package app.consent2;

public final class UserSetters {
    public static void setModel(PurposeDetailFragment event, ConsentViewModel viewModel) {
        event.model = viewModel;
    }
}
