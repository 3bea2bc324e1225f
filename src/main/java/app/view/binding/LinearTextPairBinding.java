/*
 * Binds the customer_linear_text_pair layout. bind searches the two TextView children in a fixed
 * order, caption first and then text, and builds the binding only when both exist. Otherwise it
 * throws NullPointerException naming the first ID that was not found.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.orangeetmoi.R;
/**
 * Binding for a LinearLayout root; textOne is looked up by R.id.caption and textTwo by
 * R.id.text.
 */
public final class LinearTextPairBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  public LinearTextPairBinding(@NonNull LinearLayout rootView, @NonNull TextView textOne,
      @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_linear_text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTextPairBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.caption;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne != null) {
        // id is reassigned before each lookup, so after a failure it holds the ID that came back
        // null.
        id = R.id.text;
        TextView textTwo = ViewBindings.findChildViewById(rootView, id);
        if (textTwo != null) {
          return new LinearTextPairBinding((LinearLayout) rootView, textOne, textTwo);
        }
      }
      // Reached when either lookup fails. For example, a present caption with an absent text
      // leaves id at R.id.text, and the message names that ID.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
