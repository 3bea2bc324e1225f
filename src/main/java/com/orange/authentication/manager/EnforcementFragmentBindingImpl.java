/*
 * Binds the was_enforcement_fragment layout and sets its logo. Construction maps the inflated tree
 * into a seven-slot array, passes six of the views to the parent in constructor order and
 * schedules a first bind. executeBindings later loads the logo drawable and applies it through
 * ViewUtils.setLogo. A single dirty bit, read and cleared under the instance lock, tracks whether
 * that bind is pending.
 */
package com.orange.authentication.manager;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class EnforcementFragmentBindingImpl extends EnforcementFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indexes 2 to 6 are reached by view id. Index 0 is the root and index 1 is the logo,
        // which has no entry here.
        sViewsWithIds.put(R.id.was_sdk_ef_title, 2);
        sViewsWithIds.put(R.id.was_sdk_ef_login, 3);
        sViewsWithIds.put(R.id.was_ef_line, 4);
        sViewsWithIds.put(R.id.was_sdk_ef_button_resume, 5);
        sViewsWithIds.put(R.id.was_ef_barrier, 6);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public EnforcementFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EnforcementFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Both text views are AppCompatTextView, so only the index order keeps them apart:
        // bindings[3] becomes loginText and bindings[2] becomes titleText.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.logoImage.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so the logo is applied without the caller
        // asking.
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
            // Copying and zeroing the flags under the lock means an invalidation that arrives
            // during this pass sets the bit again and is handled next time.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable javaLangObjectNullLogoImageAndroidGraphicsDrawableDrawable = null;

        // Only bit 0x1 is checked; when it is clear, the logo keeps whatever it already shows.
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
