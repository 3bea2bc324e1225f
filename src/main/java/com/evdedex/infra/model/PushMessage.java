package com.evdedex.infra.model;

import com.evdedex.infra.CampaignInfo;

/**
 * A chat push as PushMessageParser reads it: the brand, the title and text split from the
 * "message" entry, and what the payload adds (conversation, origin, campaign, event content).
 * The short setters and getters are the names the parser and the requests call.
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

    public void p(String agentPid) {
        this.agentPid = agentPid;
    }

    public void q(String pushOrigin) {
        this.pushOrigin = pushOrigin;
    }

    public void r(CampaignInfo campaignInfo) {
        this.campaignInfo = campaignInfo;
    }

    public void s(String collapseKey) {
        this.collapseKey = collapseKey;
    }

    public void t(String conversationId) {
        this.conversationId = conversationId;
    }

    public void u(int badge) {
        this.badge = badge;
    }

    public void v(Long lookBackPeriod) {
        this.lookBackPeriod = lookBackPeriod;
    }

    public void w(String outboundMessage) {
        this.outboundMessage = outboundMessage;
    }

    public void x(String event) {
        this.richMessageContent = event;
    }

    public void A(String title) {
        this.title = title;
    }

    public void B(String transactionId) {
        this.transactionId = transactionId;
    }
}
