package com.v3d.zalveren.internal.configuration.server.model.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answer of a survey question, parsed by Gson.
 */
public class Answer {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("freetext")
    private boolean freetext = false;

    /**
     * Id of the question that follows this answer.
     */
    @Expose
    @SerializedName("nextquestionid")
    private int nextquestionid;

    @Expose
    @SerializedName("freesize")
    private int freeSize;

    @Expose
    @SerializedName("exitmessage")
    private String exitMessage;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isFreetext() {
        return freetext;
    }

    public int getNextquestionid() {
        return nextquestionid;
    }

    public int getFreeSize() {
        return freeSize;
    }

    public String getExitMessage() {
        return exitMessage;
    }
}
