package com.v3d.zalveren.internal.survey.service;

import android.os.Parcel;
import android.os.Parcelable;

import cellinfo.CellInfo2;

/**
 * Answer where the user types a free text (built from a primary cell of the survey configuration).
 */
public class EQAnswerFreeFieldImpl extends EQAnswerImpl {

	private static final long serialVersionUID = 1L;

	public EQAnswerFreeFieldImpl(CellInfo2 lCellInfo) {
		super(lCellInfo);
	}

	public EQAnswerFreeFieldImpl(Parcel pIn) {
		super(pIn);
	}

	/**
	 * Used to recreate an EQAnswerFreeFieldImpl object from a parcel.
	 */
	public static final Parcelable.Creator<EQAnswerFreeFieldImpl> CREATOR
	= new Parcelable.Creator<EQAnswerFreeFieldImpl>() {
		public EQAnswerFreeFieldImpl createFromParcel(Parcel pIn) {
			return new EQAnswerFreeFieldImpl(pIn);
		}

		public EQAnswerFreeFieldImpl[] newArray(int size) {
			return new EQAnswerFreeFieldImpl[size];
		}
	};
}
