package com.fendavel.common.ints;

import com.fendavel.common.ECompatibleSolution;
import com.fendavel.common.StackException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Identifying the different solutions used in a chat
 * 
 * 
 *
 */
public final class SolutionUsedId extends AbstractInt<SolutionUsedId> {

	/**
	 * Logger
	 */
	private static final Logger LOG4 = LoggerFactory.getLogger(SolutionUsedId.class);

	
	/***
	 * Assistant id
	 */
	public static final SolutionUsedId ASSISTANT = new SolutionUsedId(1, "ASSISTANT", ECompatibleSolution.ChatAuto);
	
	/***
	 * Livechat id
	 */
	public static final SolutionUsedId LIVECHAT = new SolutionUsedId(2, "LIVECHAT", ECompatibleSolution.Livechat);
	
	/***
	 * Coupled assistant and livechat id
	 */
	public static final SolutionUsedId ASSISTANT_AND_LIVECHAT = new SolutionUsedId(3, "ASSISTANT_AND_LIVECHAT", ECompatibleSolution.Coupled);
	
	/***
	 * Fieldbox id
	 */
	public static final SolutionUsedId FIELDBOX = new SolutionUsedId(4, "FIELDBOX", ECompatibleSolution.ChatAuto);
	
	/***
	 * Vocal id
	 */
	public static final SolutionUsedId VOCAL = new SolutionUsedId(5, "VOCAL", ECompatibleSolution.Vocal);
	
	/***
	 * Staticfaq id
	 */
	public static final SolutionUsedId STATICFAQ = new SolutionUsedId(6, "STATICFAQ", ECompatibleSolution.ChatAuto);
	
	/***
	 * Push Notification id
	 */
	public static final SolutionUsedId PUSH = new SolutionUsedId(7, "PUSH", null);
	
	/***
	 * Unknown solution id
	 */
	public static final SolutionUsedId UNKNOWN = new SolutionUsedId(8, "UNKNOWN", null);
	
	/***
	 * Coupled fieldbox and livechat id
	 */
	public static final SolutionUsedId FIELDBOX_AND_LIVECHAT = new SolutionUsedId(9, "FIELDBOX_AND_LIVECHAT", ECompatibleSolution.Coupled);

	/***
	 * Mobile application id
	 */
	public static final SolutionUsedId MOBILE = new SolutionUsedId(10, "MOBILE", ECompatibleSolution.ChatAuto);

	/***
	 * Solution of a request that names none: the assistant
	 */
	public static final SolutionUsedId DEFAULT = ASSISTANT;

	/***
	 * Invalid id 
	 */
	public static final SolutionUsedId INVALID = new SolutionUsedId(AbstractInt.MAX_VALUE, null, null);
	
	/***
	 * Array of all the existing solution
	 */
	public static final SolutionUsedId[] ALL_SOLUTIONS = new SolutionUsedId[] {ASSISTANT, FIELDBOX, STATICFAQ, VOCAL, LIVECHAT, ASSISTANT_AND_LIVECHAT, FIELDBOX_AND_LIVECHAT, PUSH, MOBILE, UNKNOWN};

	/***
	 * Array of all the known solutions (excluding UNKNOWN)
	 */
	public static final SolutionUsedId[] ALL_KNOWN_SOLUTIONS = new SolutionUsedId[] {ASSISTANT, FIELDBOX, STATICFAQ, VOCAL, LIVECHAT, ASSISTANT_AND_LIVECHAT, FIELDBOX_AND_LIVECHAT, PUSH, MOBILE};

	/***
	 * Array of all the existing chat solution
	 */
	private static final SolutionUsedId[] CHAT_SOLUTIONS  = new SolutionUsedId[] {ASSISTANT, FIELDBOX, STATICFAQ, VOCAL, LIVECHAT};

	/**
	 * The name of the used solution.
	 */
	private String name;
	
	/**
	 * Compatible solution
	 */
	private ECompatibleSolution compatibleSolution;
	
	/**
	 * Private, so the set of solutions is fixed to the constants above. compatibleSolution is null
	 * for PUSH and UNKNOWN, and INVALID has neither a name nor a compatible solution.
	 */
	private SolutionUsedId(final int i, final String solutionName, final ECompatibleSolution compatibleSolution) {
	    super(i);
	    this.name = solutionName;
	    this.compatibleSolution = compatibleSolution;
	}
	
	/**
     * Check if it matches an existing Solution Id
     * @param strSolutionId String
     * @return {@link SolutionUsedId} 
     */
    public static SolutionUsedId fromString(final String strSolutionId) {
        // Only ALL_SOLUTIONS is searched, so INVALID (with its null name) is never matched or
        // returned.
        for (SolutionUsedId solution : ALL_SOLUTIONS) {
            // The match is case-insensitive: "livechat" returns LIVECHAT. A null argument matches
            // nothing and falls through.
            if (solution.getName().equalsIgnoreCase(strSolutionId)) {
                return solution;
            }
        }
        
        // Default
        LOG4.error("Unknown solution id used : " + strSolutionId, new StackException());
        // Any unmatched input, including null or "INVALID", gives UNKNOWN, never null.
        return UNKNOWN;
    }
	
	
	
	
	/**
	 * @return {@link String} the name
	 */
	public String getName() {
		// Null only for INVALID; every other constant has a name.
		return this.name;
	}
}
