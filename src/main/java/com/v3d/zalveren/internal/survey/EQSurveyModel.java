package com.v3d.zalveren.internal.survey;

import java.io.Serializable;

/**
 * One response of a survey: the question and the answer chosen, with the text typed for a free
 * text answer (null otherwise).
 */
public class EQSurveyModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int mIdQuestion;

	private final String mLabelQuestion;

	private final int mIdAnwser;

	private final String mLabelAnwser;

	private final String mComment;

	public EQSurveyModel(int idQuestion, String labelQuestion, int idAnwser, String labelAnwser, String comment) {
		mIdQuestion = idQuestion;
		mLabelQuestion = labelQuestion;
		mIdAnwser = idAnwser;
		mLabelAnwser = labelAnwser;
		mComment = comment;
	}

	public int getIdQuestion() {
		return mIdQuestion;
	}

	public String getLabelQuestion() {
		return mLabelQuestion;
	}

	public int getIdAnwser() {
		return mIdAnwser;
	}

	public String getLabelAnwser() {
		return mLabelAnwser;
	}

	public String getComment() {
		return mComment;
	}
}
