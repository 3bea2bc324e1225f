/*
 * Gives typed access to an already-inflated LinearLayout containing a link button and an action
 * button; the fields and bind logic match LinkButtonBarBinding. bind resolves the two buttons by
 * id and throws on the first one absent, naming it by resource name.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.ui.Ob1LinkButton;

import app.core.resources.ViewIds;

public final class LinkButtonPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Ob1LinkButton linkButton;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout buttonContainer;

  public LinkButtonPanelBinding(@NonNull LinearLayout rootView, @NonNull Ob1LinkButton linkButton,
      @NonNull Button actionButton, @NonNull LinearLayout buttonContainer) {
    this.rootView = rootView;
    this.linkButton = linkButton;
    this.actionButton = actionButton;
    this.buttonContainer = buttonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkButtonPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id the exception reports when several are missing: firstButton
      // is checked before secondButton.
      id = ViewIds.firstButton;
      Ob1LinkButton linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = ViewIds.secondButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // No lookup is needed for the container: it is the root view itself, so both fields point to
      // one LinearLayout.
      LinearLayout buttonContainer = (LinearLayout) rootView;

      return new LinkButtonPanelBinding((LinearLayout) rootView, linkButton, actionButton,
          buttonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
