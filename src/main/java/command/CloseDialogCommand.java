/*
 * Closes the active dialog when it matches the requested dialog ID, sending a CloseDialogRequest
 * whose outcome goes to an optional callback. A mismatch or a missing active dialog is logged with
 * an error code, and nothing is sent.
 */
package command;

import com.evdedex.infra.errors.ErrorCode;

import app.foreground.Callback2;
import app.foreground.Executable;
import app.logging.Logger2;
import app.profile.Dialog2;
import app.profile.DialogManager;
import app.request3.CloseDialogRequest;
import handler.MessageRepository;

public class CloseDialogCommand implements Executable {
    public final DialogManager model;
    public String conversationId;
    public String dialogId;

    public CloseDialogRequest closeRequest;
    public Callback2<Integer, Exception> callback;

    public CloseDialogCommand(DialogManager model, String dialogId, String conversationId) {
        this.model = model;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
    }

    /**
     * Can be called before or after execute: a request that is already built also receives the new
     * callback.
     */
    public void setCallback(Callback2<Integer, Exception> callback) {
        this.callback = callback;
        if (closeRequest != null) {
            closeRequest.setCallback(callback);
        }
    }

    @Override
    public void execute() {

        Dialog2 dialog = model.getActiveDialog();

        if (dialog != null) {
            String dialogIdCurrent = dialog.getDialogId();
            // IDs are compared ignoring case, and the request then uses the dialog's own spelling
            // of the ID.
            if (dialogIdCurrent.equalsIgnoreCase(dialogId)) {
                // Both the command's conversation ID and the dialog's conversation ID are passed
                // on.
                closeRequest = new CloseDialogRequest(conversationId, dialogIdCurrent, dialog.getConversationId(), "Closed by Consumer");
                closeRequest.setCallback(this.callback);
                MessageRepository.getInstance().send(closeRequest);
            } else {
                Logger2.instance.error("CloseDialogCommand", ErrorCode.ERR_000000E3,
                        "The dialog with this ID (" + dialogId + ") is not an active dialog");
            }
        } else {
            Logger2.instance.error("CloseDialogCommand", ErrorCode.ERR_000000E4,
                    "No open dialog found. Aborting resolve conversation command.");
        }
    }
}
