package com.v3d.zalveren.internal.configuration.server.model.event.questionnaire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of one event questionnaire. Only fields marked with Expose are read or written when
 * the Gson instance is built to require that annotation.
 */
public class EldaTix {

	
	@Expose
	@SerializedName("identifier")
	private int mIdentifier;

	/**
	 * Numeric fields absent from the JSON stay at the int default of 0.
	 */
	@Expose
	@SerializedName("validity_duration")
	private int mValidityDuration;
	
	@Expose
	@SerializedName("redisplay_delay")
	private int mRedisplayDelay;
	
	@Expose
	@SerializedName("survey_id")
	private int mSurveyId;

	/**
	 * Starts as an empty list so a config without "trigger" yields no triggers rather than null,
	 * unless JSON gives an explicit null.
	 */
	@Expose
	@SerializedName("trigger")
	private ArrayList<EldaTixTrigger> mEldaTixTriggers = new ArrayList<>();

	/**
	 * @return the eldaTixTriggers
	 */
	public ArrayList<EldaTixTrigger> getEldaTixTriggers() {
		return mEldaTixTriggers;
	}

	/**
	 * @return the identifier
	 */
	public int getIdentifier() {
		return mIdentifier;
	}


	/**
	 * @return the redisplayDelay
	 */
	public int getRedisplayDelay() {
		return mRedisplayDelay;
	}

	/**
	 * @return the surveyId
	 */
	public int getSurveyId() {
		return mSurveyId;
	}

	/**
	 * @return the validityDuration
	 */
	public int getValidityDuration() {
		return mValidityDuration;
	}

	/**
	 * @param eldaTixTriggers the eldaTixTriggers to set
	 */
	public void setEldaTixTriggers(ArrayList<EldaTixTrigger> eldaTixTriggers) {
		// Stores the caller's list itself, so later changes to it show through the getter.
		mEldaTixTriggers = eldaTixTriggers;
	}

	/**
	 * @param identifier the identifier to set
	 */
	public void setIdentifier(int identifier) {
		mIdentifier = identifier;
	}


	/**
	 * @param redisplayDelay the redisplayDelay to set
	 */
	public void setRedisplayDelay(int redisplayDelay) {
		mRedisplayDelay = redisplayDelay;
	}


	/**
	 * @param surveyId the surveyId to set
	 */
	public void setSurveyId(int surveyId) {
		mSurveyId = surveyId;
	}


	/**
	 * @param validityDuration the validityDuration to set
	 */
	public void setValidityDuration(int validityDuration) {
		mValidityDuration = validityDuration;
	}

}
