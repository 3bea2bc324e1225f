/*
 * Declares the data-binding class for a message layout. It holds the layout's views and the title
 * and subtitle variables, while MessageBindingImpl implements the setters and applies the values
 * to the views. inflate goes through the data binding runtime, which creates the implementation
 * for this layout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.orange.ob1.ui.Ob1MessageView;

import app.core.resources.LayoutIds;

public abstract class MessageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Ob1MessageView messageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * These are the last values passed to the setters; views are updated from them only when
   * bindings execute.
   */
  public String subtitle;

  public String title;

  public MessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, Ob1MessageView messageView, TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.messageView = messageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setTitle(@Nullable String title);

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form uses the runtime's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the given component is handed to the runtime
    // along with the layout.
    return ViewDataBinding.<MessageBinding>inflateInternal(inflater, LayoutIds.message, null, false, component);
  }
}
