/*
 * Binds the customer_scroll_detail layout: a ScrollView root holding an image, a title, a
 * LinearLayout container, a button, two labels and seven Ob1ListItem rows. inflate creates the
 * tree and hands it to bind, which runs thirteen lookups in a fixed order and builds the binding
 * only when every one succeeds. The first missing view stops the chain, and its ID is named in the
 * thrown NullPointerException. The root is exposed twice, as rootView and as scrollView.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.ui.Ob1ListItem;

import com.orange.orangeetmoi.R;
public final class ScrollDetailBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Ob1ListItem itemOne;

  @NonNull
  public final Ob1ListItem itemTwo;

  @NonNull
  public final Ob1ListItem itemThree;

  @NonNull
  public final Ob1ListItem itemFour;

  @NonNull
  public final Ob1ListItem itemFive;

  @NonNull
  public final Ob1ListItem itemSix;

  @NonNull
  public final Ob1ListItem itemSeven;

  /**
   * Parameters come in the order bind finds the views, which differs from the field order above.
   * Since many parameters share a type, swapping two in a call would still compile but bind the
   * wrong views.
   */
  public ScrollDetailBinding(@NonNull ScrollView rootView, @NonNull ImageView image,
      @NonNull TextView title, @NonNull ScrollView scrollView, @NonNull LinearLayout container,
      @NonNull Button actionButton, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull Ob1ListItem itemOne, @NonNull Ob1ListItem itemTwo, @NonNull Ob1ListItem itemThree,
      @NonNull Ob1ListItem itemFour, @NonNull Ob1ListItem itemFive, @NonNull Ob1ListItem itemSix,
      @NonNull Ob1ListItem itemSeven) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.image = image;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.scrollView = scrollView;
    this.title = title;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.itemSix = itemSix;
    this.itemSeven = itemSeven;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_scroll_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. Each step overwrites it before searching, so a failure
    // leaves it naming the view that was not found.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image != null) {
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
          // This cast runs only after image and title are found. A root that is not a ScrollView
          // therefore reports a missing image or title first, and throws ClassCastException only
          // once both exist.
          ScrollView scrollView = (ScrollView) rootView;
          id = R.id.container;
          LinearLayout container = ViewBindings.findChildViewById(rootView, id);
          if (container != null) {
            id = R.id.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
              id = R.id.labelOne;
              TextView labelOne = ViewBindings.findChildViewById(rootView, id);
              if (labelOne != null) {
                id = R.id.labelTwo;
                TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
                if (labelTwo != null) {
                  // The seven Ob1ListItem rows are checked one by one. If, say, itemOne to
                  // itemThree exist and itemFour does not, id is R.id.itemFour and the lookups for
                  // itemFive to itemSeven never run.
                  id = R.id.itemOne;
                  Ob1ListItem itemOne = ViewBindings.findChildViewById(rootView, id);
                  if (itemOne != null) {
                    id = R.id.itemTwo;
                    Ob1ListItem itemTwo = ViewBindings.findChildViewById(rootView, id);
                    if (itemTwo != null) {
                      id = R.id.itemThree;
                      Ob1ListItem itemThree = ViewBindings.findChildViewById(rootView, id);
                      if (itemThree != null) {
                        id = R.id.itemFour;
                        Ob1ListItem itemFour = ViewBindings.findChildViewById(rootView, id);
                        if (itemFour != null) {
                          id = R.id.itemFive;
                          Ob1ListItem itemFive = ViewBindings.findChildViewById(rootView, id);
                          if (itemFive != null) {
                            id = R.id.itemSix;
                            Ob1ListItem itemSix = ViewBindings.findChildViewById(rootView, id);
                            if (itemSix != null) {
                              id = R.id.itemSeven;
                              Ob1ListItem itemSeven = ViewBindings.findChildViewById(rootView, id);
                              if (itemSeven != null) {
                                // The first and fourth arguments are the same root object, once
                                // through the cast here and once through the earlier scrollView
                                // cast.
                                return new ScrollDetailBinding((ScrollView) rootView, image, title, scrollView, container, actionButton, labelOne, labelTwo, itemOne, itemTwo, itemThree, itemFour, itemFive, itemSix, itemSeven);
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Any null result falls through the nested ifs to this break, leaving the block with id set
      // to the failed lookup.
      break missingId;
    }
    // The numeric ID becomes its resource name, so the message identifies the missing view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
