/*
 * Four co-browsing states: IDLE, ERROR, ACTIVE and DISABLED.
 */
package com.fendavel.common;

public enum ELiveChatCoBrowsingStatus {
	IDLE, ERROR, ACTIVE, DISABLED
}
