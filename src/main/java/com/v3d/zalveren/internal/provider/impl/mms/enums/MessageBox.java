/*
 * Lists three message boxes, each tied to a path name and a direction: inbox is incoming, outbox
 * and sent are outgoing.
 */
package com.v3d.zalveren.internal.provider.impl.mms.enums;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;

/**
 * message boxes
 */
public enum MessageBox {

    Inbox("inbox", EQDirection.INCOMING),
    Outbox("outbox", EQDirection.OUTGOING),
    Sent("sent", EQDirection.OUTGOING);

    private EQDirection mDirection;
    private String mPath;

    MessageBox(String path, EQDirection direction) {

        mPath = path;
        mDirection = direction;
    }

    public EQDirection getDirection() {
        return mDirection;
    }

    public String getPath() {
        return mPath;
    }
}
