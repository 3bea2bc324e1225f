package com.v3d.zalveren.external.manager.survey;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.survey.service.EQSurveyImpl;

import java.io.Serializable;

/**
 * A survey (questionnaire) as the app and the engine hand it to each other, across the binder too.
 */
public interface EQSurvey extends Parcelable, Serializable {

    Parcelable.Creator<EQSurvey> CREATOR = new Parcelable.Creator<EQSurvey>() {
        @Override
        public EQSurvey createFromParcel(Parcel in) {
            return EQSurveyImpl.CREATOR.createFromParcel(in);
        }

        @Override
        public EQSurvey[] newArray(int size) {
            return new EQSurvey[size];
        }
    };
}
