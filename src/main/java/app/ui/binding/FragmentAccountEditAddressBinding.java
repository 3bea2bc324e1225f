package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.databinding.Ob1CancelValidateBinding;
import com.orange.ob1.ui.Ob1RadioButtonList;
import com.orange.orangeetmoi.R;

/**
 * View binding of the address change screen (customer_fragment_account_edit_address): the moving
 * / not moving choice and the included cancel and validate buttons.
 */
public final class FragmentAccountEditAddressBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;
  @NonNull
  public final Ob1RadioButtonList fragmentAccountEditAddressMoveRb;
  @NonNull
  public final Ob1RadioButtonList fragmentAccountEditAddressNotMoveRb;
  @NonNull
  public final Ob1CancelValidateBinding commonCancelValidate;

  private FragmentAccountEditAddressBinding(@NonNull ScrollView rootView,
      @NonNull Ob1RadioButtonList moveRb, @NonNull Ob1RadioButtonList notMoveRb,
      @NonNull Ob1CancelValidateBinding commonCancelValidate) {
    this.rootView = rootView;
    this.fragmentAccountEditAddressMoveRb = moveRb;
    this.fragmentAccountEditAddressNotMoveRb = notMoveRb;
    this.commonCancelValidate = commonCancelValidate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountEditAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_fragment_account_edit_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountEditAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_account_edit_address_move_rb;
      Ob1RadioButtonList moveRb = ViewBindings.findChildViewById(rootView, id);
      if (moveRb == null) {
        break missingId;
      }
      id = R.id.fragment_account_edit_address_not_move_rb;
      Ob1RadioButtonList notMoveRb = ViewBindings.findChildViewById(rootView, id);
      if (notMoveRb == null) {
        break missingId;
      }
      id = R.id.common_cancel_validate;
      View cancelValidate = ViewBindings.findChildViewById(rootView, id);
      if (cancelValidate == null) {
        break missingId;
      }
      return new FragmentAccountEditAddressBinding((ScrollView) rootView, moveRb, notMoveRb,
          Ob1CancelValidateBinding.bind(cancelValidate));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
