package com.v3d.zalveren.internal.survey.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.result.data.EQQuestionAnswerData;
import com.v3d.zalveren.external.manager.survey.EQSurvey;

import java.io.Serializable;
import java.util.ArrayList;

import app.net2.StringUtils;

public class EQSurveyImpl implements Serializable, EQSurvey {

	/**
	 * The unique survey identifier.
	 */
	private int mId = 0;
	
	/**
	 * The survey unique identifier.
	 */
	private int mUniqueId = 0;
	
	/**
	 * The survey object .
	 */
	private EQSurveyInternal mSurvey = null;
	
	/**
	 * the survey state.
	 */
	private boolean isCompleted = false;
	
	/**
	 * Event questionnaire identifier.
	 */
	private int mEldaTixIdentifier = -1;
	
	/**
	 * The survey Request Code 
	 */
	private int mRequestCode ;
	
	/**
	 * The list of all question answer set.
	 */
	private final ArrayList<EQQuestionAnswerData> mQuestionAnswerList = new ArrayList<EQQuestionAnswerData>();

	/**
	 * The scenario identifier.
	 */
	private long mScenarioId;
	
	/**
	 * Class constructor.
	 */
	public EQSurveyImpl() {}
	
	/**
	 * Class constructor.
	 * @param id The survey identifier.
	 */
	public EQSurveyImpl(int id, EQSurveyInternal mSurvey) {
		// mSurvey must not be null; an IllegalArgumentException is thrown before any field is set.
		// The id is not checked.
		this();
		//Check if null aren't passed as parameter.
		if(mSurvey == null) 
			throw new IllegalArgumentException();
		
		mId = id;
		this.mSurvey = mSurvey;
	}
	
	/**
	 * Same checks as the two-argument constructor, and the request code is stored as well.
	 */
	public EQSurveyImpl(int id, EQSurveyInternal mSurvey,int pRequestCode) {
		this(id,mSurvey);
		mRequestCode=pRequestCode;
	}
	
	
	/**
	 * @return The event questionnaire identifier.
	 */
	public int getEldaTixIdentifier() {
		return mEldaTixIdentifier;
	}

	public int getRequestCode() {
		return mRequestCode;
	}
	
	public long getScenarioId() {
		return mScenarioId;
	}
	/**
	 * 
	 * @return The Survey
	 */
	public EQSurveyInternal getSurvey() {
		return mSurvey;
	}	
	
	public String getSurveyLabel() {
		return this.mSurvey.getLabel();
	}

	public ArrayList<EQQuestionAnswerData> getQuestionAnswers() {
		
		ArrayList<EQQuestionAnswerData> lQuestionAnswerList = null;

        // The list is final and never null, so this always returns a new copy; changing the copy
        // leaves the survey unchanged.
        if (this.mQuestionAnswerList != null)
            lQuestionAnswerList = new ArrayList<EQQuestionAnswerData>(mQuestionAnswerList);
				
		return lQuestionAnswerList;
	}
	
	public int getUniqueId() {
		return mUniqueId;
	}
	
	public boolean isCompleted(){
		return isCompleted;
	}
	
	/**
	 * Empty means no question-answer pairs were recorded, whatever the other fields hold.
	 */
	public boolean isEmpty () {
		return mQuestionAnswerList.size() == 0;
	}
	
	/**
	 * Construct a string that identify the current object.
	 * @return A string key.
	 */
	@Override
	public String toString() {
		StringBuilder lBuilder = new StringBuilder();
		// Only the id and request code go into this key, so two surveys with equal values print
		// the same text.
		lBuilder.append(StringUtils.toNullableString(mId)+";");
		lBuilder.append(StringUtils.toNullableString(mRequestCode)+";");
		return lBuilder.toString();
	}
	
	/**
	 * Describe parcelable interface returned data.
	 * @return A bitmask used to describe the returned data.
	 */
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Write the current object data to a parcel.
	 * @param pOut The target parcel.
	 * @param pFlags 0 or PARCELABLE_WRITE_RETURN_VALUE
	 */
	public void writeToParcel(Parcel pOut, int pFlags) {
		// The write order must match the Parcel constructor: list, id, unique id, survey,
		// completed byte, request code, scenario id, event questionnaire id. A change on one side
		// only breaks unparceling.
		pOut.writeList(mQuestionAnswerList);
		pOut.writeInt(mId);
		pOut.writeInt(mUniqueId);
		// mSurvey is written as a nested Parcelable and read back with the EQSurveyInternal class
		// loader.
		pOut.writeParcelable(mSurvey, 0);;
		pOut.writeByte((byte) (isCompleted ? 1 : 0));
		pOut.writeInt(mRequestCode);
		pOut.writeLong(mScenarioId);
		pOut.writeInt(mEldaTixIdentifier);
	}
	
	/**
	 * Used to recreate an EQSurveyImpl object from a parcel.
	 */
	public static final Parcelable.Creator<EQSurveyImpl> CREATOR
	= new Parcelable.Creator<EQSurveyImpl>() {
		public EQSurveyImpl createFromParcel(Parcel pIn) {
			return new EQSurveyImpl(pIn);
		}

		public EQSurveyImpl[] newArray(int size) {
			return new EQSurveyImpl[size];
		}
	};
	
	
	/**
	 * Constructor.
	 * @param pIn The parcel to read from.
	 */
	public EQSurveyImpl(Parcel pIn) {
		// Entries are added to the final list already built at field setup, so the list starts
		// empty here.
		pIn.readList(mQuestionAnswerList,EQQuestionAnswerData.class.getClassLoader() );
		mId= pIn.readInt();
		mUniqueId= pIn.readInt();
		mSurvey= pIn.readParcelable(EQSurveyInternal.class.getClassLoader());
		// Any nonzero byte reads as completed, matching the 1/0 written by writeToParcel.
		isCompleted = pIn.readByte() != 0;          //isCompleted == true if byte != 0
		mRequestCode= pIn.readInt();
		mScenarioId= pIn.readLong();
		mEldaTixIdentifier= pIn.readInt();
	}

	/**
	 * Set the scenario identifier.
	 */
	public void setScenarioId(long id) {
		mScenarioId = id;		
	}

	/**
	 * Set the survey unique identifier.
	 */
	public void setUniqueId(int id) {
		mUniqueId = id;		
	}
	
	public void setEldaTixIdentifier(int identifier){
		mEldaTixIdentifier = identifier;
	}


}
