/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the on/off switch of the TV consent
 * screens; it tells its callback each time it is turned on or off.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk.view.ctv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class DidomiTVSwitch extends SwitchCompat {

    /** Told when the switch is turned on or off. */
    public interface SwitchListener {
        void onSwitchChanged(DidomiTVSwitch tvSwitch, boolean isChecked);
    }

    private SwitchListener callback;

    public DidomiTVSwitch(Context context) {
        this(context, null);
    }

    public DidomiTVSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((button, isChecked) -> {
            if (callback != null) {
                callback.onSwitchChanged(this, isChecked);
            }
        });
    }

    public SwitchListener getCallback() {
        return callback;
    }

    public void setCallback(SwitchListener callback) {
        this.callback = callback;
    }
}
