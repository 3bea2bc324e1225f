/*
 * Installs the one checked-change listener a RadioGroup holds, chaining an optional caller
 * listener with a notification to the inverse binding so the bound value can be read back after
 * each selection change.
 */
package app.binding3;

import android.widget.RadioGroup;

import androidx.databinding.InverseBindingListener;

public class RadioGroupBindings {
    public static void bindOnCheckedChange(RadioGroup view,
                                           RadioGroup.OnCheckedChangeListener listeners,
                                           final InverseBindingListener onCheckedChange) {
        if (onCheckedChange == null) {
            view.setOnCheckedChangeListener(listeners);
        } else {
            view.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (listeners != null) {
                        listeners.onCheckedChanged(group, checkedId);
                    }
                    // Called on every change, even when listeners is null.
                    onCheckedChange.onChange();

                }
            });
        }
    }

}
