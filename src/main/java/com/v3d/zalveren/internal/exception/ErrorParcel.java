/*
 * Holds an error code and message as an EQError and moves them through an Android Parcel. It can
 * be built from raw values, from the code and message of either exception type, or by reading a
 * parcel.
 */
package com.v3d.zalveren.internal.exception;

import android.os.Parcel;

import com.v3d.zalveren.external.exception.EQError;

public class ErrorParcel implements EQError {

    public final String message;
    public final int code;

    /**
     * Reads the string before the int, the same order writeToParcel writes them. Changing one
     * order without the other would misread both fields.
     */
    public ErrorParcel(Parcel parcel) {
        message = parcel.readString();
        code = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ErrorParcel(EQTechnicalException technicalException) {
        this(technicalException.getCodeError(), technicalException.getMessage());
    }

    public ErrorParcel(EQFunctionalException functionalException) {
        this(functionalException.getCodeError(), functionalException.getMessage());
    }

    public ErrorParcel(int errorCode, String errorMessage) {
        message = errorMessage;
        code = errorCode;
    }

    @Override
    public int getErrorCode() {
        return code;
    }

    @Override
    public String getErrorMessage() {
        return message;
    }
}
