/*
 * Special actions for a talk response, parsed from their constant names.
 */
package com.fendavel.chat.responses;

import com.fendavel.utils.StringUtils;

public enum EChatTalkResponseSpecialAction {

	StartPolling,
	EndPolling,
	StartWaitingQueue,
	LeaveWaitingQueue;
	
	/**
	 * Input that StringUtils.isEmpty accepts gives null. Any other text must match a constant name
	 * exactly, case included, or valueOf throws IllegalArgumentException.
	 */
	public static EChatTalkResponseSpecialAction fromString(String action) {
		return StringUtils.isEmpty(action) ? null : EChatTalkResponseSpecialAction.valueOf(action);
	}

}
