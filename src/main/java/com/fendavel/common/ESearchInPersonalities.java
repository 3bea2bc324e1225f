package com.fendavel.common;

import com.fendavel.common.utils.DHashSet;

public enum ESearchInPersonalities {
	/**
	 * None passes no arguments, so its personality set is built from an empty array.
	 */
	None, All(EBotPersonality.PUBLIC, EBotPersonality.PRIVATE, EBotPersonality.SOCIAL), NotSocial(EBotPersonality.PUBLIC,
			EBotPersonality.PRIVATE);

	private DHashSet<EBotPersonality> personalities;


	/**
	 * The constructor to inject the personalities for each value this enum has
	 */
	private ESearchInPersonalities(EBotPersonality... personalities) {
		// Each constant receives its own set, built from the varargs array.
		this.personalities = new DHashSet<EBotPersonality>(personalities);
	}
}
