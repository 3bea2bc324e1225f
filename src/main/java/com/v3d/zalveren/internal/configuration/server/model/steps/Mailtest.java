package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Mail test step: sends a mail through the outgoing server and reads it back from the incoming
 * one. Text fields default to empty and numbers to 0 when the keys are absent.
 */
public class Mailtest extends Step {

    @SerializedName("timeout")
    @Expose
    private int timeout;

    @SerializedName("password")
    @Expose
    private String password = "";

    @SerializedName("from")
    @Expose
    private String from = "";

    @SerializedName("to")
    @Expose
    private String to = "";

    @SerializedName("subject")
    @Expose
    private String subject = "";

    @SerializedName("port")
    @Expose
    private int port;

    @SerializedName("incomingserver")
    @Expose
    private String incomingserver = "";

    @SerializedName("outgoingserver")
    @Expose
    private String outgoingserver = "";

    /**
     * Size of the attachment
     */
    @SerializedName("attachment")
    @Expose
    private int attachment;

    @SerializedName("filename")
    @Expose
    private String filename = "";

    @SerializedName("content")
    @Expose
    private String content = "";

    public int getTimeout() {
        return timeout;
    }

    public String getPassword() {
        return password;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getSubject() {
        return subject;
    }

    public int getPort() {
        return port;
    }

    public String getIncomingserver() {
        return incomingserver;
    }

    public String getOutgoingserver() {
        return outgoingserver;
    }

    public int getAttachment() {
        return attachment;
    }

    public String getFilename() {
        return filename;
    }

    public String getContent() {
        return content;
    }

}
