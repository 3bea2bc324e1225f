/*
 * Binds the login form layout to this binding object. A static map from view ids to slot numbers
 * lets the data-binding runtime collect 15 views into an array, which the constructor casts and
 * hands to the superclass. Nothing is bound from variables or observable fields: a single dirty
 * bit makes executeBindings write the title text, helper text and logo after invalidateAll
 * requests a rebind.
 */
package com.orange.authentication.manager;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.orange.authentication.manager.ui.LoginEditText;

public class LoginFormBindingImpl extends LoginFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 4 to 14 are found by view id through this map; slots 0 to 3 are filled without it, and
     * the constructor reads slot 0 as the root scroll view.
     */
    private static final SparseIntArray viewIndexes = new SparseIntArray();

    static {

        viewIndexes.put(R.id.was_sdk_login_header_form, 4);
        viewIndexes.put(R.id.was_sdk_login_title_another_layout, 5);
        viewIndexes.put(R.id.was_sdk_login_form, 6);
        viewIndexes.put(R.id.was_sdk_login_textinput, 7);
        viewIndexes.put(R.id.was_sdk_login_editext, 8);
        viewIndexes.put(R.id.was_sdk_login_editext_error, 9);
        viewIndexes.put(R.id.was_sdk_login_remember_me, 10);
        viewIndexes.put(R.id.was_sdk_login_button_resume, 11);
        viewIndexes.put(R.id.was_sdk_first, 12);
        viewIndexes.put(R.id.was_sdk_nsru, 13);
        viewIndexes.put(R.id.was_login_barrier, 14);
    }

    private final NestedScrollView rootScrollView;
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to bit 0, the only bit
     * executeBindings checks.
     */
    private long dirtyFlags = -1L;

    public LoginFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 15 is the size of the bindings array, one more than the highest slot, 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewIndexes));
    }

    private LoginFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Barrier) bindings[14]
                , (AppCompatButton) bindings[12]
                , (AppCompatButton) bindings[11]
                , (AppCompatTextView) bindings[2]
                , (LoginEditText) bindings[8]
                , (AppCompatTextView) bindings[9]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[4]
                , (SwitchCompat) bindings[10]
                , (TextInputLayout) bindings[7]
                , (AppCompatTextView) bindings[1]
                , (RelativeLayout) bindings[5]
                , (ImageView) bindings[3]
                , (AppCompatButton) bindings[13]
        );
        this.rootScrollView = (NestedScrollView) bindings[0];
        // Tags on the root and on the three views written in executeBindings are cleared before
        // setRootTag(root) is called.
        this.rootScrollView.setTag(null);
        this.titleText.setTag(null);
        this.helperText.setTag(null);
        this.logoImage.setTag(null);
        setRootTag(root);
        // Marks the single binding dirty and requests a rebind, so the texts and logo are written
        // on the next pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal = 0;
        // Flags are read and cleared under the same lock that invalidateAll uses, so an
        // invalidation arriving during the writes below sets the bit again and is not lost.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // The texts and logo depend on no variable, so they are rewritten only after invalidateAll
        // sets bit 0.
        if ((dirtyFlagsLocal & 0x1L) != 0) {
            ViewUtils.setFormattedText(this.titleText, this.titleText.getResources().getString(R.string.wass_login_other_checked_on));
            ViewUtils.setFormattedText(this.helperText, this.helperText.getResources().getString(R.string.wass_login_form_enterlogin));
            ViewUtils.setLogo(this.logoImage, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.logoImage.getContext(), R.drawable.was_sdk_logo_orange));
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so no change here ever
        // triggers a rebind.
        return false;
    }
}
