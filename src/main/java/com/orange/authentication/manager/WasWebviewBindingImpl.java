/*
 * Binds the web view layout, which has no variables or expressions. mapBindings fills six slots
 * from the root; the constructor casts slots 1 to 5 into the parent's fields and keeps slot 0, the
 * root CoordinatorLayout, in a private field. The only state is the pending flag, which
 * invalidateAll sets and executeBindings clears without touching any view.
 */
package com.orange.authentication.manager;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WasWebviewBindingImpl extends WasWebviewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.was_sdk_appbar_webview, 1);
    sViewsWithIds.put(R.id.was_sdk_toolbar_webview, 2);
    sViewsWithIds.put(R.id.forgotten_password_web_view, 3);
    sViewsWithIds.put(R.id.was_sdk_waiting_webview, 4);
    sViewsWithIds.put(R.id.was_sdk_progress_webview, 5);
  }

  /**
   * Slot 0 has no entry in sViewsWithIds; the constructor reads it from the array and clears its
   * tag.
   */
  @NonNull
  private final CoordinatorLayout coordinatorLayout;

  private long mDirtyFlags = -1L;
  public WasWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size is 6, one past the highest slot of 5 in the id table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private WasWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.webkit.WebView) bindings[3]
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[5]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        );
    this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit is enough, because a rebind here has nothing to update.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, since the field count passed up is 0.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

}
