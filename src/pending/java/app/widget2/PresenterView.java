/*
 * View contract that accepts a binding object and can be closed.
 */
package app.widget2;

import foreground.ProgrammedCancellationBinding;

public interface PresenterView {

    void bind(ProgrammedCancellationBinding binding);

    void close();
}
