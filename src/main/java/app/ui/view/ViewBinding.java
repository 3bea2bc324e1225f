package app.ui.view;

import android.view.View;

/** Gives access to the root view of a binding object. */
public interface ViewBinding {

    /**
     * Get the root view of this object.
     *
     * @return The root view controlled by this object.
     */
    View getRoot();
}
