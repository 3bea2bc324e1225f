/*
 * Receives a click on an item view together with that item's position.
 */
package app.consent2;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface FocusChangeListener {
    void onClick(@NotNull View itemView, int position);
}
