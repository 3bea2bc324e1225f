/*
 * Wraps LayoutIds.radio_button_list, a layout whose root is itself an Ob1RadioButtonList. inflate
 * builds the view and bind casts it without any child lookups. That one view therefore fills both
 * rootView and list.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.orange.ob1.ui.Ob1RadioButtonList;

import app.core.resources.LayoutIds;

public final class RadioButtonListBinding implements ViewBinding {
  @NonNull
  public final Ob1RadioButtonList rootView;

  @NonNull
  public final Ob1RadioButtonList list;

  public RadioButtonListBinding(@NonNull Ob1RadioButtonList rootView,
      @NonNull Ob1RadioButtonList list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public Ob1RadioButtonList getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioButtonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by addView, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.radio_button_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioButtonListBinding bind(@NonNull View rootView) {

    // A null root fails with NullPointerException carrying the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the root is not an Ob1RadioButtonList.
    Ob1RadioButtonList list = (Ob1RadioButtonList) rootView;

    return new RadioButtonListBinding((Ob1RadioButtonList) rootView, list);
  }
}
