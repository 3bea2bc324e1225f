/*
 * Four video chat states: IDLE, ERROR, ACTIVE and DISABLED.
 */
package com.fendavel.common;

public enum ELiveChatVideoChatStatus {
	IDLE, ERROR, ACTIVE, DISABLED
}
