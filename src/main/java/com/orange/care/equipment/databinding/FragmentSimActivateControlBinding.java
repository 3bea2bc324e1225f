package com.orange.care.equipment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.care.equipment.R;
import com.orange.ob1.ui.Ob1MessageView;
import com.orange.ob1.ui.Ob1RadioButtonList;

/**
 * Binds the SIM activation check: the line number, the yes and no choices, the help message shown
 * on no, and the validate and cancel buttons.
 */
public final class FragmentSimActivateControlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView lineNumberText;

    @NonNull
    public final Ob1RadioButtonList simActivateControlFragmentYes;

    @NonNull
    public final Ob1RadioButtonList simActivateControlFragmentNo;

    @NonNull
    public final Ob1MessageView messageView;

    @NonNull
    public final Button btValidate;

    @NonNull
    public final Button btCancel;

    private FragmentSimActivateControlBinding(@NonNull LinearLayout rootView, @NonNull TextView lineNumberText,
            @NonNull Ob1RadioButtonList simActivateControlFragmentYes,
            @NonNull Ob1RadioButtonList simActivateControlFragmentNo, @NonNull Ob1MessageView messageView,
            @NonNull Button btValidate, @NonNull Button btCancel) {
        this.rootView = rootView;
        this.lineNumberText = lineNumberText;
        this.simActivateControlFragmentYes = simActivateControlFragmentYes;
        this.simActivateControlFragmentNo = simActivateControlFragmentNo;
        this.messageView = messageView;
        this.btValidate = btValidate;
        this.btCancel = btCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSimActivateControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sim_activate_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSimActivateControlBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.sim_activate_control_line_number;
            TextView lineNumberText = ViewBindings.findChildViewById(rootView, id);
            if (lineNumberText == null) {
                break missingId;
            }
            id = R.id.sim_activate_control_yes;
            Ob1RadioButtonList yes = ViewBindings.findChildViewById(rootView, id);
            if (yes == null) {
                break missingId;
            }
            id = R.id.sim_activate_control_no;
            Ob1RadioButtonList no = ViewBindings.findChildViewById(rootView, id);
            if (no == null) {
                break missingId;
            }
            id = R.id.sim_activate_control_message;
            Ob1MessageView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }
            id = R.id.sim_activate_control_validate;
            Button btValidate = ViewBindings.findChildViewById(rootView, id);
            if (btValidate == null) {
                break missingId;
            }
            id = R.id.sim_activate_control_cancel;
            Button btCancel = ViewBindings.findChildViewById(rootView, id);
            if (btCancel == null) {
                break missingId;
            }
            return new FragmentSimActivateControlBinding((LinearLayout) rootView, lineNumberText, yes, no, messageView,
                    btValidate, btCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
