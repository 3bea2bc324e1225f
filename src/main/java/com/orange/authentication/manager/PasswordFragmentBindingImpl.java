/*
 * Concrete data binding for the password layout under a NestedScrollView root. The constructor
 * maps thirteen ids to fixed slots and passes those views to FragmentPasswordBinding in the order
 * its constructor expects, then marks a rebind pending. loading is its only variable and is only
 * stored; executeBindings resets the dirty flags and writes nothing to the views.
 */
package com.orange.authentication.manager;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.orange.authentication.manager.ui.PasswordEditText;

public class PasswordFragmentBindingImpl extends FragmentPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    @NonNull
    private final NestedScrollView scrollView;

    static {
                // Slots 1 to 13 of the bindings array; slot 0 is the root, found by its binding
                // tag. Example: the view with id was_sdk_smartauthent_explicit_id_password lands
                // in slot 7 and becomes passwordEdit.
                sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.was_sdk_login_first, 1);
        sViewsWithIds.put(R.id.was_sdk_avatar, 2);
        sViewsWithIds.put(R.id.was_sdk_given_login, 3);
        sViewsWithIds.put(R.id.was_sdk_login_title_mdp, 4);
        sViewsWithIds.put(R.id.was_sdk_pwd_form, 5);
        sViewsWithIds.put(R.id.was_sdk_input_layout_password, 6);
        sViewsWithIds.put(R.id.was_sdk_smartauthent_explicit_id_password, 7);
        sViewsWithIds.put(R.id.was_sdk_pwd_editext_error, 8);
        sViewsWithIds.put(R.id.was_sdk_with_fingerprint, 9);
        sViewsWithIds.put(R.id.was_sdk_button_confirm, 10);
        sViewsWithIds.put(R.id.was_sdk_button_lost, 11);
        sViewsWithIds.put(R.id.barrier, 12);
        sViewsWithIds.put(R.id.was_sdk_logo, 13);
    }

    public PasswordFragmentBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Fourteen slots: the root plus the thirteen mapped ids.
        this(bindingComponent, root, PasswordFragmentBindingImpl.mapBindings(bindingComponent, root, 14, null, PasswordFragmentBindingImpl.sViewsWithIds));
    }

    private PasswordFragmentBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Casts follow the positional order of FragmentPasswordBinding's constructor, so slot 12
        // becomes barrier and slot 9 fingerprintSwitch; a view of another type in a slot throws
        // ClassCastException.
        super(bindingComponent, root, 0, (Barrier)bindings[12], (AppCompatImageView)bindings[2], (AppCompatButton)bindings[10], (AppCompatButton)bindings[11], (TextView)bindings[3], (TextInputLayout)bindings[6], (RelativeLayout)bindings[1], (TextView)bindings[4], (ImageView)bindings[13], (AppCompatTextView)bindings[8], (LinearLayout)bindings[5], (PasswordEditText)bindings[7], (SwitchCompat)bindings[9]);
        // -1 is replaced by 0x2 in invalidateAll below, leaving a rebind pending until
        // executeBindings runs.
        this.dirtyFlags = -1L;
        this.scrollView = (NestedScrollView)bindings[0];
        this.scrollView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void setLoading(final boolean loading) {
        // Stores the value only; it sets no dirty bit and requests no rebind.
        this.loading = loading;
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
            // 0x2 is the whole-layout bit; any nonzero value keeps hasPendingBindings true.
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
        // Only BR2.loading is accepted; unboxing means null throws NullPointerException and a
        // non-Boolean throws ClassCastException.
        if (BR2.loading == variableId) {
            variableSet = true;
            this.setLoading((boolean)variable);
        }
        return variableSet;
    }
}
