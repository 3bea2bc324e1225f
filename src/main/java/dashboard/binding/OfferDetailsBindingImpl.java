/*
 * Implements the offer-details binding. The root and three text views are collected into a
 * four-slot array, and executeBindings fills the texts from contractInfos. setContractInfos sets
 * bit 0x1 and invalidateAll sets bit 0x2 in mDirtyFlags, and each requests a rebind. The first
 * text shows the city, the second the holder name, and the third the offer name joined to the
 * public line number.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.orange.care.dashboard.model.DashboardContractInfos;

import app.common3.ViewUtils;
import res.DataBindingVariables;

public class OfferDetailsBindingImpl extends OfferDetailsBinding {

    /**
     * No view needs an ID-to-slot entry, because the four slots are the root and the three tagged
     * text views.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = null;

    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public OfferDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    public OfferDetailsBindingImpl(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // Slot 1 is thirdText, slot 2 firstText and slot 3 secondText; slot 0 is the
        // RelativeLayout root.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[1]);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tags that mapBindings read from these views.
        this.rootLayout.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        setRootTag(root);
        // mDirtyFlags still holds its all-ones initial value here; invalidateAll sets it to 0x2
        // and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other ID returns false, and a value of the wrong type makes the cast throw
        // ClassCastException.
        if (DataBindingVariables.CONTRACT_INFOS == variableId) {
            setContractInfos((DashboardContractInfos) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContractInfos(@Nullable DashboardContractInfos contractInfos) {
        // Only the flag update is locked; the field write happens before it.
        this.contractInfos = contractInfos;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(DataBindingVariables.CONTRACT_INFOS);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags together means a change made while binding runs sets a
            // new flag and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contractInfosHolderNameInfo = null;
        java.lang.String contractInfosCity = null;
        com.orange.care.dashboard.model.DashboardContractInfos contractInfos = this.contractInfos;
        java.lang.String javaLangStringContractInfosPublicLineNumber = null;
        java.lang.String contractInfosPublicLineNumber = null;
        java.lang.String contractInfosOfferName = null;

        // Either bit in 0x3 refreshes all three texts, since each depends on contractInfos.
        if ((dirtyFlags & 0x3L) != 0) {
            if (contractInfos != null) {
                // read contractInfos.publicLineNumber
                contractInfosPublicLineNumber = contractInfos.getPublicLineNumber();
                // read contractInfos.offerName
                contractInfosOfferName = contractInfos.getOfferName();
                // read contractInfos.holderNameInfo
                contractInfosHolderNameInfo = contractInfos.getHolderNameInfo();
                // read contractInfos.city
                contractInfosCity = contractInfos.getCity();
            }
            if (contractInfosOfferName != null && contractInfosPublicLineNumber != null) {
            // read contractInfos.offerName + " "
            javaLangStringContractInfosPublicLineNumber = contractInfosOfferName + " ";
            // read (contractInfos.offerName + " ") + (contractInfos.publicLineNumber)
            javaLangStringContractInfosPublicLineNumber = javaLangStringContractInfosPublicLineNumber + contractInfosPublicLineNumber;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewUtils.setTextOrHide(this.firstText, contractInfosCity);
            ViewUtils.setTextOrHide(this.secondText, contractInfosHolderNameInfo);
            // The joined line number is not passed through any phone formatting, unlike the line
            // number in the contract-details binding.
            ViewUtils.setTextOrHide(this.thirdText, javaLangStringContractInfosPublicLineNumber);
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contractInfos
        flag 1 (0x2L): null
    flag mapping end*/
}
