/*
 * Binds a list row's image and name from a model using dirty bits. Setters and invalidateAll set
 * bits and request a rebind; executeBindings later reads and clears those bits and writes the
 * views. The constructor maps the inflated views into a slot array, fills the view fields from it
 * and forces the first full pass.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.orange.care.mlb.model.ElbedexModel;

import app.common3.ViewUtils;

import resources.BindingVariables;
import resources.ViewIds;

/**
 * Generated binding for a elbedex row that writes the model's image and name into the views.
 */
public class ElbedexItemBindingImpl extends ElbedexItemBinding {
    /**
     * Filled once by the static block below; mapBindings uses it to place views found by ID rather
     * than by binding tag.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final RelativeLayout container;
    // Bit 0 marks a changed model, bit 1 a full rebind.
    public long dirtyFlags;

    @Override
    public void executeBindings() {
        long pendingFlags;
        // Reads and clears the flags in one locked step, so a setter running during this pass sets
        // fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            pendingFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        ElbedexModel localElbedexModel = elbedexModel;
        String name = null;
        int imageResId = 0;
        long bindFlags = pendingFlags & 3L;
        // Masking with 3 accepts either a model change or a full rebind; with no model the
        // defaults 0 and null are still written, which blanks the row.
        if (bindFlags != 0L && localElbedexModel != null) {
            imageResId = localElbedexModel.getImage();
            name = localElbedexModel.getName();
        }
        if (bindFlags != 0L) {
            ViewUtils.setImageResource(imageView, imageResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(nameText, name);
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
            // Replaces rather than ORs the flags; bit 1 alone is enough because executeBindings
            // treats both bits alike.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable ID returns false, so the caller learns this binding does not hold
        // that variable.
        if (BindingVariables.elbedexModel == variableId) {
            setElbedexModel((ElbedexModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside the model do not update the row
        // until setElbedexModel is called again.
        return false;
    }

    @Override
    public void setElbedexModel(ElbedexModel elbedexModel) {
        this.elbedexModel = elbedexModel;
        synchronized(this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.elbedexModel);
        super.requestRebind();
    }

    public ElbedexItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Four slots: 0 is the root container, 1 the image, 2 the name and 3 the icon found
        // through viewIdMap.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIdMap));
    }

    public ElbedexItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView)bindings[3], (ImageView)bindings[1], (TextView)bindings[2]);
        // This start value is overwritten by invalidateAll below, which sets the full-rebind bit
        // and schedules the first pass.
        dirtyFlags = -1L;
        imageView.setTag(null);
        container = (RelativeLayout)bindings[0];
        container.setTag(null);
        nameText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    // Views without a binding expression, mapped to their index in the bindings array.
    static {
        viewIdMap.put(ViewIds.elbedex_item_icon, 3);
    }
}
