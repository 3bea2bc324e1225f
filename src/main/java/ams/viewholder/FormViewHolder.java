/*
 * Shows a form invitation as a chat row: the message body is JSON that supplies the form id,
 * invitation id and title, and the row's text and icons then show the form's status rather than
 * that body. A status reaches the display from the form store in refreshForm, from a message state
 * mapped by applyMessageState, or from a saved ordinal in restoreState. All three paths end in
 * showFormStatus, which picks either the ready view with its action button or a status label with
 * an icon. Tapping the button runs submitForm, which checks the brand's connection and the form
 * before asking the messaging manager for an upload token.
 */
package ams.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdedex.api.response.types.DeliveryStatus;
import com.evdedex.messaging.model.Form;
import com.evdedex.messaging.model.Form.FormStatus;
import com.evdedex.messaging.model.MessagingChatMessage;

import androidx.core.content.ContextCompat;
import app.adapter.AppointmentSessionHolder;
import core.MessagingManager;
import core.ServiceLocator;
import androidx.core.content.res.ResourcesCompat;
import app.logging.Logger2;
import com.orange.orangeetmoi.R;
import app.ui.ViewColorUtils;
import app.util.result.Pair2;
import app.util2.ViewUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FormViewHolder extends BaseViewHolder2 {

    /**
     * Tag passed to every log call in this holder.
     */
    public static final String TAG = "c";

    /**
     * Keyed by FormStatus name; each value pairs the label string with a drawable id for the
     * status icon. It is filled once in the constructor, and a status without an entry makes
     * showFormStatus hide the status area.
     */
    public HashMap<String, Pair2<String, Integer>> statesByName;
    public TextView titleView;
    /**
     * Read with optString, so it is empty rather than null when the JSON lacks it; submitForm
     * passes it to generateUploadToken.
     */
    public String formId;
    /**
     * Key for looking the form up in the form store, and also passed to generateUploadToken.
     */
    public String invitationId;

    public Button actionButton;
    public ImageView placeholderIcon;
    public ImageView iconView;
    public RelativeLayout statusContainer;
    public ImageView stateIcon;

    public String title;

    /**
     * Last message state set through setMessageState or restoreState; updateContentDescription
     * reads it to decide whether to add the success and entry phrases.
     */
    public MessagingChatMessage.MessageState messageState;

    public FormViewHolder(View itemView, String brandId) {
        super(itemView);
        this.iconView = itemView.findViewById(R.id.form_status_icon);
        this.stateIcon = itemView.findViewById(R.id.form_state_icon);
        this.statusContainer = itemView.findViewById(R.id.status_container);
        this.placeholderIcon = itemView.findViewById(R.id.status_placeholder_icon);
        this.titleView = itemView.findViewById(R.id.form_title);

        actionButton = itemView.findViewById(R.id.form_button);
        // The brand id is captured here so that a click can check that brand's connection in
        // submitForm.
        actionButton.setOnClickListener(v -> onFormClick(brandId, v));

        statesByName = new HashMap<>();
        // READY holds -1 instead of a drawable because showReadyState hides the status icon and
        // never reads the second value.
        statesByName.put(FormStatus.READY.name(), new Pair2<>(actionButton.getResources().getString(R.string.form_status_ready), -1));
        statesByName.put(FormStatus.ABORTED.name(), new Pair2<>(actionButton.getResources().getString(R.string.form_status_aborted), R.drawable.app_ic_form_aborted));
        // ERROR shows the same label and icon as ABORTED.
        statesByName.put(FormStatus.ERROR.name(), new Pair2<>(actionButton.getResources().getString(R.string.form_status_aborted), R.drawable.app_ic_form_aborted));
        statesByName.put(FormStatus.VIEWED.name(), new Pair2<>(actionButton.getResources().getString(R.string.form_status_processing), R.drawable.app_ic_form_undo));
        statesByName.put(FormStatus.EXPIRED.name(), new Pair2<>(actionButton.getResources().getString(R.string.form_status_expired), R.drawable.app_ic_form_undo));
        statesByName.put(FormStatus.SUBMITTED.name(), new Pair2<>(actionButton.getResources().getString(R.string.form_status_done), R.drawable.app_ic_form_submitted));

        // This runs before any message text is parsed, so invitationId and title are still unset;
        // parseFormData calls refreshForm again once they are known.
        refreshForm();
    }

    @Override
    public void updateContentDescription() {
        StringBuilder sb = new StringBuilder();
        final String format = itemView.getContext().getString(R.string.title_bar);
        String agentAvailability = getAvailabilityText();

        // Parts are joined with ". " in this order: bar title, agent name, form title, status
        // text, the optional success phrases, availability and time. The message text here is the
        // status label written by showReadyState or showStatusLabel, not the form JSON.
        sb.append(format).append(". ")
                .append(!TextUtils.isEmpty(agentName) ? agentName : "").append(". ")
                .append(title).append(". ")
                .append(messageTextView.getText()).append(". ");

        // Only READ and RECEIVED add the success and entry phrases; every other state, including
        // null, adds nothing.
        if (messageState == MessagingChatMessage.MessageState.READ || messageState == MessagingChatMessage.MessageState.RECEIVED) {
            String success = itemView.getContext().getString(R.string.success);
            String entry = itemView.getContext().getString(R.string.entry);
            sb.append(success).append(". ").append(entry).append(". ");
        }

        sb.append(agentAvailability)
                .append(". ")
                .append(timestampText);

        setAccessibilityDescription(sb.toString());
    }

    @Override
    public void setupAccessibility() {
        // Applies the form's colors to the bubble, the state icon, the title, the header and the
        // action button.
        ViewColorUtils.setGradientStroke(messageTextView, R.color.form_bubble_stroke_color, R.dimen.bubble_stroke_width);
        ViewColorUtils.setGradientBackgroundColor(messageTextView, R.color.form_bubble_background_color);
        ViewColorUtils.setGradientBackgroundColor(stateIcon, R.color.form_state_icon_color);
        ViewColorUtils.setTextColor(titleView, R.color.form_title_text_color);
        ViewColorUtils.setLinkTextColor(messageTextView, R.color.form_bubble_link_color);
        ViewColorUtils.setTextColor(headerView, R.color.form_header_text_color);
        ViewColorUtils.setTextColor(actionButton, R.color.form_button_text_color);
        ViewColorUtils.setGradientBackgroundColor(actionButton, R.color.form_button_background_color);
    }

    @Override
    public void setMessageText(String text, boolean isAllowHyper) {
        try {
            // The text is form JSON and is never shown as-is. On a parse error only a warning is
            // logged: fields assigned before the failing key keep their new values, and
            // refreshForm is not reached.
            parseFormData(text);
        } catch (JSONException e) {
            Logger2.INSTANCE.warnWithException(TAG, "cannot parse form data", e);
        }
    }

    /**
     * Updates the row first, then records ABORTED for the form in the message store.
     */
    public final void abortForm(Form form) {
        showFormStatus(FormStatus.ABORTED);
        ServiceLocator.getInstance().getMessagingManager().messages.updateFormStatus(form, DeliveryStatus.ABORTED);
    }

    @Override
    public void restoreState(Bundle bundle, AppointmentSessionHolder appointmentSessionHolder) {
        super.restoreState(bundle, appointmentSessionHolder);
        // Without a saved state, only the base restore applies.
        if (bundle == null || bundle.getSerializable("EXTRA_MESSAGE_STATE") == null) {
            return;
        }
        // The saved value is the ordinal of a MessageState
        int stateIndex = (Integer) bundle.getSerializable("EXTRA_MESSAGE_STATE");
        // A saved READ leaves the display and messageState untouched, and any other ordinal is
        // shown and stored; for example, a saved VIEWED ordinal shows the processing label with
        // the undo icon.
        if (stateIndex == MessagingChatMessage.MessageState.READ.ordinal()) {
            return;
        } else {
            applyMessageState(stateIndex);
            messageState = MessagingChatMessage.MessageState.values()[stateIndex];
            updateContentDescription();
        }
    }

    public final void applyMessageState(int stateIndex) {
        // stateIndex must be a valid ordinal, or the array lookup throws.
        MessagingChatMessage.MessageState messageState = MessagingChatMessage.MessageState.values()[stateIndex];
        FormStatus status;
        // States without a case, such as READ and RECEIVED, fall through to ABORTED; updateState
        // handles those two before it gets here.
        switch (messageState) {
            case PENDING:
                status = FormStatus.READY;
                break;
            case VIEWED:
                status = FormStatus.VIEWED;
                break;
            case SUBMITTED:
                status = FormStatus.SUBMITTED;
                break;
            case ERROR:
                status = FormStatus.ERROR;
                break;
            case EXPIRED:
                status = FormStatus.EXPIRED;
                break;
            default:
                status = FormStatus.ABORTED;
                break;
        }
        Logger2.INSTANCE.debug(TAG, "convertState state: " + stateIndex + " formState: " + status.name());
        showFormStatus(status);
    }

    public final void submitForm(Context context, String brandId) {
        MessagingManager messagingManager = ServiceLocator.getInstance().getMessagingManager();
        // The socket must be open and the connection must be up; if either check fails, a toast
        // asks the user to reconnect and the button stays as it was.
        boolean isConnected = messagingManager.connectionManager.isSocketOpen(brandId)
                && messagingManager.connectionManager.isConnected(brandId);

        if (!isConnected) {
            Toast.makeText(context, R.string.connection_error_reconnect, Toast.LENGTH_LONG).show();
            return;
        }

        // The spinner replaces the button before the lookup, so the row shows processing during a
        // later abort or the upload request.
        setActionsVisible(false);

        Form form = messagingManager.messages.formStore.getForm(invitationId);
        // A missing form and a closed dialog both show the closed-conversation toast and mark the
        // row ABORTED.
        if (form == null) {
            Logger2.INSTANCE.warn(TAG, "form not found");
            Toast.makeText(context, R.string.state_conversation_closed_message, Toast.LENGTH_LONG).show();
            abortForm(form);

        } else if (messagingManager.isDialogClosed(form.getDialogId())) {
            Toast.makeText(context, R.string.state_conversation_closed_message, Toast.LENGTH_LONG).show();
            abortForm(form);

        } else {
            // An upload token is requested only when the connection is up, the form exists and its
            // dialog is open.
            messagingManager.generateUploadToken(formId, brandId, invitationId);
        }
    }

    public final void parseFormData(String message) throws JSONException {
        JSONObject object = new JSONObject(message);

        // optString gives an empty string for a missing formId, whereas getString throws when
        // invitationId or title is missing.
        formId = object.optString("formId");
        invitationId = object.getString("invitationId");
        title = object.getString("title");
        // Reloads the status from the store now that invitationId and title are set.
        refreshForm();
    }

    public final void refreshForm() {
        MessagingManager messagingManager = ServiceLocator.getInstance().getMessagingManager();

        // When the store has no form for this invitation, the status display is left as it was and
        // only the title is refreshed.
        Form form = messagingManager.messages.formStore.getForm(invitationId);
        if (form != null) {
            showFormStatus(form.getStatus());
        }

        titleView.setText(title);
        disableAccessibilityFocus(titleView);
        titleView.setOnClickListener(null);
    }

    public final void showFormStatus(FormStatus state) {
        // A null status changes nothing.
        if (state == null) return;

        String name = state.name();
        // Example: SUBMITTED is in the map and is not READY, so showStatusLabel shows the done
        // label with the submitted icon.
        if (!statesByName.containsKey(name)) {
            Logger2.INSTANCE.warn(TAG, "No such state!");
            statusContainer.setVisibility(View.GONE);
        } else {
            if (state.equals(FormStatus.READY)) {
                showReadyState();
            } else {
                showStatusLabel(name);
            }
        }
    }

    public final void showStatusLabel(String name) {
        // name must be a key of statesByName; showFormStatus checks this before it calls here.
        messageTextView.setText(statesByName.get(name).first);
        stateIcon.setImageDrawable(ResourcesCompat.getDrawable(iconView.getResources(), R.drawable.app_ic_form_closed, iconView.getContext().getTheme()));
        stateIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.form_state_icon_color));
        iconView.setImageDrawable(ResourcesCompat.getDrawable(iconView.getResources(), statesByName.get(name).second, iconView.getContext().getTheme()));
        iconView.setVisibility(View.VISIBLE);
        // Hiding the status container removes both the action button and the processing spinner
        // for finished states.
        statusContainer.setVisibility(View.GONE);
    }

    public final void showReadyState() {
        // Shows the ready label, a circle state icon and the action button, and hides the status
        // icon.
        messageTextView.setText(statesByName.get(FormStatus.READY.name()).first);
        disableAccessibilityFocus(messageTextView);
        stateIcon.setImageDrawable(iconView.getResources().getDrawable(R.drawable.app_ic_form_circle));
        stateIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.form_state_icon_color));
        iconView.setVisibility(View.GONE);
        setActionsVisible(true);
    }

    public void updateState(MessagingChatMessage.MessageState messageState) {
        // READ and RECEIVED go straight to the ready view, because applyMessageState would map
        // them to ABORTED.
        if (messageState == MessagingChatMessage.MessageState.READ || messageState == MessagingChatMessage.MessageState.RECEIVED) {
            showReadyState();
            return;
        }
        applyMessageState(messageState.ordinal());
    }

    public final void setActionsVisible(boolean isVisible) {
        // The container is always made visible; the button and the placeholder then swap places.
        statusContainer.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps each view's space, so swapping them does not shift the
        // layout.
        actionButton.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        placeholderIcon.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);

        // The rotating processing image is set on the placeholder only when the button is hidden.
        if (!isVisible) ViewUtils.setRotatingImage(placeholderIcon, R.drawable.app_processing);
    }

    private void onFormClick(String brandId, View v) {
        submitForm(v.getContext(), brandId);
    }

    public final void disableAccessibilityFocus(View v) {
        // Replaces any existing delegate; each time the node info is built, the view reports that
        // it does not hold accessibility focus.
        v.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setAccessibilityFocused(false);
            }
        });
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Only stores the state; the spoken description changes on the next updateContentDescription
     * call.
     */
    public void setMessageState(MessagingChatMessage.MessageState messageState) {
        this.messageState = messageState;
    }
}
