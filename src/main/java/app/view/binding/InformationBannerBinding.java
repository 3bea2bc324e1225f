/*
 * Binds the customer_information_banner layout, whose root is itself an Ob1InformationBanner, so
 * no child lookup is needed. inflate builds the view and hands it to bind, which rejects null,
 * casts the view, and stores that one object as both rootView and banner.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.orange.ob1.ui.Ob1InformationBanner;

import com.orange.orangeetmoi.R;
public final class InformationBannerBinding implements ViewBinding {
  @NonNull
  public final Ob1InformationBanner rootView;

  @NonNull
  public final Ob1InformationBanner banner;

  public InformationBannerBinding(@NonNull Ob1InformationBanner rootView,
      @NonNull Ob1InformationBanner banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public Ob1InformationBanner getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent provide layout parameters without
    // adding the view. When attachToParent is true, the next step adds the view, so parent must
    // not be null.
    View root = inflater.inflate(R.layout.customer_information_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationBannerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root type throws ClassCastException.
    Ob1InformationBanner banner = (Ob1InformationBanner) rootView;
    return new InformationBannerBinding((Ob1InformationBanner) rootView, banner);
  }
}
