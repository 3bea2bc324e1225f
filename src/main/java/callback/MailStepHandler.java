package callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Carries the end of a mail task from the task's thread to the step executor's looper.
 */
public class MailStepHandler extends Handler {

    private static final int MESSAGE_FINISHED = 1;

    private final MailStepListener listener;

    public MailStepHandler(MailStepListener listener, Looper looper) {
        super(looper);
        this.listener = listener;
    }

    /** Called from the task's thread once the KPI is complete */
    public void notifyFinished() {
        sendEmptyMessage(MESSAGE_FINISHED);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MESSAGE_FINISHED) {
            listener.finishStep();
        }
    }
}
