/*
 * Pairs a survey question with its answer and carries both through an Android Parcel. The answer
 * is written before the question and read back in that order, each with its own class's loader.
 * Instances are built only from a Parcel, and the getters return the held objects.
 */
package com.v3d.zalveren.external.manager.result.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.survey.service.EQAnswerImpl;
import com.v3d.zalveren.internal.survey.service.EQQuestionImpl;

import java.io.Serializable;

/**
 * Class used to store an answer with the question attached.
 */
public class EQQuestionAnswerData implements Serializable, Parcelable {

    /**
     * Parcelable Creator for EQQuestionAnswerData object.
     */
    public static final Parcelable.Creator<EQQuestionAnswerData> CREATOR = new Parcelable.Creator<EQQuestionAnswerData>() {
        @Override
        public EQQuestionAnswerData createFromParcel(Parcel in) {
            return new EQQuestionAnswerData(in);
        }

        @Override
        public EQQuestionAnswerData[] newArray(int size) {
            return new EQQuestionAnswerData[size];
        }
    };

    /**
     * The question
     */
    private EQQuestionImpl mQuestion;

    /**
     * The answer
     */
    private EQAnswerImpl mAnswer;

    /**
     * Constructor
     */
    public EQQuestionAnswerData(Parcel in) {
        // The read order must match writeToParcel, answer first and then question; swapping only
        // one side would feed each field the other's data.
        mAnswer = in.readParcelable(EQAnswerImpl.class.getClassLoader());
        mQuestion = in.readParcelable(EQQuestionImpl.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes 0 as the nested flags rather than the flags given to this method.
        dest.writeParcelable(mAnswer, 0);
        dest.writeParcelable(mQuestion, 0);
    }

    /**
     * Returns the question
     *
     * @return EQQuestionImpl
     */
    public EQQuestionImpl getQuestion() {
        return mQuestion;
    }

    /**
     * Returns the answer
     *
     * @return EQAnswerImpl
     */
    public EQAnswerImpl getAnswer() {
        return mAnswer;
    }

}
