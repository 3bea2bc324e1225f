package tasks;

import com.evdedex.messaging.model.Form;

import command.SendFormCommand;
import core.MessagingManager;
import linkpreview.CsatHelper;

/**
 * Sends a secure form submission again for a form whose messages go to another brand account
 * (the forwarding id).
 */
public class SendSecureFormTask extends SendFormCommand {

    public SendSecureFormTask(Form form, String forwardingBrandId, CsatHelper csat, MessagingManager context) {
        super(form, csat, context);
        this.accountId = forwardingBrandId;
    }
}
