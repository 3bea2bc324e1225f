package com.v3d.zalveren.internal.provider.impl.mms.enums;

/**
 * Message types, each with the authority of its content provider (content://mms/...).
 */
public enum MessageType {

    SMS("sms"),
    MMS("mms");

    private final String mPath;

    MessageType(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
