package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.function.IntFunction;

import com.orange.orangeetmoi.R;
/**
 * ResultPanelBinding class was generated from `resultPanel` layout resource.
 */
public final class ResultPanelBinding implements ViewBinding {
    public final LinearLayout root;
    public final Button firstButton;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;
    public final TextView label7;
    public final Button secondButton;

    /**
     * Both buttons come before the seven labels here, unlike the field order where secondButton is
     * declared last.
     */
    public ResultPanelBinding(LinearLayout root, Button firstButton, Button secondButton, 
            TextView label1, TextView label2, TextView label3, TextView label4, TextView label5, 
            TextView label6, TextView label7) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates the given layout resource and binds contained views to fields.
     *
     * @param inflater LayoutInflater
     * @param parent Optional parent ViewGroup
     * @param attach true to attach inflated layout to the {@code parent}.
     * @return A new bound {@link ResultPanelBinding} instance.
     */
    public static ResultPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Detached inflation keeps bind independent of whether the view is attached; parent must
        // be non-null when attach is true.
        final View view = inflater.inflate(R.layout.customer_result_panel, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds contained views to fields.
     *
     * @param root View
     * @return A new bound {@link ResultPanelBinding} instance.
     */
    public static ResultPanelBinding bind(View root) {
        // Exception handler
        IntFunction<NullPointerException> exception = id -> {
            // Resource name lookup happens only when a view is missing, so a successful bind never
            // resolves names.
            final String resName = root.getResources().getResourceName(id);
            return new NullPointerException("Missing required view with ID: ".concat(resName));
        };

        // Field firstButton's bound view
        Button firstButton;
        // Checks run in order and stop at the first absent view, so only one missing ID is
        // reported per failure.
        if ((firstButton = ViewBindings.findChildViewById(root, R.id.resultFirstButton)) == null) throw exception.apply(R.id.resultFirstButton);

        // Field secondButton's bound view
        Button secondButton;
        if ((secondButton = ViewBindings.findChildViewById(root, R.id.resultSecondButton)) == null) throw exception.apply(R.id.resultSecondButton);

        // Field label1's bound view
        TextView label1;
        // Each of the seven labels is required; removing any from the layout makes every bind of
        // this panel throw.
        if ((label1 = ViewBindings.findChildViewById(root, R.id.resultLabel1)) == null) throw exception.apply(R.id.resultLabel1);

        // Field label2's bound view
        TextView label2;
        if ((label2 = ViewBindings.findChildViewById(root, R.id.resultLabel2)) == null) throw exception.apply(R.id.resultLabel2);

        // Field label3's bound view
        TextView label3;
        if ((label3 = ViewBindings.findChildViewById(root, R.id.resultLabel3)) == null) throw exception.apply(R.id.resultLabel3);

        // Field label4's bound view
        TextView label4;
        if ((label4 = ViewBindings.findChildViewById(root, R.id.resultLabel4)) == null) throw exception.apply(R.id.resultLabel4);

        // Field label5's bound view
        TextView label5;
        if ((label5 = ViewBindings.findChildViewById(root, R.id.resultLabel5)) == null) throw exception.apply(R.id.resultLabel5);

        // Field label6's bound view
        TextView label6;
        if ((label6 = ViewBindings.findChildViewById(root, R.id.resultLabel6)) == null) throw exception.apply(R.id.resultLabel6);

        // Field label7's bound view
        TextView label7;
        if ((label7 = ViewBindings.findChildViewById(root, R.id.resultLabel7)) == null) throw exception.apply(R.id.resultLabel7);

        // The root must be a LinearLayout or this cast fails; argument order matches the
        // constructor, not the fields.
        return new ResultPanelBinding((LinearLayout) root, firstButton, secondButton, label1, 
                label2, label3, label4, label5, label6, label7);
    }
}
