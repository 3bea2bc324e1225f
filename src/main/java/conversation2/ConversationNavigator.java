package conversation2;

import com.evdedex.infra.messaging_ui.fragment.FeedbackFragment;

/**
 * What the conversation screen asks of the activity that hosts it: its panels, overlays and the
 * feedback screen. An activity that is no navigator gets {@link DefaultNavigator}.
 */
public interface ConversationNavigator {

    void showFeedback(boolean show, FeedbackFragment fragment);

    void onFeedbackSubmitted(FeedbackFragment fragment);

    void setAppointmentShown(boolean shown);

    void setOverlayVisible(boolean visible, String tag);

    void setPanelEnabled(boolean enabled);

    void setPanelVisible(boolean visible);

    void showPanel(boolean show, String panelName);

    /** Does nothing. */
    class DefaultNavigator implements ConversationNavigator {

        @Override
        public void showFeedback(boolean show, FeedbackFragment fragment) {
        }

        @Override
        public void onFeedbackSubmitted(FeedbackFragment fragment) {
        }

        @Override
        public void setAppointmentShown(boolean shown) {
        }

        @Override
        public void setOverlayVisible(boolean visible, String tag) {
        }

        @Override
        public void setPanelEnabled(boolean enabled) {
        }

        @Override
        public void setPanelVisible(boolean visible) {
        }

        @Override
        public void showPanel(boolean show, String panelName) {
        }
    }
}
