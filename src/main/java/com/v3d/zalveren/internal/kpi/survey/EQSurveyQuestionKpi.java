/*
 * ORMLite row for one survey question, holding its id, label, ticket and one linked answer.
 * Getters that read the question's own fields return "0" or 0 in place of null. The toString and
 * formatKpi methods render the question with its answer. Those two methods, and the methods that
 * read the answer, need mSurveyAnswer set first, or they throw a NullPointerException.
 */
package com.v3d.zalveren.internal.kpi.survey;

import android.os.Bundle;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;

import app.common2.QuestionAnswer2;

import app.net2.StringUtils;

@DatabaseTable(tableName = "survey_question")
public class EQSurveyQuestionKpi implements  EQKpiInterface, QuestionAnswer2
{

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "survey_question_idbase", generatedId = true)
	private int mIdBase;
	
	@DatabaseField(columnName = "survey_question_id")
	private Integer mQuestionId = null;
	
	@DatabaseField(columnName = "survey_question_label")
	private String mLabel = null;

	@DatabaseField(columnName = "survey_question_id_ticket")
	private String mIdTicket = null;
	
	/**
	 * The answer lives in its own table behind a foreign key: foreignAutoCreate inserts it when
	 * this row is created, and foreignAutoRefresh loads it back whenever this row is read.
	 */
	@DatabaseField(columnName = "survey_question_answer", dataType = DataType.SERIALIZABLE, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private EQSurveyAnswerKpi mSurveyAnswer;

	
	/**
	 * 
	 * @param questionId
	 * @param label
	 * @param surveyAnswer
	 */
	public EQSurveyQuestionKpi(int questionId, String label, EQSurveyAnswerKpi surveyAnswer)
	{
		this.mQuestionId = questionId;
		this.mLabel = label;
		this.mSurveyAnswer = surveyAnswer;
	}
	
	/**
	 * ORMLite needs this no-argument constructor to build rows before it fills in the fields.
	 */
	public EQSurveyQuestionKpi() {
		//Default DB Constructor
	}
	@Override
	public Bundle generateBundle() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("DATA", this);
		return bundle;
	
	
	}	
	
	/**
	 * 
	 * @return the ticket id
	 */
	public String getIdTicket() {
		if(mIdTicket != null)
		{
			return mIdTicket;
		}
		else
		{
			// A null ticket reads as the text "0", so callers never get null here.
			return String.valueOf(0);
		}
	}

	/**
	 * 
	 * @return the question label
	 */
	public String getLabel() 
	{
		if(mLabel != null)
		{
			return mLabel;
		}
		else
		{
			return String.valueOf(0);
		}
	}
	
	public Integer getQuestionId() 
	{
		if(mQuestionId != null)
		{
			return mQuestionId;
		}
		else
		{
			// An unset id reads as 0, which looks the same as a real question numbered 0.
			return Integer.valueOf(0);
		}
	}
	
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder(1);
		sb.append("[Id question =").append(StringUtils.toNullableString(mQuestionId));
		sb.append(", label question =").append(StringUtils.toNullableString(mLabel));
		// This prints the answer's database row id from getId, not its answer id.
		sb.append(", ID answer=").append(StringUtils.toNullableString(mSurveyAnswer.getId()));
		sb.append(", label answer=").append(StringUtils.toNullableString(mSurveyAnswer.getLabel())).append("]");
		return sb.toString();
	}
	
	@Override
	public String formatKpi() {
		return this.toString();
	}
	/**
	 * Needs an answer set first, because the call goes straight to mSurveyAnswer.
	 */
	@Override
	public String getAnswerLabel() {
		return mSurveyAnswer.getLabel();
	}
	@Override
	public int getId() {
		return mIdBase;
	}
	@Override
	public String getQuestionLabel() {
		return mLabel;
	}
	public EQSurveyAnswerKpi getSurveyAnswer() {
		return mSurveyAnswer;
	}
	
	/**
	 * 
	 * @param IdQuestion
	 */
	public void setId(int IdQuestion) 
	{
		// This changes the question id, not the row id mIdBase that getId returns.
		this.mQuestionId = IdQuestion;
	}

	/**
	 * 
	 * @param IdTicket
	 */
	public void setIdTicket(String IdTicket) 
	{
		this.mIdTicket = IdTicket;
	}

	/**
	 * 
	 * @param label
	 */
	public void setLabel(String label) 
	{
		this.mLabel = label;
	}

	/**
	 * 
	 * @param survey
	 */
	public void setSurveyAnswer(EQSurveyAnswerKpi survey) 
	{
		this.mSurveyAnswer = survey;
	}
	@Override
	public boolean isFreeText() {
		return mSurveyAnswer.isFreeText();
	}
}
