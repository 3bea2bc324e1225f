/*
 * Declares the data-binding contract for the offer-details layout: three text fields, a nullable
 * contractInfos variable and an abstract setter for the generated subclass. Both inflate overloads
 * end in ViewDataBinding.inflateInternal with LayoutIds.OFFER_DETAILS, which returns that subclass
 * already wired to the inflated views.
 */
package dashboard.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.orange.care.dashboard.model.DashboardContractInfos;

import app.core.resources.LayoutIds;

/**
 * This class holds all the UI components related to the offer details.
 */
public abstract class OfferDetailsBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @Nullable
    public DashboardContractInfos contractInfos;

    public OfferDetailsBinding(Object bindingComponent, View root, int localFieldCount,
                               TextView firstText, TextView secondText, TextView thirdText) {
        // localFieldCount goes to the base class unchanged; the subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    public abstract void setContractInfos(@Nullable DashboardContractInfos contractInfos);

    @NonNull
    public static OfferDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the DataBindingUtil default component, which is null unless one was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OfferDetailsBinding inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToRoot, Object component) {
        // Attaches the inflated layout to root only when attachToRoot is true.
        return ViewDataBinding.<OfferDetailsBinding>inflateInternal(inflater,
                LayoutIds.OFFER_DETAILS, root, attachToRoot, component);
    }
}
