/*
 * Three bot personalities; all is an EnumSet of every constant.
 */
package com.fendavel.common;

import java.util.EnumSet;

public enum EBotPersonality {

	SOCIAL, PUBLIC, PRIVATE;

	public static final EnumSet<EBotPersonality> all = EnumSet.allOf(EBotPersonality.class);

}
