/*
 * Two-valued outcome of a message: failed or succeeded.
 */
package com.v3d.zalveren.internal.provider.impl.mms.enums;

/**
 * Message status
 */
public enum MessageStatus {

    MessageFailed,
    MessageSucceeded
}
