/*
 * Binds a conversation screen layout whose RelativeLayout root holds an app bar, a tab strip, a
 * header view, a view pager and two included sub-layouts. bind checks the required children in a
 * fixed order. For the two included ones it finds the include's root by id and delegates to that
 * layout's own bind, so a missing view inside an include fails there instead. Any missing id ends
 * the lookup and is reported by resource name through a NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.core.resources.ViewIds;

public final class ConversationTabsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final NavigationBarBinding bottomNavigation;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View headerView;

  @NonNull
  public final ToolbarBinding contentPage;

  @NonNull
  public final ViewPager2 viewPager;

  public ConversationTabsBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull NavigationBarBinding bottomNavigation, @NonNull RelativeLayout container,
      @NonNull TabLayout tabLayout, @NonNull View headerView,
      @NonNull ToolbarBinding contentPage, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomNavigation = bottomNavigation;
    this.container = container;
    this.tabLayout = tabLayout;
    this.headerView = headerView;
    this.contentPage = contentPage;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes produce no layout params, and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout's root, then adds it by hand when
    // asked; inflating with attach true would return the parent instead, and bind would search the
    // wrong view.
    View root = inflater.inflate(com.orange.orangeetmoi.R.layout.customer_conversation_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.bottomNavigation;
      View bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }
      // The include's root view is passed on to NavigationBarBinding.bind, which casts it to a
      // bottom navigation view.
      NavigationBarBinding binding_bottomNavigation = NavigationBarBinding.bind(bottomNavigation);

      // container is not looked up: it is the root itself, so both fields refer to the same
      // RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = ViewIds.contentPage;
      View contentPage = ViewBindings.findChildViewById(rootView, id);
      if (contentPage == null) {
        break missingId;
      }
      // As with the navigation include, the toolbar include is bound by its own binding class from
      // the view found under contentPage.
      ToolbarBinding binding_contentPage = ToolbarBinding.bind(contentPage);

      id = ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ConversationTabsBinding((RelativeLayout) rootView, appBar, binding_bottomNavigation,
          container, tabLayout, headerView, binding_contentPage, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
