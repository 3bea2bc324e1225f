/*
 * Lists three answer positions: Before, Replace and After.
 */
package com.fendavel.chat.responses;

public enum EApiRootAnswerPosition {
	
	Before,
	Replace,
	After
	
}
