/*
 * Binds the was_confirm_fragment layout and sets its logo. The constructor maps the inflated tree
 * into an array by index, hands four of the views to the parent and schedules a first bind.
 * executeBindings then loads the logo drawable and applies it through ViewUtils.setLogo. One dirty
 * bit, guarded by the instance lock, records whether that bind is still pending.
 */
package com.orange.authentication.manager;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ConfirmFragmentBindingImpl extends ConfirmFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views found by id land at these indexes. Index 0 is the root and index 1 is the logo;
        // the logo has no entry in this table and has its tag cleared after mapping.
        sViewsWithIds.put(R.id.was_ca_progress, 2);
        sViewsWithIds.put(R.id.was_ca_progress_title, 3);
        sViewsWithIds.put(R.id.was_ef_barrier, 4);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ConfirmFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 5 slots, one for each indexed view from 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ConfirmFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.logoImage.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so the logo is set without any action from
        // the caller.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock. A rebind requested while this runs then
            // sets the bit again and is handled on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable javaLangObjectNullLogoImageAndroidGraphicsDrawableDrawable = null;

        // Bit 0x1 is the only flag used. When it is clear, for example on a second call with no
        // invalidation in between, the logo is left as it is.
        if ((dirtyFlags & 0x1L) != 0) {
                javaLangObjectNullLogoImageAndroidGraphicsDrawableDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(logoImage.getContext(), R.drawable.was_sdk_logo_orange);
        }
        if ((dirtyFlags & 0x1L) != 0) {
            com.orange.authentication.manager.ViewUtils.setLogo(this.logoImage, javaLangObjectNullLogoImageAndroidGraphicsDrawableDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
