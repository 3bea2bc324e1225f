package links;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import app.adapter.ContextualActionBase;

/**
 * Opens the links of a message bubble, except while messages are being selected (the contextual
 * action is on): then a tap selects the message and no link opens.
 */
public class ActionMovementMethod extends LinkMovementMethod {

    private final ContextualActionBase actionHandler;

    public ActionMovementMethod(ContextualActionBase actionHandler) {
        this.actionHandler = actionHandler;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (actionHandler != null && actionHandler.isContextual() && actionHandler.isActive()) {
            return false;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
