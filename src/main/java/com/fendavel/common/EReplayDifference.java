package com.fendavel.common;

/**
 * Generic type of differences in dialog replay scenario. 
 */
public enum EReplayDifference {
	
	NoDifference, // no difference was found in the replay
	/**
	 * The difference kinds below name which part of a replayed answer diverged.
	 */
	BotAnswerDifference,
	BusinessAnswerDifference,
	MatchedActionDifference,
	ResponseTypeDifference

}
