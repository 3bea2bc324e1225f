/*
 * Concrete data binding for one SSO account row under a RelativeLayout root. setAccountInfo stores
 * an AccountItem and marks bit 0x1 dirty; invalidateAll marks bit 0x2. When executeBindings runs
 * with either bit set, it puts the item's additional info in title and its login in subtitle, or
 * null in both when there is no item.
 */
package com.orange.authentication.manager;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class SsoFragmentBindingImpl extends SsoAccountItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
                // Ids for slots 3 to 8; slots 0, 1 and 2, the root, subtitle and title, have no id
                // entry and are located by binding tags.
                sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.was_sdk_logo_account, 3);
        sViewsWithIds.put(R.id.was_sdk_separator, 4);
        sViewsWithIds.put(R.id.was_sdk_sso_block, 5);
        sViewsWithIds.put(R.id.was_sdk_sso_state, 6);
        sViewsWithIds.put(R.id.was_sdk_chevron, 7);
        sViewsWithIds.put(R.id.was_sdk_trash, 8);
    }

    public SsoFragmentBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Nine slots: the root, the two tagged text views and six mapped ids.
        this(bindingComponent, root, SsoFragmentBindingImpl.mapBindings(bindingComponent, root, 9, null, SsoFragmentBindingImpl.sViewsWithIds));
    }

    private SsoFragmentBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView)bindings[7], (AppCompatTextView)bindings[2], (AppCompatTextView)bindings[1], (AppCompatImageView)bindings[3], (View)bindings[4], (ConstraintLayout)bindings[5], (AppCompatTextView)bindings[6], (ImageView)bindings[8]);
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);
        // title and subtitle are the views executeBindings writes, so their binding tags are
        // cleared along with the root's.
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setAccountInfo(@Nullable final AccountItem accountInfo) {
        this.accountInfo = accountInfo;
        synchronized (this) {
            // OR keeps any bit already pending, such as 0x2 from invalidateAll, so neither request
            // is lost.
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR2.accountInfo);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setAccountInfo call during the pass leaves
            // its bit set for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final AccountItem accountInfo = this.accountInfo;
        long dirtyFlags2 = dirtyFlags & 0x3L;
        String login;
        String additionalInfo = login = null;
        // Example: after setAccountInfo(item) flags are 0x1, 0x1 & 0x3 is nonzero, so both strings
        // come from the item; with a null item they stay null.
        if (dirtyFlags2 != 0L) {
            if (accountInfo != null) {
                additionalInfo = accountInfo.getAdditionalInfo();
                login = accountInfo.getLogin();
            }
            else {
                login = (additionalInfo = null);
            }
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // Both views are written together from the same snapshot; TextViewBindingAdapter
            // leaves a view unchanged when the text is the same.
            TextViewBindingAdapter.setText(this.title, additionalInfo);
            TextViewBindingAdapter.setText(this.subtitle, login);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldIndex, @Nullable final Object dataBindingTriggerClass, final int bindingFieldIndex) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = false;
        // Only BR2.accountInfo is accepted; the value must be an AccountItem or null, otherwise
        // the cast throws ClassCastException.
        if (BR2.accountInfo == variableId) {
            variableSet = true;
            this.setAccountInfo((AccountItem)variable);
        }
        return variableSet;
    }
}
