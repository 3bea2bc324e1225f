package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import java.util.function.IntFunction;

import com.orange.orangeetmoi.R;
import app.binding2.LinkButtonBarBinding;

/**
 * TextInputBinding class was generated from `textInput` layout resource.
 */
public final class TextInputBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final AppCompatEditText editText;
    public final TextInputLayout inputLayout;
    public final LinkButtonBarBinding includedBinding;

    public TextInputBinding(LinearLayoutCompat root, AppCompatEditText editText, TextInputLayout inputLayout, 
            LinkButtonBarBinding includedBinding) {
        this.root = root;
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.includedBinding = includedBinding;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }

    /**
     * Inflates the given layout resource and binds contained views to fields.
     *
     * @param inflater LayoutInflater
     * @param parent Optional parent ViewGroup
     * @param attach true to attach inflated layout to the {@code parent}.
     * @return A new bound {@link TextInputBinding} instance.
     */
    public static TextInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflates without attaching so the root can be added separately below; when attach is
        // true, parent must be non-null or addView throws.
        final View view = inflater.inflate(R.layout.customer_text_input, parent, false);
        if (attach) {
            parent.addView(view);
        }
        // All required children are looked up after inflation, so a missing ID surfaces here as a
        // NullPointerException.
        return bind(view);
    }

    /**
     * Binds contained views to fields.
     *
     * @param root View
     * @return A new bound {@link TextInputBinding} instance.
     */
    public static TextInputBinding bind(View root) {
        // Exception handler
        IntFunction<NullPointerException> exception = id -> {
            // The message uses the resource name rather than the raw integer so a missing view can
            // be identified from the log.
            final String resName = root.getResources().getResourceName(id);
            return new NullPointerException("Missing required view with ID: ".concat(resName));
        };

        // Field editText's bound view
        AppCompatEditText editText;
        // Lookup is limited to descendants of root; a view with the same ID elsewhere in the
        // hierarchy is not found.
        if ((editText = ViewBindings.findChildViewById(root, R.id.textInputEditText)) == null) throw exception.apply(R.id.textInputEditText);

        // Field inputLayout's bound view
        TextInputLayout inputLayout;
        if ((inputLayout = ViewBindings.findChildViewById(root, R.id.textInputLayout)) == null) throw exception.apply(R.id.textInputLayout);

        // Field includedBinding's bound view
        LinkButtonBarBinding includedBinding;
        View includedView;
        // The included bar is bound through its own binding, so its children must also be present
        // or that bind call fails first.
        if ((includedView = ViewBindings.findChildViewById(root, R.id.textInputLinkBar)) != null) {
            includedBinding = LinkButtonBarBinding.bind(includedView);
        }
        else throw exception.apply(R.id.textInputLinkBar);

        // The cast assumes the layout root is a LinearLayoutCompat; any other root type throws
        // ClassCastException.
        return new TextInputBinding((LinearLayoutCompat) root, editText, inputLayout, includedBinding);
    }
}
