/*
 * Data binding for a coordinator layout that includes the app bar layout. It holds no variables or
 * observable fields, so its dirty-flag cycle only records that a rebind is pending and
 * executeBindings writes nothing to the views.
 */
package com.orange.authentication.manager;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CoordinatorLayoutBindingImpl extends BaseDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @Nullable
    private final AppBarBinding toolbarInclude;

    public CoordinatorLayoutBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Two slots: 0 is the root and 1 the included app bar; with no id map, mapBindings locates
        // both by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private CoordinatorLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Slot 1 may be null when the include is absent; when present, AppBarBinding.bind throws
        // if its toolbar child is missing.
        this.toolbarInclude = (bindings[1] != null) ? AppBarBinding.bind((View)bindings[1]) : null;
        this.rootLayout = (CoordinatorLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
            // Bit 0x1 is the only flag this binding uses; setting it makes hasPendingBindings true
            // until the next executeBindings.
            this.dirtyFlags = 0x1;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldIndex, @Nullable final Object dataBindingTriggerClass, final int bindingFieldIndex) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return true;
    }
}
