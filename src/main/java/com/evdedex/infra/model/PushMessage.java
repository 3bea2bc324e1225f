package com.evdedex.infra.model;

import com.evdedex.infra.CampaignInfo;

/**
 * A chat push as PushMessageParser reads it: the brand, the title and text split from the
 * "message" entry, and what the payload adds (conversation, origin, campaign, event content).
 */
public class PushMessage {

    private final String brandId;
    private String title;
    private final String message;
    private final long receivedAt = System.currentTimeMillis();
    private int badge;
    private String richMessageContent;
    private String conversationId;
    private String collapseKey;
    private String pushOrigin;
    private String transactionId;
    private String outboundMessage;
    private CampaignInfo campaignInfo;
    private Long lookBackPeriod;
    private String agentPid;

    public PushMessage(String brandId, String title, String message) {
        this.brandId = brandId;
        this.title = title;
        this.message = message;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /** The backend service that sent the push. */
    public String getType() {
        return pushOrigin;
    }

    public CampaignInfo getCampaignInfo() {
        return campaignInfo;
    }

    /** The payload's event: the structured (rich) content of the message, if any. */
    public String getRichMessageContent() {
        return richMessageContent;
    }

    /** The message text. */
    public String getMessage() {
        return message;
    }

    public String getOutboundMessage() {
        return outboundMessage;
    }

    /** Whether the campaign's look-back period (ms from receipt) has passed. */
    public boolean isLookBackPeriodOver() {
        return lookBackPeriod != null && lookBackPeriod > 0
                && System.currentTimeMillis() > receivedAt + lookBackPeriod;
    }

    public void setAgentPid(String agentPid) {
        this.agentPid = agentPid;
    }

    public void setPushOrigin(String pushOrigin) {
        this.pushOrigin = pushOrigin;
    }

    public void setCampaignInfo(CampaignInfo campaignInfo) {
        this.campaignInfo = campaignInfo;
    }

    public void setCollapseKey(String collapseKey) {
        this.collapseKey = collapseKey;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setLookBackPeriod(Long lookBackPeriod) {
        this.lookBackPeriod = lookBackPeriod;
    }

    public void setOutboundMessage(String outboundMessage) {
        this.outboundMessage = outboundMessage;
    }

    public void setRichMessageContent(String event) {
        this.richMessageContent = event;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
