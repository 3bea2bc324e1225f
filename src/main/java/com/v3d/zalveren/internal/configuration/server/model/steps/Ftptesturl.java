/*
 * Describes one transfer target of a test step as read from JSON: URL, login, password, size,
 * timeout, and raw direction and bearer strings. The direction and bearer strings are not returned
 * as stored. getDirection turns the direction code into an EQDirection, and getBearer hands the
 * bearer text to NetworkGenerationMapper. The other getters return the stored values unchanged.
 */
package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import app.net2.EnumMappers.NetworkGenerationMapper;

public class Ftptesturl {

    @SerializedName("direction")
    @Expose
    private String direction = "";
    @SerializedName("bearer")
    @Expose
    private String bearer;
    @SerializedName("login")
    @Expose
    private String login;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("size")
    @Expose
    private int size;
    @SerializedName("timeout")
    @Expose
    private int timeout;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Direction
     *
     * @return
     */
    public EQDirection getDirection() {
        // UNKNOWN is the fallback for any text other than the two codes, including the empty
        // default. equalsIgnoreCase returns false for a null argument, so a null direction also
        // ends here.
        EQDirection eqDirection = EQDirection.UNKNOWN;
        // Matching ignores case, so "DO" or "Do" gives INCOMING and "Up" gives OUTGOING.
        if ("do".equalsIgnoreCase(direction)) {
            eqDirection = EQDirection.INCOMING;
        } else if ("up".equalsIgnoreCase(direction)) {
            eqDirection = EQDirection.OUTGOING;
        }
        return eqDirection;
    }

    /**
     * Bearer
     *
     * @return
     */
    public EQNetworkDetailedGeneration getBearer() {
        // Converts the stored raw text on every call; no converted value is kept.
        return NetworkGenerationMapper.toNetworkDetailedGeneration(bearer);
    }

    /**
     * Login
     *
     * @return
     */
    public String getLogin() {
        return login;
    }

    /**
     * Password
     *
     * @return
     */
    public String getPassword() {
        return password;
    }

    /**
     * Size of the file
     *
     * @return
     */
    public int getSize() {
        return size;
    }

    /**
     * Timeout
     *
     * @return
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Server URL
     *
     * @return
     */
    public String getUrl() {
        return url;
    }

}
