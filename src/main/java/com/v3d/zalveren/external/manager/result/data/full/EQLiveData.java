package com.v3d.zalveren.external.manager.result.data.full;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.agent.EQLiveDataImpl;

import java.io.Serializable;

/**
 * The EQLiveData interface represents data 
 * that vary during the day (e.g. component statuses).
 */
public interface EQLiveData extends Serializable, Parcelable {

	/**
	 * Parcel creator shared by every EQLiveData, whatever class wrote the parcel.
	 */
	Parcelable.Creator<EQLiveData> CREATOR = new Parcelable.Creator<EQLiveData>() {
		@Override
		public EQLiveData createFromParcel(Parcel source) {
			// Always rebuilds an EQLiveDataImpl, so the concrete type read back can differ from
			// the one written.
			return new EQLiveDataImpl(source);
		}

		@Override
		public EQLiveData[] newArray(int size) {
			// The array holds only nulls; the parcel reader fills it.
			return new EQLiveData[size];
		}
	};
}
