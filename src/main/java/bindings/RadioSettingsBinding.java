/*
 * Declares the data-binding base for a radio settings screen: typed fields for a radio group with
 * two buttons, a list, a subtitle bar and a container, plus a view-model slot that a subclass
 * fills through setViewModel. inflate creates the concrete binding through the data binding
 * runtime from the radio_settings layout.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.orange.ob1.ui.Ob1SubtitleBarBigTextView;

import elbedex.ElbedexInstallFragment;

import resources.Layouts;

public abstract class RadioSettingsBinding extends ViewDataBinding {
    public final LinearLayout radioContainer;
    public final RadioButton radioOn;
    public final RadioButton radioOff;
    public final RadioGroup radioGroup;
    public final RecyclerView recyclerView;
    public final Ob1SubtitleBarBigTextView subtitleBar;
    /**
     * Null until setViewModel is called; the generated subclass reads it on each binding pass and
     * in its listeners.
     */
    public ElbedexInstallFragment viewModel;
    public RadioSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout radioContainer,
            RadioButton radioOn, RadioButton radioOff, RadioGroup radioGroup, RecyclerView recyclerView,
            Ob1SubtitleBarBigTextView subtitleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioContainer = radioContainer;
        this.radioOn = radioOn;
        this.radioOff = radioOff;
        this.radioGroup = radioGroup;
        this.recyclerView = recyclerView;
        this.subtitleBar = subtitleBar;
    }

    public static RadioSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RadioSettingsBinding inflate(LayoutInflater inflater, Object component) {
        // Passes a null parent and false, so the root is not attached anywhere and gets no parent
        // layout parameters; the caller must add it to a parent itself.
        return ((RadioSettingsBinding)ViewDataBinding.inflateInternal(inflater, Layouts.radio_settings, null, false, component));
    }

    public abstract void setViewModel(ElbedexInstallFragment viewModel);
}
