/*
 * Binds the customer_scroll_recycler layout: a ScrollView root containing three AppCompatTextView
 * children, a LinearLayout and a RecyclerView. bind looks up recyclerTextOne, recyclerTextTwo,
 * recyclerContainer, recyclerView and recyclerTextThree in that order, and builds the binding only
 * when all five are found. The root is cast to ScrollView only in the constructor call, after
 * every lookup has succeeded.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.orangeetmoi.R;
public final class ScrollRecyclerBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textThree;

  @NonNull
  public final AppCompatTextView textTwo;

  /**
   * Parameter order matches the lookups in bind. The three AppCompatTextView parameters share a
   * type, so misordering them still compiles.
   */
  public ScrollRecyclerBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView textOne, @NonNull AppCompatTextView textTwo,
      @NonNull LinearLayout container, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView textThree) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_scroll_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollRecyclerBinding bind(@NonNull View rootView) {
    // id holds the ID of the latest lookup, which is the one reported if that lookup fails.
    int id;
    missingId: {
      id = R.id.recyclerTextOne;
      AppCompatTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne != null) {
        id = R.id.recyclerTextTwo;
        AppCompatTextView textTwo = ViewBindings.findChildViewById(rootView, id);
        if (textTwo != null) {
          id = R.id.recyclerContainer;
          LinearLayout container = ViewBindings.findChildViewById(rootView, id);
          if (container != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
              id = R.id.recyclerTextThree;
              AppCompatTextView textThree = ViewBindings.findChildViewById(rootView, id);
              if (textThree != null) {
                // The root cast sits here, after all five lookups, so a missing child is reported
                // before a wrong root type can raise ClassCastException.
                return new ScrollRecyclerBinding((ScrollView) rootView, textOne, textTwo, container, recyclerView, textThree);
              }
            }
          }
        }
      }
      // Any null lookup leads here. For example, a missing recyclerView leaves id at
      // R.id.recyclerView, and recyclerTextThree is not searched.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
