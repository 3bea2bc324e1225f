/*
 * Wraps a layout whose root view is itself the message view, so binding needs no child lookups.
 */
package app.ui.form;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.orange.ob1.ui.Ob1MessageView;

public final class MessageBinding implements ViewBinding {
    public final Ob1MessageView messageView;

    public MessageBinding(Ob1MessageView messageView) {
        this.messageView = messageView;
    }

    public static MessageBinding bind(View rootView) {
        // Null throws with the message rootView; a view of another type throws ClassCastException
        // at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new MessageBinding((Ob1MessageView) rootView);
    }

    @Override
    public Ob1MessageView getRoot() {
        return messageView;
    }
}
