/*
 * Keeps two radio buttons in step with a view model in both directions. executeBindings pushes the
 * model's ADSL and fibre flags into the buttons, and inverse listeners write a button's checked
 * state back to the model. A group check listener calls refreshModels on any selection change.
 * Setters and invalidateAll set dirty bits and request a rebind, and the listeners are installed
 * only on a full rebind.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.orange.ob1.ui.Ob1SubtitleBarBigTextView;

import elbedex.ElbedexInstallFragment;

import resources.BindingVariables;
import app.core.resources.ViewIds;

import ui.selection.CheckedChangeListener;

public class RadioSettingsBindingImpl extends RadioSettingsBinding implements CheckedChangeListener.CheckedCallback {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final NestedScrollView scrollView;
    public final RadioGroup.OnCheckedChangeListener groupCheckListener;
    /**
     * Called when radioOn's checked state changes; copies it to the view model's ADSL flag, and
     * drops the change if no view model is set yet.
     */
    public InverseBindingListener radioOnListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean newValue = radioOn.isChecked();
            ElbedexInstallFragment currentViewModel = viewModel;
            if ((currentViewModel != null)) {
                currentViewModel.setAdslChecked(newValue);
            }
        }
    };
    /**
     * Works like radioOnListener, but for radioOff and the fibre flag.
     */
    public InverseBindingListener radioOffListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean newValue = radioOff.isChecked();
            ElbedexInstallFragment currentViewModel = viewModel;
            if ((currentViewModel != null)) {
                currentViewModel.setFibreChecked(newValue);
            }
        }
    };
    // Bit 0 marks a changed view model, bit 1 a full rebind.
    public long dirtyFlags;

    @Override
    public void executeBindings() {
        long flags;
        // Reads and clears the flags under the lock, so bits set during this pass wait for the
        // next one.
        synchronized(this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ElbedexInstallFragment localViewModel = viewModel;
        boolean localAdslChecked = false;
        boolean localFibreChecked = false;
        long checkedFlags = flags & 3L;
        // With no view model, both buttons are set unchecked.
        if (checkedFlags != 0L && localViewModel != null) {
            localAdslChecked = localViewModel.getAdslChecked();
            localFibreChecked = localViewModel.getFibreChecked();
        }
        if (checkedFlags != 0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(radioOn, localAdslChecked);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(radioOff, localFibreChecked);
        }
        // Only a full rebind installs the listeners, and setViewModel sets bit 0 alone, so a new
        // view model updates the checked states without reinstalling them; for example, after
        // construction the flags are 2 and both blocks run, while after setViewModel they are 1
        // and only the first block runs.
        if ((flags & 2L) != 0L) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(radioOn, null, radioOnListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(radioOff, null, radioOffListener);
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(radioGroup, groupCheckListener, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return (dirtyFlags != 0L);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((ElbedexInstallFragment)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onChecked(int index, RadioGroup view, int id) {
        ElbedexInstallFragment viewModel = this.viewModel;
        if ((viewModel != null)) {
            viewModel.refreshModels();
        }
    }

    @Override
    public void setViewModel(ElbedexInstallFragment ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public RadioSettingsBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Seven slots: 0 is the scroll view root, 1 the group, 2 and 3 the buttons, 4 the subtitle
        // bar, 5 the container and 6 the list, with the last three found through viewIdMap.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, (int)7, null, viewIdMap));
    }

    public RadioSettingsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (LinearLayout)bindings[5], (RadioButton)bindings[2], (RadioButton)bindings[3], (RadioGroup)bindings[1], (RecyclerView)bindings[6], (Ob1SubtitleBarBigTextView)bindings[4]);
        dirtyFlags = -1L;
        scrollView = (NestedScrollView)bindings[0];
        scrollView.setTag(null);
        radioOn.setTag(null);
        radioOff.setTag(null);
        radioGroup.setTag(null);
        setRootTag(view);
        // Built before invalidateAll so the group listener exists when the first full pass
        // installs it; it calls back onChecked with 1 as its index.
        groupCheckListener = new CheckedChangeListener(this, 1);
        invalidateAll();
    }

    // Views without a binding expression, mapped to their index in the bindings array.
    static {
        viewIdMap.put(ViewIds.radio_settings_subtitle, 4);
        viewIdMap.put(ViewIds.radio_settings_container, 5);
        viewIdMap.put(ViewIds.radio_settings_list, 6);
    }
}
