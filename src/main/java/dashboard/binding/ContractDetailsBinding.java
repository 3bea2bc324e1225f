/*
 * Declares the data-binding contract for the contract-details layout: eight typed view fields, a
 * nullable contractInfos variable and an abstract setter that a generated subclass implements.
 * Both inflate overloads reach ViewDataBinding.inflateInternal with LayoutIds.CONTRACT_DETAILS.
 * That call creates the subclass, so callers get a binding whose views are already assigned.
 */
package dashboard.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.orange.care.dashboard.model.DashboardContractInfos;
import com.orange.ob1.ui.Ob1ListItem;
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView;

import app.core.resources.LayoutIds;

/**
 * This class holds all the UI components related to the contract details.
 */
public abstract class ContractDetailsBinding extends ViewDataBinding {

    @NonNull
    public final TextView cityText;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final TextView holderNameText;

    @NonNull
    public final TextView lineNumberText;

    @NonNull
    public final Ob1ListItem listItem;

    @NonNull
    public final Ob1SubtitleBarBigTextView subtitleBar;

    @NonNull
    public final View topDivider;

    /**
     * Last value given to setContractInfos; null is allowed, and the subclass then binds null
     * strings to all three texts.
     */
    @Nullable
    public DashboardContractInfos contractInfos;

    /**
     * localFieldCount goes to the base class unchanged; the subclass passes 0 because it watches
     * no observable fields.
     */
    public ContractDetailsBinding(Object bindingComponent, View root, int localFieldCount,
                                  Button actionButton, Ob1ListItem listItem, Ob1SubtitleBarBigTextView subtitleBar,
                                  View topDivider, View bottomDivider, TextView cityText, TextView holderNameText,
                                  TextView lineNumberText) {
        super(bindingComponent, root, localFieldCount);

        this.actionButton = actionButton;
        this.listItem = listItem;
        this.subtitleBar = subtitleBar;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.cityText = cityText;
        this.holderNameText = holderNameText;
        this.lineNumberText = lineNumberText;
    }

    @NonNull
    public static ContractDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the DataBindingUtil default component, which is null unless one was registered with
        // setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The subclass stores the value, marks it dirty and requests a rebind, so the views change
     * only when bindings execute.
     */
    public abstract void setContractInfos(@Nullable DashboardContractInfos contractInfos);

    @Deprecated
    public static ContractDetailsBinding inflate(LayoutInflater inflater,
                                                 ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns the matching generated binding, attached
        // to root only when attachToRoot is true.
        return ViewDataBinding.<ContractDetailsBinding>inflateInternal(inflater,
                LayoutIds.CONTRACT_DETAILS, root, attachToRoot, component);
    }
}
