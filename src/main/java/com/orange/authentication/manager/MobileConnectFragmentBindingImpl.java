/*
 * Concrete data binding for the mobile connect layout under a NestedScrollView root. The
 * constructor maps seventeen ids to fixed slots, passes those views up to MobileConnectBinding and
 * starts with a pending rebind. The only variable it accepts is loading, which it just stores;
 * executeBindings clears the dirty flags without writing to any view.
 */
package com.orange.authentication.manager;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MobileConnectFragmentBindingImpl extends MobileConnectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    @NonNull
    private final NestedScrollView scrollView;

    static {
                // Each id gets a slot from 1 to 17 in the bindings array; slot 0 is the root,
                // located by its binding tag. The constructor's casts depend on these numbers, so
                // changing one means changing both places.
                sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.was_sdk_mc_first, 1);
        sViewsWithIds.put(R.id.was_sdk_mc_avatar, 2);
        sViewsWithIds.put(R.id.was_sdk_mclogo, 3);
        sViewsWithIds.put(R.id.was_sdk_mclogin, 4);
        sViewsWithIds.put(R.id.was_sdk_mc_secu, 5);
        sViewsWithIds.put(R.id.was_sdk_info_background, 6);
        sViewsWithIds.put(R.id.was_sdk_mc_ic, 7);
        sViewsWithIds.put(R.id.was_sdk_mc_title, 8);
        sViewsWithIds.put(R.id.was_sdk_mc_desc, 9);
        sViewsWithIds.put(R.id.was_sdk_mc_button_start, 10);
        sViewsWithIds.put(R.id.was_sdk_mc_button_restart, 11);
        sViewsWithIds.put(R.id.was_sdk_mc_button_login, 12);
        sViewsWithIds.put(R.id.was_sdk_mc_button_codeconf, 13);
        sViewsWithIds.put(R.id.was_sdm_mc_barrier, 14);
        sViewsWithIds.put(R.id.was_sdk_mc_button_lost, 15);
        sViewsWithIds.put(R.id.was_sdk_mc_button_classic, 16);
        sViewsWithIds.put(R.id.was_sdk_logo, 17);
    }

    public MobileConnectFragmentBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Eighteen slots: the root plus the seventeen mapped ids.
        this(bindingComponent, root, MobileConnectFragmentBindingImpl.mapBindings(bindingComponent, root, 18, null, MobileConnectFragmentBindingImpl.sViewsWithIds));
    }

    private MobileConnectFragmentBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout)bindings[6], (ImageView)bindings[17], (AppCompatImageView)bindings[2], (AppCompatButton)bindings[16], (AppCompatButton)bindings[13], (AppCompatButton)bindings[12], (AppCompatButton)bindings[15], (AppCompatButton)bindings[11], (AppCompatButton)bindings[10], (TextView)bindings[9], (RelativeLayout)bindings[1], (ImageView)bindings[7], (TextView)bindings[5], (TextView)bindings[8], (TextView)bindings[4], (AppCompatImageView)bindings[3], (Barrier)bindings[14]);
        // -1 is overwritten by invalidateAll below with 0x2, so hasPendingBindings is true until
        // the first executeBindings.
        this.dirtyFlags = -1L;
        this.scrollView = (NestedScrollView)bindings[0];
        // Clears the root's binding tag now that mapBindings has found it.
        this.scrollView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void setLoading(final boolean loading) {
        // Only the field changes; this call sets no dirty bit and requests no rebind.
        this.loading = loading;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound from the loading variable, so this pass only resets the flags to 0,
            // making hasPendingBindings false.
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
        // Only BR2.loading is accepted. The cast unboxes a Boolean, so a null value throws
        // NullPointerException and a non-Boolean throws ClassCastException.
        if (BR2.loading == variableId) {
            variableSet = true;
            this.setLoading((boolean)variable);
        }
        return variableSet;
    }
}
