package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.orange.ob1.ui.Ob1MessageView;
import com.orange.orangeetmoi.R;

/**
 * Binding for the carbon footprint computation screen: a header, three texts, the mobile-only block and the method link.
 */
public final class MecnComputeFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Ob1MessageView mecnComputeFragmentHeader;

  @NonNull
  public final TextView mecnComputeFragmentText1;

  @NonNull
  public final TextView mecnComputeFragmentText2;

  @NonNull
  public final TextView mecnComputeFragmentText3;

  @NonNull
  public final LinearLayout mecnComputeFragmentMobileInfo;

  @NonNull
  public final TextView mecnComputeFragmentAdemeLink;

  private MecnComputeFragmentBinding(@NonNull LinearLayout rootView, @NonNull Ob1MessageView mecnComputeFragmentHeader, @NonNull TextView mecnComputeFragmentText1, @NonNull TextView mecnComputeFragmentText2, @NonNull TextView mecnComputeFragmentText3, @NonNull LinearLayout mecnComputeFragmentMobileInfo, @NonNull TextView mecnComputeFragmentAdemeLink) {
    this.rootView = rootView;
    this.mecnComputeFragmentHeader = mecnComputeFragmentHeader;
    this.mecnComputeFragmentText1 = mecnComputeFragmentText1;
    this.mecnComputeFragmentText2 = mecnComputeFragmentText2;
    this.mecnComputeFragmentText3 = mecnComputeFragmentText3;
    this.mecnComputeFragmentMobileInfo = mecnComputeFragmentMobileInfo;
    this.mecnComputeFragmentAdemeLink = mecnComputeFragmentAdemeLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MecnComputeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mecn_compute_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MecnComputeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mecn_compute_fragment_header;
      Ob1MessageView mecnComputeFragmentHeader = ViewBindings.findChildViewById(rootView, id);
      if (mecnComputeFragmentHeader == null) {
        break missingId;
      }

      id = R.id.mecn_compute_fragment_text1;
      TextView mecnComputeFragmentText1 = ViewBindings.findChildViewById(rootView, id);
      if (mecnComputeFragmentText1 == null) {
        break missingId;
      }

      id = R.id.mecn_compute_fragment_text2;
      TextView mecnComputeFragmentText2 = ViewBindings.findChildViewById(rootView, id);
      if (mecnComputeFragmentText2 == null) {
        break missingId;
      }

      id = R.id.mecn_compute_fragment_text3;
      TextView mecnComputeFragmentText3 = ViewBindings.findChildViewById(rootView, id);
      if (mecnComputeFragmentText3 == null) {
        break missingId;
      }

      id = R.id.mecn_compute_fragment_mobile_info;
      LinearLayout mecnComputeFragmentMobileInfo = ViewBindings.findChildViewById(rootView, id);
      if (mecnComputeFragmentMobileInfo == null) {
        break missingId;
      }

      id = R.id.mecn_compute_fragment_ademe_link;
      TextView mecnComputeFragmentAdemeLink = ViewBindings.findChildViewById(rootView, id);
      if (mecnComputeFragmentAdemeLink == null) {
        break missingId;
      }

      return new MecnComputeFragmentBinding((LinearLayout) rootView, mecnComputeFragmentHeader, mecnComputeFragmentText1, mecnComputeFragmentText2, mecnComputeFragmentText3, mecnComputeFragmentMobileInfo, mecnComputeFragmentAdemeLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
