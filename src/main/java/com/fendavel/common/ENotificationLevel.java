package com.fendavel.common;

import com.fendavel.common.utils.DMap;

import java.util.EnumSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Level for the notification for server
 */
public enum ENotificationLevel  {
	
	/**
	 * Declaration order fixes ordinal and compareTo, so LEVEL_0 sorts lowest and LEVEL_2 highest;
	 * inserting a level shifts later ordinals.
	 */
	LEVEL_0,
	/**
	 * Grouped with these responses:
	 * <list>
	 * <item>#NAChatboxError</item>
	 * <item>#NAOperatorRemoveDialog</item>
	 * <item>#NAOperatorChangeStatusTemporarilyDisconnected</item>
	 * <item>#NAAutomaticTransferToCompetency</item>
	 * <item>#NAAutomaticTransferToCompetencyFailed</item>
	 * <item>#NAAutomaticTransferToOperator</item>
	 * <item>#NAAutomaticTransferToOperatorFailed</item>
	 * <item>#ERRApplicationException</item>
	 * </list>
	 */
	LEVEL_1,
	LEVEL_2
	;

	
	/**
	 * Generic logger instance
	 */
	private static final Logger logger = LoggerFactory.getLogger(ENotificationLevel.class); 
	
	/**
	 * List of EResponses which grouped by ENotificationLevel
	 * 
	 */
	private static final DMap<ENotificationLevel, EnumSet<EResponse>> levelResponses = new DMap<ENotificationLevel, EnumSet<EResponse>>();  
	static {
		// Only LEVEL_1 is given a response set here, so LEVEL_0 and LEVEL_2 have no entry in
		// levelResponses. This block runs after all constants exist, so LEVEL_1 is already set.
		levelResponses.put(LEVEL_1, EnumSet.of(	EResponse.NAChatboxError
												,EResponse.NAOperatorRemoveDialog
												,EResponse.NAOperatorChangeStatusTemporarilyDisconnected
												,EResponse.NAAutomaticTransferToCompetency
												,EResponse.NAAutomaticTransferToCompetencyFailed
												,EResponse.NAAutomaticTransferToOperator
												,EResponse.NAAutomaticTransferToOperatorFailed
												,EResponse.ERRApplicationException) );
	};

}
