/*
 * Implements the contract-details binding. Views from the inflated layout are collected into a
 * nine-slot array, and executeBindings fills three text views from contractInfos. Changes are
 * tracked in mDirtyFlags: setContractInfos sets bit 0x1, invalidateAll sets bit 0x2, and each call
 * asks the base class to schedule a rebind. executeBindings then takes and clears the flags under
 * the instance lock, reads the city, the holder name and the formatted line number, and pushes
 * them to the views.
 */
package dashboard.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.orange.care.dashboard.model.DashboardContractInfos;

import app.common3.UiUtils;
import app.common3.ViewUtils;
import res.DataBindingVariables;
import res.ResourceIds;

public class ContractDetailsBindingImpl extends ContractDetailsBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // Views that have IDs but no binding expressions get fixed slots 4 to 8; slots 1 to 3 are
        // the tagged text views and slot 0 is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.SUBTITLE_BAR, 4);
        viewsWithIds.put(ResourceIds.LIST_ITEM, 5);
        viewsWithIds.put(ResourceIds.TOP_DIVIDER, 6);
        viewsWithIds.put(ResourceIds.ACTION_BUTTON, 7);
        viewsWithIds.put(ResourceIds.BOTTOM_DIVIDER, 8);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ContractDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewsWithIds));
    }

    public ContractDetailsBindingImpl(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // Slots map as 1 line number, 2 city, 3 holder name, 4 subtitle bar, 5 list item, 6 top
        // divider, 7 action button, 8 bottom divider; the arguments are reordered to fit the base
        // constructor.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[7], (com.orange.ob1.ui.Ob1ListItem) bindings[5],
                (com.orange.ob1.ui.Ob1SubtitleBarBigTextView) bindings[4], (android.view.View) bindings[6], (android.view.View) bindings[8],
                (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[1]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings read.
        this.rootLayout.setTag(null);
        this.cityText.setTag(null);
        this.holderNameText.setTag(null);
        this.lineNumberText.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Field initialisers run after the super constructor, so mDirtyFlags is all ones here;
        // invalidateAll replaces it with 0x2 and schedules the first bind.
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
        // Returns true only for CONTRACT_INFOS; a value of another type makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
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
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing in one block means a setter called while binding runs sets a
            // fresh flag and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contractInfosHolderNameInfo = null;
        java.lang.String contractInfosCity = null;
        java.lang.String formatPhoneNumberContractInfosPublicLineNumber = null;
        com.orange.care.dashboard.model.DashboardContractInfos contractInfos = this.contractInfos;
        java.lang.String contractInfosPublicLineNumber = null;

        // Mask 0x3 covers both bits, so a new contractInfos and a full invalidation each refresh
        // all three views.
        if ((dirtyFlags & 0x3L) != 0) {
            // With null contractInfos all three strings stay null, and formatPhoneNumber is still
            // called with null.
            if (contractInfos != null) {
                // read contractInfos.publicLineNumber
                contractInfosPublicLineNumber = contractInfos.getPublicLineNumber();
                // read contractInfos.holderNameInfo
                contractInfosHolderNameInfo = contractInfos.getHolderNameInfo();
                // read contractInfos.city
                contractInfosCity = contractInfos.getCity();
            }
            // read formatPhoneNumber(contractInfos.publicLineNumber)
            formatPhoneNumberContractInfosPublicLineNumber = UiUtils.formatPhoneNumber(contractInfosPublicLineNumber);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewUtils.setTextOrHide(this.cityText, contractInfosCity);
            ViewUtils.setTextOrHide(this.holderNameText, contractInfosHolderNameInfo);
            ViewUtils.setTextOrHide(this.lineNumberText, formatPhoneNumberContractInfosPublicLineNumber);
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contractInfos
        flag 1 (0x2L): null
    flag mapping end*/
}
