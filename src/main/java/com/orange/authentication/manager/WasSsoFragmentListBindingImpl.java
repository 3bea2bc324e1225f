/*
 * Binds the SSO list layout. The static table maps view ids to slots in the array that mapBindings
 * fills from the root, and the constructor casts each slot into the parent's fields. Changes are
 * tracked in mDirtyFlags under the instance lock: invalidateAll sets the full-rebind bit and
 * setClickListener sets the listener bit, and both then request a rebind. executeBindings takes
 * and clears the flags, sets the logo only on a full rebind, and attaches the listener to the
 * sign-in container when either bit is set.
 */
package com.orange.authentication.manager;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.content.res.AppCompatResources;

public class WasSsoFragmentListBindingImpl extends WasSsoFragmentListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 0 to 2 are not listed here. They hold the scroll view root, the sign-in container and
   * the logo, which the constructor reads from the array and whose tags it then clears.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.was_top_space, 3);
    sViewsWithIds.put(R.id.was_sso_title, 4);
    sViewsWithIds.put(R.id.was_top_space_between, 5);
    sViewsWithIds.put(R.id.was_sso_list, 6);

    sViewsWithIds.put(R.id.was_sdk_logo_account, 7);
    sViewsWithIds.put(R.id.was_sdk_input_account, 8);
    sViewsWithIds.put(R.id.was_sdk_chevron, 9);
    sViewsWithIds.put(R.id.was_login_barrier, 10);
  }

  // bit 0: click listener changed, bit 1: full rebind
  private long mDirtyFlags = -1L;
  public WasSsoFragmentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size is 11, one past the highest slot index of 10 in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private WasSsoFragmentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Barrier) bindings[10]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (android.widget.ImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (androidx.core.widget.NestedScrollView) bindings[0]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (android.widget.Space) bindings[3]
        , (android.widget.Space) bindings[5]
        , (android.widget.RelativeLayout) bindings[1]
        );
    // Resets the tags on the three views taken from slots 0 to 2, and setRootTag then records this
    // binding on the root.
    this.orangeLogo.setTag(null);
    this.scrollView.setTag(null);
    this.signInContainer.setTag(null);
    setRootTag(root);
    // Replaces the initial -1 with a pending full rebind, so the first executeBindings sets the
    // logo and attaches the listener, which is still null at that point.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning 2 drops any pending listener bit. That loses nothing, because the full-rebind
      // bit alone also passes the listener check (2 & 0x3 = 2).
      mDirtyFlags = 2L;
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
    // Only the clickListener id is recognised; any other id changes nothing and returns false.
    if (BR2.clickListener == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      // Bit 0x1 makes the next pass reattach the listener without reloading the logo.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR2.clickListener);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, since the field count passed up is 0, so no change is ever
    // reported here.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a change that arrives during this pass sets
    // fresh bits for another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    android.view.View.OnClickListener clickListener = mClickListener;

    if ((dirtyFlags & 0x2L) != 0) {
      ViewUtils.setLogo(this.orangeLogo, AppCompatResources.getDrawable(this.orangeLogo.getContext(),R.drawable.was_sdk_logo_orange));
    }
    // With flags 1 (after only setClickListener), the logo step is skipped and this step runs.
    // With flags 2 (after invalidateAll), both steps run.
    if ((dirtyFlags & 0x3L) != 0) {
      this.signInContainer.setOnClickListener(clickListener);
    }
  }

}
