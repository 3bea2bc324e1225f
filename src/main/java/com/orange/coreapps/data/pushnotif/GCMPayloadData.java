/*
 * A mutable Serializable bean of four String fields, msgid, msisdn, path and reqid, each marked
 * @Expose so Gson can map it. It is the type of GCMPayload's data field, and its setters store
 * values without checks.
 */
package com.orange.coreapps.data.pushnotif;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GCMPayloadData implements Serializable{

    @Expose
    private String msgid;
    @Expose
    private String msisdn;
    @Expose
    private String path;
    @Expose
    private String reqid;

    public String getMsgid() {
        return msgid;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPath() {
        return path;
    }

    public String getReqid() {
        return reqid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    @Override
    public String toString() {
        // Prints the fields in the order msgid, reqid, path, msisdn, which differs from their
        // declaration order. Null values appear as null rather than being skipped.
        return "GCMPayloadData{" +
                "msgid='" + msgid + '\'' +
                ", reqid='" + reqid + '\'' +
                ", path='" + path + '\'' +
                ", msisdn='" + msisdn + '\'' +
                '}';
    }
}
