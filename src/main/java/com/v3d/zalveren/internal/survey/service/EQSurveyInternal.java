/*
 * Holds one survey's id, label, description, first question id, timeout and question list, built
 * either from a CellSnapshot sample configuration or rebuilt from a Parcel. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so the two must be changed
 * together. The class is also Serializable, so the question objects in the list are serialized
 * with it.
 */
package com.v3d.zalveren.internal.survey.service;

import android.os.Parcel;
import android.os.Parcelable;

import cellinfo.CellGroup;
import cellinfo.CellSnapshot;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import app.net2.StringUtils;

/**
 * Internal object representing a survey, used to create {@link EQSurveyImpl}
 */
public class EQSurveyInternal implements Serializable, Parcelable{

	private int mId = -1;
	private String mLabel = null;
	private String mDescription = null;
	private int mFirstQuestionId = -1;
	private int mTimeOut = -1;
	private ArrayList<EQQuestionImpl> mQuestions;

	/**
	 * The snapshot's level becomes the first question id and its rank the timeout. Each value of
	 * getEntries becomes one EQQuestionImpl, added in the map's iteration order; the integer keys
	 * are not kept.
	 */
	public EQSurveyInternal(CellSnapshot aSampleConfiguration) {
		mId = aSampleConfiguration.getId();
		mLabel = aSampleConfiguration.getName();
		mDescription = aSampleConfiguration.getDescription();
		mFirstQuestionId = aSampleConfiguration.getLevel();
		mTimeOut = aSampleConfiguration.getRank();

		mQuestions = new ArrayList<EQQuestionImpl>();
		for (Map.Entry<Integer, CellGroup> lQuestionEntry : aSampleConfiguration.getEntries().entrySet()){
			EQQuestionImpl lQuestion = new EQQuestionImpl(lQuestionEntry.getValue());
			mQuestions.add(lQuestion);
		}



	}

	@Override
	public String toString() {
		
		return "[ SurveyId = " + StringUtils.toNullableString(mId) +
				";Label = " + StringUtils.toNullableString(mLabel) +
				";mDescription = " + StringUtils.toNullableString(mDescription) +
				";mFirstQuestionId = " + StringUtils.toNullableString(mFirstQuestionId) +
				";mTimeOut = " + StringUtils.toNullableString(mTimeOut) +
				";mQuestions = " + StringUtils.toNullableString(mQuestions);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mId);
		dest.writeString(mLabel);
		dest.writeString(mDescription);
		dest.writeInt(mFirstQuestionId);
		dest.writeInt(mTimeOut);
		// writeList stores the questions; the Parcel constructor reads them back using
		// EQQuestionImpl's class loader.
		dest.writeList(mQuestions);
	}
	
	/**
	 * Android uses CREATOR to rebuild instances from a Parcel, via the Parcel constructor below.
	 */
	public static final Parcelable.Creator<EQSurveyInternal> CREATOR = new Parcelable.Creator<EQSurveyInternal>() {
		
		@Override
		public EQSurveyInternal createFromParcel(Parcel source) {
			return new EQSurveyInternal(source);
		}
		
		@Override
		public EQSurveyInternal[] newArray(int size) {
			return new EQSurveyInternal[size];
		}
		
	};
	
	public EQSurveyInternal(Parcel aParcel) {
		mId = aParcel.readInt();
		mLabel = aParcel.readString();
		mDescription = aParcel.readString();
		mFirstQuestionId = aParcel.readInt();
		mTimeOut = aParcel.readInt();
		mQuestions = new ArrayList<EQQuestionImpl>();
		aParcel.readList(mQuestions, EQQuestionImpl.class.getClassLoader());
	}

	public int getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }
}
