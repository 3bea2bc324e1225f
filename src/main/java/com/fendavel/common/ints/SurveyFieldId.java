package com.fendavel.common.ints;

/**
 * Field id type
 * 
 *
 */
public class SurveyFieldId extends AbstractInt<SurveyFieldId>{

	/**
	 * NONE value of the ID.
	 */
	public static final SurveyFieldId NONE = new SurveyFieldId(-1);
	
	/**
	 * Default value of the ID.
	 */
	public static final SurveyFieldId DEFAULT = new SurveyFieldId(0);
	
	/**
     * @param i value
     */
    @Deprecated
    public SurveyFieldId(final int i) {
        super(i);
    }
    
    /**
     * Check if the String is a valid SurveyFieldId and return a SurveyFieldId
     * of the String
     * 
     * @param s String
     * @return SurveyFieldId
     */
    public static SurveyFieldId fromString(final String s) {
        // Returns null instead of an id when isInvalidNumber rejects s. Otherwise the text is
        // parsed as a decimal int, e.g. "42" gives id 42.
        return isInvalidNumber(s) ? null : new SurveyFieldId(Integer.valueOf(s).intValue());
    }
	
}
