/*
 * Holds one secure form invitation for a dialog and builds the URL that opens it. The constructor
 * takes ids and the tokenizer host from the caller and starts the status at READY. It also reads
 * language, logo hiding and fingerprint once from shared configuration. The read and write
 * one-time keys and the submission id start unset and arrive later through setters, so
 * buildFormUrl gives a complete link only after both keys are set. Status then moves through
 * setFormStatus.
 */
package com.evdedex.messaging.model;

import com.evdedex.infra.errors.ErrorCode;

import linkpreview.OnPushClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.resources6.UrlModel;

import app.resources6.ConfigKeys;

import app.logging.Logger2;

import runtimeconfig.AppEncryptionConfig;

public class Form {
    public String dialogId;
    public String conversationId;
    public String invitationId;
    public String submissionId;
    public String readOtk;
    public String writeOtk;
    public String formId;
    public String eventId;
    public int seqId;
    public String siteId;
    public String formTitle;
    public FormStatus formStatus;
    public String tokenizer;
    public String language;
    public String fingerprint;
    public boolean hideLogo;


    public Form(String dialogId, String conversationId, String invitationId, String formId, String formTitle,
                String tokenizer, String siteId, int seqId, String eventId) {
        this.dialogId = dialogId;
        this.conversationId = conversationId;
        this.invitationId = invitationId;
        this.formId = formId;
        this.formTitle = formTitle;
        this.tokenizer = tokenizer;
        this.siteId = siteId;
        this.seqId = seqId;
        // Every new form starts READY; any later state comes only through setFormStatus.
        this.formStatus = FormStatus.READY;
        this.eventId = eventId;
        // Language, logo flag and fingerprint are read once here, so later configuration changes
        // do not reach an existing form.
        language = OnPushClickListener.getInstance().getLanguage();
        hideLogo = AppEncryptionConfig.getBooleanConfig(ConfigKeys.HIDE_LOGO);
        fingerprint = AppEncryptionConfig.getStringConfig(UrlModel.FINGERPRINT_URL);
        Logger2.instance.debug("Form", "New form was created: " + this);

    }

    public String buildFormUrl() {
        String encodedCss = "";
        // The fingerprint is placed in a small JSON object under keys 1 and f, then URL-encoded so
        // that its braces and quotes travel as one parameter. For example, abc becomes
        // %7B%221%22%3A%7B%22f%22%3A%22abc%22%7D%7D.
        String decodedCss = "{\"1\":{\"f\":\"%1$s\"}}";
        String formattedCss = String.format(decodedCss, fingerprint);

        try {
            encodedCss = URLEncoder.encode(formattedCss, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger2.instance.errorWithThrowable("Form", ErrorCode.ERR_000000A3, "Unsupported URL encoding format.", e);
        }

        // The tokenizer host serves both the form page and the page redirected to after
        // submission. writeOtk goes into otk and readOtk into formOtk, while otkJson joins the
        // site and invitation ids as siteId:invitationId.
        String href = "https://" + this.tokenizer + "/pcigw/pci_dynamic_le.jsp?siteid=" + this.siteId +
                "&redirect=https://" + this.tokenizer + "/pcigw/pci_dynamic_submitted_le.html&otk=" + this.writeOtk +
                "&lang=" + getLanguage() + "&formOtk=" + this.readOtk + "&otkJson=" + this.siteId + ":" + this.invitationId + "&hideLogo=" + hideLogo + "&css=" + encodedCss;
        return href;
    }


    /**
     * Only assigns and logs; no transition is checked, so any status can replace any other.
     */
    public void setFormStatus(FormStatus formStatus) {
        Logger2.instance.debug("Form", "jordan setFormStatus: " + formStatus + " invId: " + invitationId);
        this.formStatus = formStatus;

    }

    public String getConversationId() {
        return conversationId;
    }

    public String getDialogId() {
        return dialogId;
    }

    public String getEventId() {
        return eventId;
    }

    public FormStatus getStatus() {
        return formStatus;
    }

    public String getFormTitle() {
        return formTitle;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public String getLanguage() {
        return language;
    }

    public int getSeqId() {
        return seqId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSubmissionId() {
        return submissionId;
    }

    public void setReadOtk(String readOtk) {
        this.readOtk = readOtk;
    }

    public void setSubmissionId(String submissionId) {
        this.submissionId = submissionId;
    }

    public void setWriteOtk(String writeOtk) {
        this.writeOtk = writeOtk;
    }

    /**
     * Leaves out fingerprint and hideLogo.
     */
    @Override
    public String toString() {
        return "Form {" +
                "mDialogId='" + dialogId + '\'' +
                ", mInvitationId='" + invitationId + '\'' +
                ", mSubmissionId='" + submissionId + '\'' +
                ", mReadOTK='" + readOtk + '\'' +
                ", mWriteOTK='" + writeOtk + '\'' +
                ", mFormId='" + formId + '\'' +
                ", mEventId='" + eventId + '\'' +
                ", mSeqId=" + seqId +
                ", mSiteId='" + siteId + '\'' +
                ", mFormTitle='" + formTitle + '\'' +
                ", mFormStatus=" + formStatus +
                ", mTokenizer='" + tokenizer + '\'' +
                ", mLang='" + language + '\'' +
                '}';
    }

    /**
     * Lifecycle states of a form; this class itself only ever sets READY.
     */
    public enum FormStatus {
        READY,
        VIEWED,
        SUBMITTED,
        ERROR,
        ABORTED,
        EXPIRED,
        COMPLETED
    }
}
