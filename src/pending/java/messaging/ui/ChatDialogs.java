/*
 * Shows confirmation dialogs for three conversation actions and reports failures as toasts. Each
 * show method first runs checkPreconditions and builds no dialog when it reports a problem. The
 * positive button calls a conversationController action that returns an ActionFailureReason,
 * handleFailure turns that reason into a toast, and the dialog is then dismissed; the negative
 * button only dismisses.
 */
package messaging.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.evdedex.messaging.ActionFailureReason;

import core.ConversationComponent;
import messaging3.IntegerIds2;
import messaging3.StringIds;

public class ChatDialogs {

    /**
     * Supplies both the actions and the connectionManager and conversationManager read by the
     * precondition check.
     */
    public ConversationComponent conversationController;

    public ChatDialogs(ConversationComponent conversationController) {
        this.conversationController = conversationController;
    }

    /**
     * Confirming calls sendNormalTtr, whereas the retry dialog's confirm calls sendUrgentTtr.
     */
    public void showConfirmDialog(Context context, String brandId, String convId) {
        if (checkPreconditions(convId, context)) {
            return;
        }

        new AlertDialog.Builder(context, IntegerIds2.alertDialogTheme)
                .setTitle(StringIds.confirmDialogTitle)
                .setMessage(StringIds.confirmDialogMessage)
                .setPositiveButton(StringIds.confirmButton, (dialog, which) -> onConfirmLeave(brandId, convId, context, dialog, which))
                .setNegativeButton(StringIds.cancelButton, ChatDialogs::dismissDialog)
                .show();
    }

    /**
     * Confirming calls closeDialogById with only the conversation id; no brand id is needed.
     */
    public void showRejoinDialog(Context context, String convId) {
        if (checkPreconditions(convId, context)) {
            return;
        }

        new AlertDialog.Builder(context, IntegerIds2.alertDialogTheme)
                .setTitle(StringIds.rejoinDialogTitle)
                .setMessage(StringIds.rejoinDialogMessage)
                .setPositiveButton(StringIds.rejoinButton, (dialog, which) -> onConfirmAction(convId, context, dialog, which))
                .setNegativeButton(StringIds.cancelButton, ChatDialogs::dismissRejoinDialog)
                .show();
    }

    /**
     * Reuses the confirm button label, but its positive action calls sendUrgentTtr.
     */
    public void showRetryDialog(Context context, String brandId, String convId) {
        if (checkPreconditions(convId, context)) {
            return;
        }

        new AlertDialog.Builder(context, IntegerIds2.alertDialogTheme)
                .setTitle(StringIds.retryDialogTitle)
                .setMessage(StringIds.retryDialogMessage)
                .setPositiveButton(StringIds.confirmButton, (dialog, which) -> onConfirmRetry(brandId, convId, context, dialog, which))
                .setNegativeButton(StringIds.cancelButton, ChatDialogs::dismissRetryDialog)
                .show();
    }

    private void onConfirmLeave(String brandId, String convId, Context context, DialogInterface dialog, int which) {
        ActionFailureReason failureReason = conversationController.sendNormalTtr(brandId, convId);
        handleFailure(context, failureReason);
        // Dismissal follows handleFailure, so a failure toast appears and the dialog closes either
        // way.
        dialog.dismiss();
    }

    private void onConfirmAction(String convId, Context context, DialogInterface dialog, int which) {
        ActionFailureReason failureReason = conversationController.closeDialogById(convId);
        handleFailure(context, failureReason);
        dialog.dismiss();
    }

    /**
     * The three static dismiss handlers are identical and only close the dialog; they match the
     * click-listener shape so they can be passed as method references.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissRejoinDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void dismissRetryDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onConfirmRetry(String brandId, String convId, Context context, DialogInterface dialog, int which) {
        ActionFailureReason failureReason = conversationController.sendUrgentTtr(brandId, convId);
        handleFailure(context, failureReason);
        dialog.dismiss();
    }

    /**
     * Returns true when the caller must abort, not when the checks pass. Connectivity is tested
     * first, so a disconnected, inactive conversation shows only the no-network toast.
     */
    public final boolean checkPreconditions(String convId, Context context) {
        if (!conversationController.connectionManager.isConnected(convId)) {
            showNoNetworkToast(context);
            return true;
        }

        if (!conversationController.conversationManager.isConversationActive(convId)) {
            showNotActiveToast(context);
            return true;
        }
        return false;
    }

    /**
     * A null reason means success and shows nothing; a reason with no matching case is also
     * silent.
     */
    public final void handleFailure(Context context, ActionFailureReason failureReason) {
        if (failureReason == null) {
            return;
        }
        switch (failureReason) {
            case NO_NETWORK:
                showNoNetworkToast(context);
                break;
            case NOT_ACTIVE:
                showNotActiveToast(context);
                break;
            case POST_SURVEY_IN_PROGRESS:
                showPostSurveToast(context);
                break;
        }
    }

    /**
     * Each toast shows its StringIds text for the long duration.
     */
    public final void showPostSurveToast(Context context) {
        Toast.makeText(context, StringIds.postSurveyInProgress, Toast.LENGTH_LONG).show();
    }


    public final void showNotActiveToast(Context context) {
        Toast.makeText(context, StringIds.conversationNotActive, Toast.LENGTH_LONG).show();
    }

    public final void showNoNetworkToast(Context context) {
        Toast.makeText(context, StringIds.noNetworkConnection, Toast.LENGTH_LONG).show();
    }
}
