/*
 * One target of a throughput step, read from JSON: URL, size, timeout, integer codes for content
 * type, socket and type, and raw direction and bearer strings. getDirection and getBearer convert
 * those two strings on each call, the first by matching fixed codes and the second through
 * NetworkGenerationMapper. Every other getter returns the stored value. Direction handling matches
 * Ftptesturl.
 */
package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import app.net2.EnumMappers.NetworkGenerationMapper;

/**
 * Model for the throughputtesturl tag
 */
public class Throughputtesturl {

    @SerializedName("direction")
    @Expose
    private String direction = "";
    @SerializedName("bearer")
    @Expose
    private String bearer;
    @SerializedName("contenttype")
    @Expose
    private int contenttype;
    @SerializedName("size")
    @Expose
    private int size;
    @SerializedName("socket")
    @Expose
    private int socket;
    @SerializedName("timeout")
    @Expose
    private int timeout;
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Direction
     * @return
     */
    public EQDirection getDirection() {
        // UNKNOWN covers any other text, including the empty default. A null direction also lands
        // here, because equalsIgnoreCase returns false for null.
        EQDirection eqDirection = EQDirection.UNKNOWN;
        // Case-insensitive match, so "DO" gives INCOMING and "UP" or "up" gives OUTGOING.
        if("do".equalsIgnoreCase(direction)) {
            eqDirection = EQDirection.INCOMING;
        } else if("up".equalsIgnoreCase(direction)) {
            eqDirection = EQDirection.OUTGOING;
        }
        return eqDirection;
    }

    /**
     * bearer
     * @return
     */
    public EQNetworkDetailedGeneration getBearer() {
        // The raw bearer text is mapped again on every call and never cached.
        return NetworkGenerationMapper.toNetworkDetailedGeneration(bearer);
    }

    /**
     * contentType
     * @return
     */
    public int getContenttype() {
        return contenttype;
    }

    /**
     * size
     * @return
     */
    public int getSize() {
        return size;
    }

    /**
     * socket
     * @return
     */
    public int getSocket() {
        return socket;
    }

    /**
     * timeout
     * @return
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * type
     * @return
     */
    public int getType() {
        return type;
    }

    /**
     * url
     * @return
     */
    public String getUrl() {
        return url;
    }

}
