/*
 * Binds LayoutIds.message_form, a LinearLayout root holding two buttons, an Ob1MessageView and
 * title, body and footer TextViews. It also exposes the root a second time as contentLayout.
 * Callers either inflate through one of the two inflate overloads, both of which end in bind, or
 * bind an existing view. bind resolves the six child views in a fixed order and throws naming the
 * first one that is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.ui.Ob1MessageView;

import app.core.resources.LayoutIds;
import app.core.resources.ViewIds;

public final class MessageFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Ob1MessageView messageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final TextView footerView;

  public MessageFormBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Ob1MessageView messageView,
      @NonNull TextView titleView, @NonNull LinearLayout contentLayout,
      @NonNull TextView bodyView, @NonNull TextView footerView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.messageView = messageView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.bodyView = bodyView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFormBinding inflate(@NonNull LayoutInflater inflater) {
    // The short overload passes no parent, so no layout params are derived from a parent and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.message_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFormBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id left on that view. For example, if both buttons and the
    // message view are found but the title is not, id is ViewIds.form_title_text and the exception
    // names it.
    missingId: {
      id = ViewIds.form_first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.form_second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.form_message_view;
      Ob1MessageView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = ViewIds.form_title_text;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // contentLayout is the root itself, cast rather than looked up, so this step cannot trigger
      // the missing-view path. It can only throw ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.form_body_text;
      TextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = ViewIds.form_footer_text;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new MessageFormBinding((LinearLayout) rootView, firstButton, secondButton,
          messageView, titleView, contentLayout, bodyView, footerView);
    }
    // getResourceName turns whichever id failed into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
