package appointment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdedex.lpappointmentscheduler.views.EvtaRixWeekView;
import com.orange.orangeetmoi.R;

/**
 * Binds the appointment scheduler screen (R.layout.lp_appointment_scheduler).
 */
public final class AppointmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageButton buttonClose;
    @NonNull
    public final TextView headerTitle;
    @NonNull
    public final TextView headerDate;
    @NonNull
    public final TextView weekDateView;
    @NonNull
    public final EvtaRixWeekView weekView;
    @NonNull
    public final RecyclerView appointmentList;
    @NonNull
    public final Button buttonConfirm;

    public AppointmentBinding(@NonNull LinearLayout root, @NonNull ImageButton buttonClose, @NonNull TextView headerTitle,
                              @NonNull TextView headerDate, @NonNull TextView weekDateView, @NonNull EvtaRixWeekView weekView,
                              @NonNull RecyclerView appointmentList, @NonNull Button buttonConfirm) {
        this.root = root;
        this.buttonClose = buttonClose;
        this.headerTitle = headerTitle;
        this.headerDate = headerDate;
        this.weekDateView = weekDateView;
        this.weekView = weekView;
        this.appointmentList = appointmentList;
        this.buttonConfirm = buttonConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AppointmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.buttonClose;
            ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }
            id = R.id.headerTitle;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }
            id = R.id.headerDate;
            TextView headerDate = ViewBindings.findChildViewById(rootView, id);
            if (headerDate == null) {
                break missingId;
            }
            id = R.id.weekDateView;
            TextView weekDateView = ViewBindings.findChildViewById(rootView, id);
            if (weekDateView == null) {
                break missingId;
            }
            id = R.id.weekView;
            EvtaRixWeekView weekView = ViewBindings.findChildViewById(rootView, id);
            if (weekView == null) {
                break missingId;
            }
            id = R.id.appointmentList;
            RecyclerView appointmentList = ViewBindings.findChildViewById(rootView, id);
            if (appointmentList == null) {
                break missingId;
            }
            id = R.id.buttonConfirm;
            Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
            if (buttonConfirm == null) {
                break missingId;
            }
            return new AppointmentBinding((LinearLayout) rootView, buttonClose, headerTitle, headerDate, weekDateView,
                    weekView, appointmentList, buttonConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lp_appointment_scheduler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
