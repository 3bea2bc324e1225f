/*
 * Binds a ScrollView layout containing an included button bar and a feedback view. bind resolves
 * the bar's root view, wraps it in a nested LinkButtonBarBinding, then finds the feedback view.
 * Callers reach the bar's own views through feedbackContent, not through fields here.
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

public final class FeedbackScrollBinding implements ViewBinding {
  
  public final LinkButtonBarBinding feedbackContent;
  public final Ob1FeedbackView feedbackView;
  public final ScrollView scrollView;
  
  public FeedbackScrollBinding(ScrollView scrollView, LinkButtonBarBinding feedbackContent,
      Ob1FeedbackView feedbackView) {
    this.scrollView = scrollView;
    this.feedbackContent = feedbackContent;
    this.feedbackView = feedbackView;
  }
  
  @Override
  public ScrollView getRoot() {
    return scrollView;
  }
  
  public static FeedbackScrollBinding bind(View view) {
    // Tracks the id of the current lookup for the error message.
    int id;
    missingId: {
    id = ViewIds.feedbackContent;
    // Looked up as a plain View; its type and children are left to the nested binding.
    View obFeedbackContent = ViewBindings.findChildViewById(view, id);
    if (obFeedbackContent == null) {
      break missingId;
    }
    // Built before the feedback view is checked, so the nested bind runs even if the later lookup
    // then fails.
    LinkButtonBarBinding feedbackContent = LinkButtonBarBinding.bind(obFeedbackContent);

    id = ViewIds.feedbackView;
    Ob1FeedbackView feedbackView = (Ob1FeedbackView) ViewBindings.findChildViewById(view, id);
    if (feedbackView == null) {
      break missingId;
    }

    // The cast to ScrollView throws ClassCastException if the layout root has another type.
    return new FeedbackScrollBinding((ScrollView) view, feedbackContent, feedbackView);
  }
    String missingId = "Missing required view with ID: ";

    // The message names only the first missing id; a later missing child is not reported until
    // this one exists.
    missingId = missingId.concat(view.getResources().getResourceName(id));

    throw new NullPointerException(missingId);
  }

  public static FeedbackScrollBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The parent provides layout params only; attaching is a separate step taken when attachToRoot
    // is true.
    View view = inflater.inflate(com.orange.orangeetmoi.R.layout.customer_feedback_scroll, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }
}
