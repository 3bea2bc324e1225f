package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.orangeetmoi.R;

/**
 * View binding of the slot choice step of a new appointment (customer_new_appointment_date).
 */
public final class NewAppointmentDateBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;
  @NonNull
  public final TextView newAppointmentDateFragmentTvReason;
  @NonNull
  public final TextView newAppointmentDateFragmentTvActor;
  @NonNull
  public final LinearLayout newAppointmentDateFragmentLlSlots;
  @NonNull
  public final Button newAppointmentDateFragmentBtSeeMoreDate;
  @NonNull
  public final Button newAppointmentDateFragmentBtBack;

  private NewAppointmentDateBinding(@NonNull ScrollView rootView, @NonNull TextView tvReason,
      @NonNull TextView tvActor, @NonNull LinearLayout llSlots, @NonNull Button btSeeMoreDate,
      @NonNull Button btBack) {
    this.rootView = rootView;
    this.newAppointmentDateFragmentTvReason = tvReason;
    this.newAppointmentDateFragmentTvActor = tvActor;
    this.newAppointmentDateFragmentLlSlots = llSlots;
    this.newAppointmentDateFragmentBtSeeMoreDate = btSeeMoreDate;
    this.newAppointmentDateFragmentBtBack = btBack;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAppointmentDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_new_appointment_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAppointmentDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.new_appointment_date_fragment_tv_reason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }
      id = R.id.new_appointment_date_fragment_tv_actor;
      TextView tvActor = ViewBindings.findChildViewById(rootView, id);
      if (tvActor == null) {
        break missingId;
      }
      id = R.id.new_appointment_date_fragment_ll_slots;
      LinearLayout llSlots = ViewBindings.findChildViewById(rootView, id);
      if (llSlots == null) {
        break missingId;
      }
      id = R.id.new_appointment_date_fragment_bt_see_more_date;
      Button btSeeMoreDate = ViewBindings.findChildViewById(rootView, id);
      if (btSeeMoreDate == null) {
        break missingId;
      }
      id = R.id.new_appointment_date_fragment_bt_back;
      Button btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }
      return new NewAppointmentDateBinding((ScrollView) rootView, tvReason, tvActor, llSlots,
          btSeeMoreDate, btBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
