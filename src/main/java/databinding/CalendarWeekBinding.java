package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.orange.orangeetmoi.R;

/**
 * Binds one week page of the appointment calendar (R.layout.lp_appointment_calendar_week): its
 * root holds the seven day views.
 */
public final class CalendarWeekBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout weekDaysLayout;

    public CalendarWeekBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.weekDaysLayout = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CalendarWeekBinding bind(@NonNull View rootView) {
        return new CalendarWeekBinding((LinearLayout) rootView);
    }

    @NonNull
    public static CalendarWeekBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lp_appointment_calendar_week, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
