/*
 * Two meta assistant modes: Priority and Select.
 */
package com.fendavel.common;

public enum EMetaAssistantMode {
	Priority, Select
}
