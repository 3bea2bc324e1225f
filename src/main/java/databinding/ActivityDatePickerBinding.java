package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdedex.lpdatepicker.calendar.views.LPDateRangeCalendarView;
import com.orange.orangeetmoi.R;

/**
 * Binds the date picker screen (R.layout.activity_date_picker).
 */
public final class ActivityDatePickerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvHeader;
    @NonNull
    public final Spinner spMonth;
    @NonNull
    public final Spinner spYear;
    @NonNull
    public final LPDateRangeCalendarView calendarView;
    @NonNull
    public final LinearLayout bottomWrapper;
    @NonNull
    public final TextView tvStartDate;
    @NonNull
    public final TextView tvStartDayOfWeek;
    @NonNull
    public final ImageView imgArrow;
    @NonNull
    public final TextView tvEndDate;
    @NonNull
    public final TextView tvEndDayOfWeek;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnConfirm;

    public ActivityDatePickerBinding(@NonNull LinearLayout root, @NonNull TextView tvHeader, @NonNull Spinner spMonth, @NonNull Spinner spYear, @NonNull LPDateRangeCalendarView calendarView, @NonNull LinearLayout bottomWrapper, @NonNull TextView tvStartDate, @NonNull TextView tvStartDayOfWeek, @NonNull ImageView imgArrow, @NonNull TextView tvEndDate, @NonNull TextView tvEndDayOfWeek, @NonNull Button btnCancel, @NonNull Button btnConfirm) {
        this.root = root;
        this.tvHeader = tvHeader;
        this.spMonth = spMonth;
        this.spYear = spYear;
        this.calendarView = calendarView;
        this.bottomWrapper = bottomWrapper;
        this.tvStartDate = tvStartDate;
        this.tvStartDayOfWeek = tvStartDayOfWeek;
        this.imgArrow = imgArrow;
        this.tvEndDate = tvEndDate;
        this.tvEndDayOfWeek = tvEndDayOfWeek;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityDatePickerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tvHeader;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }
            id = R.id.spMonth;
            Spinner spMonth = ViewBindings.findChildViewById(rootView, id);
            if (spMonth == null) {
                break missingId;
            }
            id = R.id.spYear;
            Spinner spYear = ViewBindings.findChildViewById(rootView, id);
            if (spYear == null) {
                break missingId;
            }
            id = R.id.calendarView;
            LPDateRangeCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }
            id = R.id.bottomWrapper;
            LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
            if (bottomWrapper == null) {
                break missingId;
            }
            id = R.id.tvStartDate;
            TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
            if (tvStartDate == null) {
                break missingId;
            }
            id = R.id.tvStartDayOfWeek;
            TextView tvStartDayOfWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvStartDayOfWeek == null) {
                break missingId;
            }
            id = R.id.imgArrow;
            ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
            if (imgArrow == null) {
                break missingId;
            }
            id = R.id.tvEndDate;
            TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
            if (tvEndDate == null) {
                break missingId;
            }
            id = R.id.tvEndDayOfWeek;
            TextView tvEndDayOfWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvEndDayOfWeek == null) {
                break missingId;
            }
            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnConfirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }
            return new ActivityDatePickerBinding((LinearLayout) rootView, tvHeader, spMonth, spYear, calendarView, bottomWrapper, tvStartDate, tvStartDayOfWeek, imgArrow, tvEndDate, tvEndDayOfWeek, btnCancel, btnConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_date_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
