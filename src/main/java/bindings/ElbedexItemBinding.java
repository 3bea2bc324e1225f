package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.orange.care.mlb.model.ElbedexModel;

import resources.Layouts;

/**
 * Data binding for one elbedex list row: an icon, an image and a name bound from a ElbedexModel.
 */
public abstract class ElbedexItemBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final ImageView imageView;
    public final TextView nameText;
    /**
     * Stays null until setElbedexModel is called; while null the binding shows image 0 and a null
     * name.
     */
    public ElbedexModel elbedexModel;
    public ElbedexItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView,
            ImageView imageView, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.imageView = imageView;
        this.nameText = nameText;
    }

    /**
     * Unlike the radio settings binding, this takes a parent and an attach flag, which suits list
     * rows.
     */
    public static ElbedexItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ElbedexItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent, Object component) {
        return ((ElbedexItemBinding)ViewDataBinding.inflateInternal(inflater, Layouts.elbedex_item, parent, attachToParent, component));
    }

    /**
     * Implementations must also schedule a rebind so the row shows the new model.
     */
    public abstract void setElbedexModel(ElbedexModel elbedexModel);
}
