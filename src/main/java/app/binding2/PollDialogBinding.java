/*
 * Binds a poll dialog layout under a LinearLayout root: confirm and cancel buttons, a message
 * view, two radio button lists, and question and hint texts. inflate builds the layout and bind
 * checks seven children in a fixed order, throwing on the first absent one with its resource name.
 * optionsLayout is not looked up by id. It is the root itself, so it and rootLayout always refer
 * to the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.ob1.ui.Ob1MessageView;
import com.orange.ob1.ui.Ob1RadioButtonList;

import app.core.resources.LayoutIds;
import app.core.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PollDialogBinding implements ViewBinding {
  
  public final Button confirmButton;
  public final Button cancelButton;
  public final Ob1MessageView messageView;
  public final LinearLayout optionsLayout;
  public final Ob1RadioButtonList firstOptionList;
  public final TextView questionText;
  public final TextView hintText;
  public final Ob1RadioButtonList secondOptionList;
  public final LinearLayout rootLayout;
  
  public PollDialogBinding(LinearLayout rootLayout, Button confirmButton,
      Button cancelButton, Ob1MessageView messageView, LinearLayout optionsLayout,
      Ob1RadioButtonList firstOptionList, TextView questionText, TextView hintText,
      Ob1RadioButtonList secondOptionList) {
    this.rootLayout = rootLayout;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.messageView = messageView;
    this.optionsLayout = optionsLayout;
    this.firstOptionList = firstOptionList;
    this.questionText = questionText;
    this.hintText = hintText;
    this.secondOptionList = secondOptionList;
  }
  
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
  
  public static PollDialogBinding bind(View view) {
    // Reassigned before each of the seven lookups, so it names the child that was missing when
    // control leaves the block.
    int id;
    missingId: {
    id = ViewIds.pollConfirmButton;
    Button confirmButton = (Button) ViewBindings.findChildViewById(view, id);
    if (confirmButton == null) {
      break missingId;
    }

    id = ViewIds.pollCancelButton;
    Button cancelButton = (Button) ViewBindings.findChildViewById(view, id);
    if (cancelButton == null) {
      break missingId;
    }

    id = ViewIds.pollMessageView;
    Ob1MessageView messageView = (Ob1MessageView) ViewBindings.findChildViewById(view, id);
    if (messageView == null) {
      break missingId;
    }

    // Taken from the root, not by id, and it sits between lookups. A root that is not a
    // LinearLayout therefore fails here with ClassCastException, but only after the buttons and
    // message view were found.
    LinearLayout optionsLayout = (LinearLayout) view;

    id = ViewIds.pollFirstOptionList;
    // Each radio list is cast to its list type; a view of another type under this id throws
    // ClassCastException.
    Ob1RadioButtonList firstOptionList = (Ob1RadioButtonList) ViewBindings.findChildViewById(view, id);
    if (firstOptionList == null) {
      break missingId;
    }

    id = ViewIds.pollQuestionText;
    TextView questionText = (TextView) ViewBindings.findChildViewById(view, id);
    if (questionText == null) {
      break missingId;
    }

    id = ViewIds.pollHintText;
    TextView hintText = (TextView) ViewBindings.findChildViewById(view, id);
    if (hintText == null) {
      break missingId;
    }

    id = ViewIds.pollSecondOptionList;
    Ob1RadioButtonList secondOptionList = (Ob1RadioButtonList) ViewBindings.findChildViewById(view, id);
    if (secondOptionList == null) {
      break missingId;
    }

    // The same root is passed first and again as optionsLayout.
    return new PollDialogBinding((LinearLayout) view, confirmButton, cancelButton, messageView,
        optionsLayout, firstOptionList, questionText, hintText, secondOptionList);
  }
    String missingId = "Missing required view with ID: ";

    // If only the hint is absent, the buttons, message, first list and question pass, and the
    // message ends with the hint id's resource name.
    missingId = missingId.concat(view.getResources().getResourceName(id));

    throw new NullPointerException(missingId);
  }
  
  public static PollDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Inflated detached so bind operates on the dialog layout's root. It is added to the parent
    // only when asked.
    View view = inflater.inflate(LayoutIds.pollDialog, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }
}
