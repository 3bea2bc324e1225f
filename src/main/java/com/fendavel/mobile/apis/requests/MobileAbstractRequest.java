/*
 * Base for requests that can be tied to a socket: the JSON "socket" value becomes a SocketBindUUID
 * on read and is written back as its string form only when set.
 */
package com.fendavel.mobile.apis.requests;

import org.json.simple.JSONObject;

import com.fendavel.common.guid.SocketBindUUID;
import com.fendavel.mobile.apis.MobileAbstractTransport;

public abstract class MobileAbstractRequest extends MobileAbstractTransport {
    private SocketBindUUID socketBindUuid;

    public MobileAbstractRequest() {
        super();
    }

    public MobileAbstractRequest(JSONObject object) {
        this.socketBindUuid = SocketBindUUID.fromString(getString(object, "socket"));
    }

    @Override
    protected void writeParams(JSONObject object) {
        if(socketBindUuid != null) {
            object.put("socket", socketBindUuid.toString());
        }
    }
}
