package com.fendavel.common.ints;

/**
 * Survey Id
 * 
 *
 */
public class SurveyId extends AbstractInt<SurveyId>{

	/**
	 * NONE value of the ID.
	 */
	public static final SurveyId NONE = new SurveyId(-1);
	
	/**
	 * Default value of the ID.
	 */
	public static final SurveyId DEFAULT = new SurveyId(0);

	/**
	 * Constructor on int value
	 * @param i value
	 */
	public SurveyId(final int i) {
		// Unlike the other ids in this package, this constructor is not deprecated.
		super(i);
	}
	
	
}
