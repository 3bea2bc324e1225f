/*
 * Binds a layout whose ScrollView root contains a single feedback view. inflate creates the
 * layout, and bind looks up that one child, throwing with its resource name if it is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.orange.ob1.ui.Ob1FeedbackView;

import app.core.resources.LayoutIds;
import app.core.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedbackBinding implements ViewBinding {
  
  public final Ob1FeedbackView feedbackView;
  public final ScrollView scrollView;
  
  public FeedbackBinding(ScrollView scrollView, Ob1FeedbackView feedbackView) {
    this.scrollView = scrollView;
    this.feedbackView = feedbackView;
  }
  
  @Override
  public ScrollView getRoot() {
    return scrollView;
  }
  
  public static FeedbackBinding bind(View view) {
    // Holds the id being checked so the exception below can name it.
    int id;
    missingId: {
    id = ViewIds.feedbackPageView;
    Ob1FeedbackView feedbackView = (Ob1FeedbackView) ViewBindings.findChildViewById(view, id);
    if (feedbackView == null) {
      break missingId;
    }

    // The root is cast to ScrollView; a root of any other type throws ClassCastException.
    return new FeedbackBinding((ScrollView) view, feedbackView);
  }
    String missingId = "Missing required view with ID: ";

    missingId = missingId.concat(view.getResources().getResourceName(id));

    throw new NullPointerException(missingId);
  }
  
  public static FeedbackBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The parent only supplies layout params here. The view is added to it afterwards, and only
    // when attachToRoot is true.
    View view = inflater.inflate(LayoutIds.feedback, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }
}
