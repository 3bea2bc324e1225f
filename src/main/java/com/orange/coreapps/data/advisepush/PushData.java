/*
 * A Serializable pair of a push kind and the base URL tied to it. The declared serialVersionUID
 * means Java serialization checks that value instead of one computed from the class shape.
 */
package com.orange.coreapps.data.advisepush;

import com.orange.coreapps.data.advisepush.PushResponse.PushType;

import java.io.Serializable;

public class PushData implements Serializable {
    private static final long serialVersionUID = 2280496641705881819L;
    private String baseUrl;
    private PushType type;

    /**
     * The arguments come type first and then URL, the reverse of the field order. Either may be
     * null.
     */
    public PushData(PushType type, String baseUrl) {
        this.baseUrl = baseUrl;
        this.type = type;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public PushType getType() {
        return type;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setType(PushType type) {
        this.type = type;
    }
}
