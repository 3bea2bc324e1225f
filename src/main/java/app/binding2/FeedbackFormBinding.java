/*
 * Binds a ScrollView layout that holds an included content block and a feedback view. bind finds
 * the block's root by id and builds a nested LinkButtonPanelBinding from it, then finds the
 * feedback view. The result exposes the nested binding, so callers reach the block's inner views
 * through formContent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.orange.ob1.ui.Ob1FeedbackView;

import app.core.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedbackFormBinding implements ViewBinding {
  
  public final LinkButtonPanelBinding formContent;
  public final Ob1FeedbackView feedbackView;
  public final ScrollView scrollView;
  
  public FeedbackFormBinding(ScrollView scrollView, LinkButtonPanelBinding formContent,
      Ob1FeedbackView feedbackView) {
    this.scrollView = scrollView;
    this.formContent = formContent;
    this.feedbackView = feedbackView;
  }
  
  @Override
  public ScrollView getRoot() {
    return scrollView;
  }
  
  public static FeedbackFormBinding bind(View view) {
    int id;
    missingId: {
    id = ViewIds.feedbackContent;
    // Kept as a plain View because its own children are bound by the nested binding, not by this
    // method.
    View obFormContent = ViewBindings.findChildViewById(view, id);
    if (obFormContent == null) {
      break missingId;
    }
      // This nested bind runs before the feedback view is checked, so any lookups it does happen
      // first.
      LinkButtonPanelBinding formContent = LinkButtonPanelBinding.bind(obFormContent);

    id = ViewIds.feedbackView;
    Ob1FeedbackView feedbackView = (Ob1FeedbackView) ViewBindings.findChildViewById(view, id);
    if (feedbackView == null) {
      break missingId;
    }

    return new FeedbackFormBinding((ScrollView) view, formContent, feedbackView);
  }
    String missingId = "Missing required view with ID: ";

    // id still holds the last id tried, so the message names the child whose lookup returned null.
    missingId = missingId.concat(view.getResources().getResourceName(id));

    throw new NullPointerException(missingId);
  }
  
  public static FeedbackFormBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Inflated without attaching so bind sees this layout's ScrollView root rather than the
    // parent.
    View view = inflater.inflate(com.orange.orangeetmoi.R.layout.customer_feedback_form, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }
}
