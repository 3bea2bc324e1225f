/*
 * Four compatible solution kinds: ChatAuto, Livechat, Coupled and Vocal.
 */
package com.fendavel.common;

public enum ECompatibleSolution {
	ChatAuto, Livechat, Coupled, Vocal
	;

}
