package com.v3d.zalveren.internal.survey.service;

import android.os.Parcel;
import android.os.Parcelable;

import cellinfo.CellGroup;
import cellinfo.CellInfo2;

import java.io.Serializable;
import java.util.ArrayList;

import survey.SurveyAnswer;

import app.net2.StringUtils;

/**
 * Represent a question in a questionnaire.
 */
public class EQQuestionImpl implements Serializable, Parcelable {

	/**
	 * List of all potential answer to this question.
	 */
	private ArrayList<SurveyAnswer> mAnswers = new ArrayList<SurveyAnswer>();


	/**
	 * Unique question identifier.
	 */
	private int mId = -1;

	/*
	 * Unique question label.
	 */
	private String mLabel = null;

	/**
	 * The logo to use when this question is asked automatically set to NULL.
	 */
	private String mLogo = null;

	/**
	 * The color to use, automatically set to NULL.
	 */
	private String mColor = null;

	/**
	 * The maximum number of answer possible.
	 */
	private int mMaxAnswer = -1;

	/**
	 * The MCQ value.
	 */
	private Integer mMcq = null;

	/**
     * Constructor.
     *
     * @param cellGroup      the CellGroup instance to copy data from.
     */
	public EQQuestionImpl(CellGroup cellGroup)
	{
		// Cell group data is copied into question fields; logo and color stay null, max answer
		// stays -1, and mMcq is set to -1 rather than left null.
		mId = cellGroup.getId();
		mLabel = cellGroup.getName();
		mLogo = null;
		mColor = null;
		mMaxAnswer = -1;
		mMcq = -1;

		// Presized to the cell count because one answer is added per cell; an empty group gives a
		// question with no answers.
		mAnswers = new ArrayList<SurveyAnswer>( cellGroup.getCells().size() );
		for( CellInfo2 cell : cellGroup.getCells() ) {
			// Primary cells become free-field answers and all other cells become plain answers, so
			// one list holds both kinds.
			if( cell.isPrimary() ) {
				mAnswers.add(new EQAnswerFreeFieldImpl( cell ));
			}
			else {
				mAnswers.add(new EQAnswerImpl( cell ));
			}
		}

	}

	/**
	 * Construct a string that identify the current object.
	 * 
	 * @return A string key.
	 */
	@Override
	public String toString() {
		StringBuilder lBuilder = new StringBuilder();

		lBuilder.append("[ ");

		// The id is printed under the label mNextQuestionId.
		lBuilder.append("mNextQuestionId");
		lBuilder.append(" = ");
		lBuilder.append(StringUtils.toNullableString(mId));
		lBuilder.append(";");

		lBuilder.append("mLabel");
		lBuilder.append(" = ");
		lBuilder.append(StringUtils.toNullableString(mLabel));
		lBuilder.append(";");

		lBuilder.append("mLogo");
		lBuilder.append(" = ");
		lBuilder.append(StringUtils.toNullableString(mLogo));
		lBuilder.append(";");

		lBuilder.append("mColor");
		lBuilder.append(" = ");
		lBuilder.append(StringUtils.toNullableString(mColor));
		lBuilder.append(";");
		
		lBuilder.append("mMaxAnswer");
		lBuilder.append(" = ");
		lBuilder.append(StringUtils.toNullableString(mMaxAnswer));
		lBuilder.append(";");
		
		lBuilder.append("mMcq");
		lBuilder.append(" = ");
		lBuilder.append(StringUtils.toNullableString(mMcq));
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
		// The field order here must match the Parcel constructor: list, id, label, logo, color,
		// max answer, then mMcq.
		pOut.writeList(mAnswers);
		pOut.writeInt(mId);
		pOut.writeString(mLabel);
		pOut.writeString(mLogo);
		pOut.writeString(mColor);
		pOut.writeInt(mMaxAnswer);
		// writeValue is used because mMcq is a boxed Integer that may be null, which writeInt
		// cannot carry.
		pOut.writeValue(mMcq);

	}

	/**
	 * Constructor.
	 * 
	 * @param pIn The parcel to read from.
	 */
	public EQQuestionImpl(Parcel pIn) {
		mAnswers = new ArrayList<SurveyAnswer>();
		// Answers are read with the SurveyAnswer class loader, so each element's concrete class
		// must be loadable from it.
		pIn.readList(mAnswers, SurveyAnswer.class.getClassLoader());
		mId= pIn.readInt();
		mLabel= pIn.readString();
		mLogo= pIn.readString();
		mColor= pIn.readString();
		mMaxAnswer= pIn.readInt();
		// readValue returns null when null was written, so mMcq can come back as null.
		mMcq=(Integer) pIn.readValue(Integer.class.getClassLoader());
		
	}

	/**
	 * Used to recreate an EQQuestionImpl object from a parcel.
	 */
	public static final Parcelable.Creator<EQQuestionImpl> CREATOR
	= new Parcelable.Creator<EQQuestionImpl>() {
		public EQQuestionImpl createFromParcel(Parcel pIn) {
			return new EQQuestionImpl(pIn);
		}

		public EQQuestionImpl[] newArray(int size) {
			return new EQQuestionImpl[size];
		}
	};

	public int getId() {
		return mId;
	}
	public String getLabel() {
		return mLabel;
	}
}
