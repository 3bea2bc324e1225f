/*
 * A mutable Serializable bean whose four @Expose fields let Gson map a body, an icon, a title and
 * a nested GCMPayloadData object. The getters and setters only read or replace these fields and do
 * no checks.
 */
package com.orange.coreapps.data.pushnotif;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GCMPayload implements Serializable{

    @Expose
    private String body;
    @Expose
    private GCMPayloadData data;
    @Expose
    private String icon;
    @Expose
    private String title;

    public String getBody() {
        return body;
    }

    public GCMPayloadData getData() {
        return data;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setData(GCMPayloadData data) {
        this.data = data;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Builds a debug string in the order body, title, icon, data. The data part comes from
        // GCMPayloadData.toString, and any null field prints as the text null.
        return "GCMPayload{" +
                "body='" + body + '\'' +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", data=" + data +
                '}';
    }
}
