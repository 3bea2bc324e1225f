package com.v3d.zalveren.internal.survey.service;

import android.os.Parcel;
import android.os.Parcelable;

import cellinfo.CellInfo2;

import java.io.Serializable;

import survey.SurveyAnswer;

import app.net2.StringUtils;

public class EQAnswerImpl implements Serializable, SurveyAnswer, Parcelable {
	
	/**
	 * Id of an answer.
	 */
	private int mId = -1;
	
	/**
	 * Label of an answer.
	 */
	private String mLabel = null;
	
	/**
	 * True if a free text is expected as answer.
	 */
	private boolean mFreeText;
	
	/**
	 * Next question id.
	 */
	private int mNextQuestionId = -1;
	
    private int mFree = -1;
	
	/**
	 * Automatically set to NULL.
	 */
    private String mComment = null;
    
	/**
	 * Exit message when there is not next question.
	 */
	private final String mExitMessage ;
	
	/**
	 * Constructor.
	 */
    public EQAnswerImpl(CellInfo2 lCellInfo) {
    	super();
    	
		mId = lCellInfo.getCellId();
		mLabel = lCellInfo.getPlmn();
		mFreeText = lCellInfo.isPrimary();
		mNextQuestionId = lCellInfo.getLac();
		mComment = null;
		mExitMessage = lCellInfo.getOperator();
	}

    /**
	 * Constructor.
	 * @param pIn The parcel to read from.
	 */
	public EQAnswerImpl(Parcel pIn) {
		
		// The read order must match writeToParcel exactly: int, string, byte, int, int, string,
		// string. Reordering either side misreads every later field.
		mId= pIn.readInt();
		mLabel= pIn.readString();
		// The boolean travels as one byte; any nonzero value reads as true.
		mFreeText = pIn.readByte() != 0;
		mNextQuestionId=pIn.readInt();
		mFree=pIn.readInt();
		mComment= pIn.readString();
		mExitMessage = pIn.readString();
	}
	
	public String getComment() {
		return mComment;
	}

	public int getId() {
		return mId;
	}

	public String getLabel() {
		return mLabel;
	}
	
	public boolean isFreeText() {
		return mFreeText;
	}
	
	
	/**
	 * Construct a string that identify the current object.
	 * @return A string key.
	 */
	@Override
	public String toString() {
		StringBuilder lBuilder = new StringBuilder();

		lBuilder.append(" [");
		lBuilder.append("AnswerId");
		lBuilder.append(" = ");
		lBuilder.append(StringUtils.toNullableString(mId));
		lBuilder.append("; ");

		lBuilder.append("mLabel");
		lBuilder.append(" = ");
		lBuilder.append(StringUtils.toNullableString(mLabel));
		lBuilder.append("; ");
		
		lBuilder.append("mFreeText");
		lBuilder.append(" = ");
		lBuilder.append(StringUtils.toNullableString(mFreeText));
		lBuilder.append("; ");
		
		lBuilder.append("mNextQuestionId");
		lBuilder.append(" = ");
		lBuilder.append(StringUtils.toNullableString(mNextQuestionId));
		lBuilder.append("; ");
		
		lBuilder.append("mFree");
		lBuilder.append(" = ");
		lBuilder.append(StringUtils.toNullableString(mFree));
		lBuilder.append("; ");
		
		lBuilder.append("mComment");
		lBuilder.append(" = ");
		lBuilder.append(StringUtils.toNullableString(mComment));		
		lBuilder.append("; ");
		
		lBuilder.append("mExitMessage");
		lBuilder.append(" = ");
		lBuilder.append(StringUtils.toNullableString(mExitMessage));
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
		pOut.writeInt(mId);
		pOut.writeString(mLabel);
		// Parcel has no plain boolean write here, so true is written as 1 and false as 0, matching
		// the nonzero check when read back.
		pOut.writeByte((byte) (mFreeText ? 1 : 0)); //if freetext == true, byte == 1
		pOut.writeInt(mNextQuestionId);
		pOut.writeInt(mFree);
		pOut.writeString(mComment);
		pOut.writeString(mExitMessage);
	}
	
	/**
	 * Used to recreate an EQAnswerImpl object from a parcel.
	 */
	public static final Parcelable.Creator<EQAnswerImpl> CREATOR
	= new Parcelable.Creator<EQAnswerImpl>() {
		public EQAnswerImpl createFromParcel(Parcel pIn) {
			return new EQAnswerImpl(pIn);
		}

		public EQAnswerImpl[] newArray(int size) {
			return new EQAnswerImpl[size];
		}
	};
	
}
