/*
 * View binding for the main activity layout. inflate builds the view tree from the layout id in
 * ScreenNames, and bind looks up each required child by id, wrapping the header and footer
 * sub-layouts in their own bindings. bind fails fast with a NullPointerException that names the
 * first missing id, so removing or renaming one of these views in the layout breaks at bind time.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.orange.ob1.ui.Ob1PageMenuTabLayout;

import app.res.ids.CommercialPushResIds;
import app.res.ids.ScreenNames;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding2.NavigationBarBinding;
import app.binding2.ToolbarBinding;

public final class ActivityMainBinding implements ViewBinding {
  public final AppBarLayout appBar;

  public final NavigationBarBinding headerBinding;

  public final RelativeLayout rootView;

  public final RelativeLayout contentLayout;

  public final Ob1PageMenuTabLayout tabLayout;

  public final View dividerView;

  public final ToolbarBinding footerBinding;

  public final ViewPager2 viewPager;

  public ActivityMainBinding(RelativeLayout rootView, AppBarLayout appBar,
      NavigationBarBinding headerBinding, RelativeLayout contentLayout,
      Ob1PageMenuTabLayout tabLayout, View dividerView,
      ToolbarBinding footerBinding, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headerBinding = headerBinding;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.dividerView = dividerView;
    this.footerBinding = footerBinding;
    this.viewPager = viewPager;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent layout params are applied and nothing is attached.
   */
  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root itself afterwards; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(ScreenNames.activityMain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the missing view's
    // id, which the code after the block uses in the error.
    missingId: {
      id = CommercialPushResIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = CommercialPushResIds.header;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      NavigationBarBinding binding_header = NavigationBarBinding.bind(headerBinding);

      // The content layout is the root view itself, not a looked-up child, so contentLayout and
      // rootView are the same object.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = CommercialPushResIds.tabLayout;
      Ob1PageMenuTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = CommercialPushResIds.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = CommercialPushResIds.footer;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      ToolbarBinding binding_footer = ToolbarBinding.bind(footerBinding);

      id = CommercialPushResIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, appBar, binding_header,
          contentLayout, tabLayout, dividerView, binding_footer, viewPager);
    }
    // Reached only after a lookup returned null; getResourceName turns the numeric id into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
