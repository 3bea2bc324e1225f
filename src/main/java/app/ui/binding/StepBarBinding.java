package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.ui.Ob1StepBar;

import java.util.function.IntFunction;

import com.orange.orangeetmoi.R;
/**
 * StepBarBinding class was generated from `stepBar` layout resource.
 */
public final class StepBarBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final FrameLayout contentLayout;
    public final Ob1StepBar stepBar;

    /**
     * Constructor order is stepBar then contentLayout, which differs from the field declaration
     * order; callers must pass arguments accordingly.
     */
    public StepBarBinding(LinearLayoutCompat root, Ob1StepBar stepBar, FrameLayout contentLayout) {
        this.root = root;
        this.stepBar = stepBar;
        this.contentLayout = contentLayout;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }

    /**
     * Inflates the given layout resource.
     *
     * @param inflater LayoutInflater
     * @return A new bound {@link StepBarBinding} instance.
     */
    public static StepBarBinding inflate(LayoutInflater inflater) {
        // A null parent with attach false yields a detached view whose layout params are not
        // resolved against any parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the given layout resource and binds contained views to fields.
     *
     * @param inflater LayoutInflater
     * @param parent Optional parent ViewGroup
     * @param attach true to attach inflated layout to the {@code parent}.
     * @return A new bound {@link StepBarBinding} instance.
     */
    public static StepBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflated detached first; addView follows only when attach is true, and then parent must
        // not be null.
        final View view = inflater.inflate(R.layout.customer_step_bar, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds contained views to fields.
     *
     * @param root View
     * @return A new bound {@link StepBarBinding} instance.
     */
    public static StepBarBinding bind(View root) {
        // Exception handler
        IntFunction<NullPointerException> exception = id -> {
            final String resName = root.getResources().getResourceName(id);
            return new NullPointerException("Missing required view with ID: ".concat(resName));
        };

        // Field stepBar's bound view
        Ob1StepBar stepBar;
        // Both children are required; the first one absent stops binding with an exception naming
        // its resource.
        if ((stepBar = ViewBindings.findChildViewById(root, R.id.stepBar)) == null) throw exception.apply(R.id.stepBar);

        // Field contentLayout's bound view
        FrameLayout contentLayout;
        if ((contentLayout = ViewBindings.findChildViewById(root, R.id.stepBarContent)) == null) throw exception.apply(R.id.stepBarContent);

        // The root must be a LinearLayoutCompat or this cast throws ClassCastException.
        return new StepBarBinding((LinearLayoutCompat) root, stepBar, contentLayout);
    }
}
