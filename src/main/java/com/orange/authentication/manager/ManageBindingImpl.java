/*
 * Data binding for the manage-item layout that shows one AccountItem. setViewModel stores the
 * item, marks bit 0x1 dirty, notifies listeners and requests a rebind; executeBindings later
 * copies the item's additional info into titleText. invalidateAll uses bit 0x2, so either bit
 * makes the next pass rewrite the text. The other views are only handed to
 * ManageItemFragmentBinding.
 */
package com.orange.authentication.manager;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ManageBindingImpl extends ManageItemFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    @NonNull
    private final LinearLayoutCompat rootLayout;

    static {
                // Ids mapped to slots 2 to 9 of the bindings array; slots 0 and 1 have no entry
                // here and are filled from the views' binding tags.
                sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.was_sdk_manage_avatar, 2);
        sViewsWithIds.put(R.id.was_sdk_manage_block, 3);
        sViewsWithIds.put(R.id.was_sdk_manage_login, 4);
        sViewsWithIds.put(R.id.was_sdk_manage_state, 5);
        sViewsWithIds.put(R.id.was_sdk_manage_image, 6);
        sViewsWithIds.put(R.id.was_sdk_login_button_disconnect, 7);
        sViewsWithIds.put(R.id.was_sdk_login_button_delete, 8);
        sViewsWithIds.put(R.id.was_sdk_manage_separator, 9);
    }

    public ManageBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Ten slots: the root, one tagged view and the eight ids above.
        this(bindingComponent, root, ManageBindingImpl.mapBindings(bindingComponent, root, 10, null, ManageBindingImpl.sViewsWithIds));
    }

    private ManageBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatButton)bindings[8], (AppCompatButton)bindings[7], (AppCompatImageView)bindings[2], (ConstraintLayout)bindings[3], (AppCompatImageView)bindings[6], (AppCompatTextView)bindings[1], (AppCompatTextView)bindings[4], (View)bindings[9], (AppCompatTextView)bindings[5]);
        // invalidateAll below replaces this -1 with 0x2.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayoutCompat)bindings[0];
        this.rootLayout.setTag(null);
        // Clears the binding tag on titleText, the one view executeBindings writes, as is done for
        // the root.
        this.titleText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable final AccountItem accountInfo) {
        this.viewModel = accountInfo;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR2.accountInfo);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change made during this pass sets a
            // bit again for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final AccountItem accountInfo = this.viewModel;
        long dirtyFlags2 = dirtyFlags & 0x3L;
        String additionalInfo = null;
        // Example: after setViewModel with an item, flags are 0x1, 0x1 & 0x3 is nonzero and the
        // item's additional info is read; with a null item, or no dirty bit, the text stays null.
        readInfo: {
            if (dirtyFlags2 != 0L) {
                if (accountInfo != null) {
                    additionalInfo = accountInfo.getAdditionalInfo();
                    break readInfo;
                }
            }
            additionalInfo = null;
        }
        // The view is touched only when a bit was dirty; a null text clears it.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleText, additionalInfo);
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
        // Only BR2.accountInfo is accepted; the value is cast to AccountItem, so another type
        // throws ClassCastException while null is allowed.
        if (BR2.accountInfo == variableId) {
            variableSet = true;
            this.setViewModel((AccountItem)variable);
        }
        return variableSet;
    }
}
