package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.orange.orangeetmoi.R;

/**
 * Tells the consumer that the chat session expired.
 */
public class ConversationInfoDialog extends DialogFragment {

    public static ConversationInfoDialog newInstance() {
        return new ConversationInfoDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.lp_session_expired_title)
                .setMessage(R.string.lp_session_expired_message)
                .setPositiveButton(R.string.lp_ok, null)
                .create();
    }
}
