package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.orange.orangeetmoi.R;

/**
 * Binds one day of the appointment calendar (R.layout.lp_appointment_day_view): its root is the
 * day-of-month text.
 */
public final class DayViewBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView root;
    @NonNull
    public final AppCompatTextView dayOfMonthText;

    public DayViewBinding(@NonNull AppCompatTextView root) {
        this.root = root;
        this.dayOfMonthText = root;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return root;
    }

    @NonNull
    public static DayViewBinding bind(@NonNull View rootView) {
        return new DayViewBinding((AppCompatTextView) rootView);
    }

    @NonNull
    public static DayViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lp_appointment_day_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
