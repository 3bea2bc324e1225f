/*
 * Binds the ob1_feedback_view layout to typed final fields: a status icon and its LinearLayout,
 * two titles, two descriptions, a ConstraintLayout of actions holding a default and a main button,
 * and a Flow helper. inflate builds the tree and passes its root to bind. bind looks up all ten
 * children in field order and constructs the binding only when each lookup returns a view.
 * Otherwise it throws a NullPointerException naming the first missing ID. The LinearLayout root is
 * kept privately and exposed only through getRoot.
 */
package com.orange.ob1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.orange.ob1.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Ob1FeedbackViewBinding implements ViewBinding {
  /**
   * Root of the bound tree; unlike some sibling bindings, no public field also refers to it.
   */
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout helper that positions the views it references; it is bound under the plain
   * resource ID flow.
   */
  public final Flow flow;

  /**
   * Container of the two action buttons, looked up by its own ID rather than reached through the
   * buttons.
   */
  public final ConstraintLayout ob1FeedbackViewActions;

  public final Button ob1FeedbackViewBtDefaultAction;

  public final Button ob1FeedbackViewBtMainAction;

  public final ImageView ob1FeedbackViewIvStatus;

  public final LinearLayout ob1FeedbackViewLlStatus;

  /**
   * The first and second descriptions are separate views with separate IDs, and both must exist
   * for bind to succeed; the same holds for the two titles.
   */
  public final TextView ob1FeedbackViewTvSimpleDescription;

  public final TextView ob1FeedbackViewTvSimpleDescription2;

  public final TextView ob1FeedbackViewTvTitle;

  public final TextView ob1FeedbackViewTvTitle2;

  private Ob1FeedbackViewBinding(LinearLayout rootView, Flow flow,
      ConstraintLayout ob1FeedbackViewActions,
      Button ob1FeedbackViewBtDefaultAction, Button ob1FeedbackViewBtMainAction,
      ImageView ob1FeedbackViewIvStatus, LinearLayout ob1FeedbackViewLlStatus,
      TextView ob1FeedbackViewTvSimpleDescription,
      TextView ob1FeedbackViewTvSimpleDescription2, TextView ob1FeedbackViewTvTitle,
      TextView ob1FeedbackViewTvTitle2) {
    this.rootView = rootView;
    this.flow = flow;
    this.ob1FeedbackViewActions = ob1FeedbackViewActions;
    this.ob1FeedbackViewBtDefaultAction = ob1FeedbackViewBtDefaultAction;
    this.ob1FeedbackViewBtMainAction = ob1FeedbackViewBtMainAction;
    this.ob1FeedbackViewIvStatus = ob1FeedbackViewIvStatus;
    this.ob1FeedbackViewLlStatus = ob1FeedbackViewLlStatus;
    this.ob1FeedbackViewTvSimpleDescription = ob1FeedbackViewTvSimpleDescription;
    this.ob1FeedbackViewTvSimpleDescription2 = ob1FeedbackViewTvSimpleDescription2;
    this.ob1FeedbackViewTvTitle = ob1FeedbackViewTvTitle;
    this.ob1FeedbackViewTvTitle2 = ob1FeedbackViewTvTitle2;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached, with no layout parameters from a parent.
   */
  public static Ob1FeedbackViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Ob1FeedbackViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the return value is the layout root and not parent; the
    // root is attached through addView only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ob1_feedback_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child is required, so a layout variant that omits any of the ten IDs makes bind throw
   * instead of returning a partial binding.
   */
  public static Ob1FeedbackViewBinding bind(View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      // Checked first, so a layout missing both the flow helper and any other child reports the
      // flow ID.
      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.ob1_feedback_view_actions;
      ConstraintLayout ob1FeedbackViewActions = ViewBindings.findChildViewById(rootView, id);
      if (ob1FeedbackViewActions == null) {
        break missingId;
      }

      id = R.id.ob1_feedback_view_bt_defaultAction;
      Button ob1FeedbackViewBtDefaultAction = ViewBindings.findChildViewById(rootView, id);
      if (ob1FeedbackViewBtDefaultAction == null) {
        break missingId;
      }

      id = R.id.ob1_feedback_view_bt_mainAction;
      Button ob1FeedbackViewBtMainAction = ViewBindings.findChildViewById(rootView, id);
      if (ob1FeedbackViewBtMainAction == null) {
        break missingId;
      }

      id = R.id.ob1_feedback_view_iv_status;
      ImageView ob1FeedbackViewIvStatus = ViewBindings.findChildViewById(rootView, id);
      if (ob1FeedbackViewIvStatus == null) {
        break missingId;
      }

      id = R.id.ob1_feedback_view_ll_status;
      LinearLayout ob1FeedbackViewLlStatus = ViewBindings.findChildViewById(rootView, id);
      if (ob1FeedbackViewLlStatus == null) {
        break missingId;
      }

      id = R.id.ob1_feedback_view_tv_simpleDescription;
      TextView ob1FeedbackViewTvSimpleDescription = ViewBindings.findChildViewById(rootView, id);
      if (ob1FeedbackViewTvSimpleDescription == null) {
        break missingId;
      }

      id = R.id.ob1_feedback_view_tv_simpleDescription2;
      TextView ob1FeedbackViewTvSimpleDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (ob1FeedbackViewTvSimpleDescription2 == null) {
        break missingId;
      }

      id = R.id.ob1_feedback_view_tv_title;
      TextView ob1FeedbackViewTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ob1FeedbackViewTvTitle == null) {
        break missingId;
      }

      id = R.id.ob1_feedback_view_tv_title2;
      TextView ob1FeedbackViewTvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (ob1FeedbackViewTvTitle2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all ten lookups; a root of another type
      // throws ClassCastException instead of a missing-view error.
      return new Ob1FeedbackViewBinding((LinearLayout) rootView, flow, ob1FeedbackViewActions,
          ob1FeedbackViewBtDefaultAction, ob1FeedbackViewBtMainAction, ob1FeedbackViewIvStatus,
          ob1FeedbackViewLlStatus, ob1FeedbackViewTvSimpleDescription,
          ob1FeedbackViewTvSimpleDescription2, ob1FeedbackViewTvTitle, ob1FeedbackViewTvTitle2);
    }
    // For example, if only the second title view is absent, the other nine lookups succeed, id
    // ends as R.id.ob1_feedback_view_tv_title2 and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
