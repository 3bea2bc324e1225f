package monitoring;

import com.evdedex.infra.Infra;
import com.evdedex.infra.analytics.EventName;
import com.evdedex.infra.auth.LPAuthenticationType;

import app.analytics2.AnalyticsEvent2;
import app.analytics2.EventProperty;

import linkpreview.OnPushClickListener;

/**
 * Reports that an outbound campaign message was shown in the conversation, as a
 * show-proactive-message analytics event.
 */
public class CampaignReporter {

    public static class Holder {
        public static final CampaignReporter instance = new CampaignReporter();
    }

    public void reportCampaignShown(LPAuthenticationType authType, String campaignData, boolean isRichContent, String campaignId) {
        Infra.instance.getAnalyticsService().logUserEvent(new AnalyticsEvent2(
                EventName.ConsumerAction.SHOW_PROACTIVE_MESSAGE_IN_CONVERSATION,
                new EventProperty("auth_type", authType),
                new EventProperty("language", OnPushClickListener.getInstance().getLanguage()),
                new EventProperty("campaign_data", campaignData),
                new EventProperty("richContent", isRichContent),
                new EventProperty("transaction_id", campaignId)));
    }
}
