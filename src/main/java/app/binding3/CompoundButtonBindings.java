/*
 * Helpers for two-way data binding on a CompoundButton: one writes the checked state only when it
 * differs from what the view shows, and the other installs one change listener that forwards to an
 * optional caller listener and then notifies the inverse binding.
 */
package app.binding3;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

public class CompoundButtonBindings {
    public static void setCheckedSilently(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }

    public static void bindOnCheckedChange(CompoundButton view,
                                           CompoundButton.OnCheckedChangeListener listener,
                                           final InverseBindingListener attrChange) {
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener);
        } else {
            // The view holds one listener, so the caller's listener and the binding notification
            // are merged into one; the caller's listener runs first and may be null.
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) {
                        listener.onCheckedChanged(buttonView, isChecked);
                    }
                    attrChange.onChange();
                }
            });
        }
    }
}
