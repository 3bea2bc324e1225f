/*
 * Applies the title and subtitle variables to their text views through data binding. Each setter
 * stores the value, sets a dirty bit and asks for a rebind. executeBindings later takes and clears
 * the bits under the lock and updates only the views whose inputs changed, with bit 0x4 standing
 * for a full refresh. A set subtitle is shown formatted as a phone number, and each text view is
 * filled through ViewUtils.setTextOrHide.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.orange.ob1.ui.Ob1MessageView;

import com.orange.ob1.BR;
import app.core.resources.ViewIds;
import app.common3.UiUtils;
import app.common3.ViewUtils;

public class MessageBindingImpl extends MessageBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Views found by id go into binding slots 3 and 4; slots 0 to 2 are the root container and the
    // two text views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.root, 3);
    sViewsWithIds.put(ViewIds.messageView, 4);
  }

  @NonNull
  public final LinearLayout container;

  // dirty flag
  public long dirtyFlags = -1;

  public MessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Collects the layout's views into a five-slot array before delegating to the array
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  public MessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[3]
        , (Ob1MessageView) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.container = (LinearLayout) bindings[0];
    // Clears the tags the runtime used to locate bound views once they are held in fields.
    this.container.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 marks every binding dirty, so the next executeBindings refreshes both the title
        // (mask 0x5) and the subtitle (mask 0x6).
        dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.title == variableId) {
      setTitle((String) variable);
    }
    else if (BR.subtitle == variableId) {
      setSubtitle((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.title = Title;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable String Subtitle) {
    this.subtitle = Subtitle;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.subtitle);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are copied and reset under the lock, so a setter called during binding marks a
    // fresh pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String Title = this.title;
    String Subtitle = this.subtitle;
    String SubtitlesubtitleView = null;
    boolean hasSubtitle = false;
    String formattedSubtitle = null;

    if ((dirtyFlags & 0x6L) != 0) {
      hasSubtitle = Subtitle != null;
      if (hasSubtitle) {
        dirtyFlags |= 0x10L;
      } else {
        dirtyFlags |= 0x8L;
      }
    }
    // the subtitle is formatted only when it is set
    if ((dirtyFlags & 0x10L) != 0) {
      formattedSubtitle = UiUtils.formatPhoneNumber(Subtitle);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // Example: a subtitle set to null gives dirty 0x2, so bit 0x8 is set, formatting is skipped
      // and the null itself goes to setTextOrHide.
      SubtitlesubtitleView = hasSubtitle ? formattedSubtitle : Subtitle;
    }
    // Mask 0x5 is the title bit or the full-refresh bit; a subtitle-only change (0x2) leaves the
    // title view untouched.
    if ((dirtyFlags & 0x5L) != 0) {
      ViewUtils.setTextOrHide(this.titleView, Title);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      ViewUtils.setTextOrHide(this.subtitleView, SubtitlesubtitleView);
    }
  }
}
