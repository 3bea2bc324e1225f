/*
 * Holds one location fix as an ORMLite row in gps_kpipart and exposes it through the EQLocation
 * interface. The setters clean up input as it arrives. String fields are cut to their column
 * limits, accuracy is rounded to one decimal, and non-positive altitude or accuracy values are
 * ignored. The same state leaves in three shapes: a semicolon-separated record from toString and
 * formatKpi, a Parcel written by writeToParcel and read back by the Parcel constructor in the same
 * order, and the getProto* values. Those getProto* values keep nulls distinct from the zero
 * defaults returned by the plain getters.
 */
package com.v3d.zalveren.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.manager.result.data.common.EQLocation;
import com.v3d.zalveren.external.manager.result.enums.EQLocationProvider;
import com.v3d.zalveren.external.manager.result.enums.EQLocationStatus;

import app.net2.EnumMappers;
import app.net2.StringUtils;

@DatabaseTable(tableName = EQGpsKpiPart.TABLE_NAME)
public class EQGpsKpiPart extends KpiPart implements EQLocation {
	
	private static final long serialVersionUID = 1L;
	
	public static final String TABLE_NAME = "gps_kpipart";
	
	public static final String FIELD_ID = "gps_part_id";
	
	public static final int EVENT_GPS_UPDATED = 10;
	public static final int EVENT_GPS_DISABLED = 20;
	
	/**
	 * Provider codes stored in mProvider. setProvider(String) maps platform provider names onto
	 * them, while the fused provider is stored as the EQLocationProvider.FUSED ordinal rather than
	 * as a constant declared here.
	 */
	public static final int PROVIDER_USER = 4;
	public static final int PROVIDER_GPS_A = 3;
	private static final int PROVIDER_GPS = 2;
	private static final int PROVIDER_NETWORK = 1;
	private static final int PROVIDER_UNKNWON = 0;
	
	/**
	 * Length limits applied by the string setters. For example, a country code "FRA" is stored as
	 * "FR".
	 */
	private static final int MAX_ZIP_CODE_LENGTH = 128;
	private static final int MAX_ADDRESS_LENGTH = 128;
	private static final int MAX_CITY_LENGTH = 128;
	private static final int MAX_COUNTRY_LENGTH = 2;

	/**
	 * Compared case-insensitively against the incoming provider name in setProvider(String).
	 */
	private static final String FUSED_PROVIDER = "fused";


	/**
	 * Id
	 */
	@DatabaseField(columnName = FIELD_ID, generatedId = true)
	private int mId;

	
	
    /**
     * Starts at the UNKNOWN ordinal, so a fresh object reports a provider before any setter runs.
     * setProvider(Integer) can still store null, and toString then writes the UNKNOWN ordinal
     * instead.
     */
    @DatabaseField(columnName = "gps_provider")
    private Integer mProvider = EQLocationProvider.UNKNOWN.ordinal();
    
    /**
     * Coordinates are boxed so that an absent fix stays null in the database and in the Parcel.
     * getLatitude and getLongitude turn null into 0.0.
     */
    @DatabaseField(columnName = "gps_latitude")
    private Double mLatitude = null;
    
    @DatabaseField(columnName = "gps_longitude")
    private Double mLongitude = null;
    
    @DatabaseField(columnName = "gps_altitude")
    private Double mAltitude = null;
    
    @DatabaseField(columnName = "gps_accuracy")
    private Double mAccuracy = null;

    @DatabaseField(columnName = "gps_altitude_accuracy")
    private Double mAltitudeAccuracy = null;

    @DatabaseField(columnName = "gps_speed")
    private Float mSpeed = null;
    
    /**
     * toString writes this value divided by 1000 using integer division, so 1500 becomes 1 in the
     * record.
     */
    @DatabaseField(columnName = "gps_time")
    private Long mTime = null;
    
    /**
     * Stored as the enum's integer value. The Parcel path writes -1 for null and restores null
     * from -1, while setStatus never stores null.
     */
    @DatabaseField(dataType = DataType.ENUM_INTEGER, columnName = "gps_status")
    private EQLocationStatus mStatus = EQLocationStatus.UNKNOWN;

    /**
     * getDetailedLocation reads null as 0 and getLocationConfidence reads it as 0.0f; the
     * getProto* versions return the null itself.
     */
    @DatabaseField(columnName = "gps_detailed_location")
    private Integer mDetailedLocation;

    @DatabaseField(columnName = "gps_location_confidence")
    private Float mLocationConfidence;

    @DatabaseField(columnName = "gps_address")
    private String mAddress = null;
    
    @DatabaseField(columnName = "gps_zip_code")
    private String mZipCode = null;
    
    @DatabaseField(columnName = "gps_city")
    private String mCity = null;
    
    @DatabaseField(columnName = "gps_country")
    private String mCountryCode = null;
    
    /**
     * Empty constructor.
     */
    public EQGpsKpiPart() { }
    /**
     * Constructor.
     * @param rLocationStatus : The {@link EQLocationStatus} of the {@link EQGpsKpiPart} object.
     */
    public EQGpsKpiPart(EQLocationStatus rLocationStatus) {
    	super();
    	// Assigned directly, so unlike setStatus a null argument stays null instead of becoming
    	// NOT_AVAILABLE.
    	mStatus = rLocationStatus;
    }

    /**
     * Constructor to clone
     * @param rCopy : The {@link EQGpsKpiPart} object to clone.
     */
    public EQGpsKpiPart(EQGpsKpiPart rCopy) {
        super();
        // Copies every persisted field except mId, which keeps its default, so the copy is not
        // tied to the source row's id.
        mProvider = rCopy.mProvider;
        mLatitude = rCopy.mLatitude;
        mLongitude = rCopy.mLongitude;
        mAltitude = rCopy.mAltitude;
        mAccuracy = rCopy.mAccuracy;
        mAltitudeAccuracy = rCopy.mAltitudeAccuracy;
        mSpeed = rCopy.mSpeed;
        mTime = rCopy.mTime;
        mStatus = rCopy.mStatus;
        mDetailedLocation = rCopy.mDetailedLocation;
        mLocationConfidence = rCopy.mLocationConfidence;
        mAddress = rCopy.mAddress;
        mZipCode = rCopy.mZipCode;
        mCity = rCopy.mCity;
        mCountryCode = rCopy.mCountryCode;
    }
    
    /**
     * Constructs from {@link Parcel}
     * @param in	{@link Parcel} object to construct from 
     */
	public EQGpsKpiPart(Parcel in) {
		
		// Read int
		mId = in.readInt();
		// Reads must follow exactly the order used by writeToParcel. readValue restores the nulls
		// that writeValue recorded for the boxed fields.
		mProvider = (Integer) in.readValue(Integer.class.getClassLoader());
		mLatitude	= (Double) in.readValue(Double.class.getClassLoader());
		mLongitude	= (Double) in.readValue(Double.class.getClassLoader());
		mAltitude	= (Double) in.readValue(Double.class.getClassLoader());
		mAccuracy	= (Double) in.readValue(Double.class.getClassLoader());
		mAltitudeAccuracy = (Double) in.readValue(Double.class.getClassLoader());
		mSpeed		= (Float) in.readValue(Float.class.getClassLoader());
		mTime		= (Long) in.readValue(Long.class.getClassLoader());
		int locationStatus 	= in.readInt();
		// -1 marks a null status. Any other value indexes values(), so the writer and reader must
		// share the same EQLocationStatus ordinal order.
		mStatus		=  locationStatus != -1 ? EQLocationStatus.values()[locationStatus] : null;
		mDetailedLocation 		=  (Integer) in.readValue(Integer.class.getClassLoader());
		mLocationConfidence 		=  (Float) in.readValue(Float.class.getClassLoader());

        mAddress = in.readString();
        mZipCode = in.readString();
        mCity = in.readString();
        mCountryCode = in.readString();
	}
	

	/**
	 * Returns the raw stored code, which is either an EQLocationProvider ordinal or one of the
	 * PROVIDER_* constants written by setProvider(String).
	 */
	public int getProviderOrdinal() {
		return mProvider;
	}
	
	public EQLocationProvider getProvider() {
		return EnumMappers.toLocationProvider(mProvider);
	}

	public void setProvider(Integer rProvider) {
		mProvider = rProvider;
	}

	/**
	 * Get the location's status.
	 * @return The location's status.
	 */
	public EQLocationStatus getStatus() {
		return mStatus;
	}

	public void setStatus(EQLocationStatus rStatus) {
		// A null argument is replaced by NOT_AVAILABLE, so a status set through this method is
		// never null.
		if (rStatus != null){
			mStatus = rStatus;
		}else{
			mStatus = EQLocationStatus.NOT_AVAILABLE;
		}
	}

	public void setLatitude(Double rLatitude) {
		mLatitude = rLatitude;
	}

	@Override
	public double getLatitude() {
		// An absent latitude reads as 0.0 to fit the primitive return type. getProtoLatitude tells
		// absent apart from zero.
		return mLatitude!=null?mLatitude:0.0;
	}

	public void setLongitude(Double rLongitude) {
		mLongitude = rLongitude;
	}
	
	@Override
	public double getLongitude() {
		return mLongitude!=null?mLongitude:0.0;
	}

	public void setDetailedLocation(Integer rDetailedLocation) { mDetailedLocation = rDetailedLocation; }
	
	public int getDetailedLocation() {
		return mDetailedLocation!=null?mDetailedLocation:0;
	}

	public void setLocationConfidence(Float rLocationConfidence) { mLocationConfidence = rLocationConfidence; }

	public Float getLocationConfidence() {
		return mLocationConfidence!=null?mLocationConfidence:0.0f;
	}

	public void setAltitude(Double rAltitude) {
		// Only strictly positive values replace the stored altitude. Null, zero or negative input
		// leaves the previous value unchanged.
		if(rAltitude != null && rAltitude> 0 )
			mAltitude = rAltitude;
		
	}
	public double getAltitude() {
		return mAltitude!=null?mAltitude:0.0;
	}
	
	public void setAccuracy(Double rAccuracy) {
		// Rounds to one decimal place. For example, 12.34 becomes 123.4, Math.round gives 123, and
		// dividing by 10 stores 12.3. Null or non-positive input keeps the previous value.
		if(rAccuracy != null && rAccuracy > 0 ){
			Double tmp = rAccuracy*10;
			Double rounded = Double.parseDouble(String.valueOf(Math.round(tmp)));
			mAccuracy = rounded/10;
		}
	}
	
	public double getAccuracy() {
		return mAccuracy!=null?mAccuracy:0.0;
	}


    public void setAltitudeAccuracy(Double rAltitudeAccuracy) {
        // Same positive-only rule as altitude, but without rounding.
        if(rAltitudeAccuracy != null && rAltitudeAccuracy> 0 ) {
            mAltitudeAccuracy = rAltitudeAccuracy;
        }
    }

    public double getAltitudeAccuracy() {
        return mAltitudeAccuracy!=null?mAltitudeAccuracy:0.0;
    }


	public void setSpeed(Float rSpeed) {
		mSpeed = rSpeed;
	}
	public float getSpeed() {
		return mSpeed!=null?mSpeed:0.0f;
	}
	
	public void setTime(Long rTime) {
		mTime = rTime;
	}
	
	public Long getTime() {
		// An absent time is returned as 0L, while getProtoTime returns the null.
		return mTime!=null?mTime:0L;
	}


	/**
	 * Set the complete address
	 * @param rAddress address of the location
	 */
	public void setAddress(String rAddress) {
		// A null argument keeps the previous address. A 200-character address keeps only
		// characters 0 to 127.
		if(rAddress!=null){
			// Cut the String to respect the maximum string length of DB field
			mAddress = rAddress.substring(0, rAddress.length()<MAX_ADDRESS_LENGTH?rAddress.length(): MAX_ADDRESS_LENGTH);
		}

	}

	/**
	 * Get the complete address
	 * @return address
	 */
	public String getAddress() {
		return mAddress;
	}
	/**
	 * Set the zip code
	 * @param rZipCode zip code of the location
	 */
	public void setZipCode(String rZipCode) {
		// A null argument keeps the previous zip code. Longer input keeps its first 128
		// characters.
		if(rZipCode!=null){
			// Cut the String to respect the maximum string length of DB field
			mZipCode = rZipCode.substring(0, rZipCode.length()<MAX_ZIP_CODE_LENGTH?rZipCode.length(): MAX_ZIP_CODE_LENGTH);
		}
	}

	/**
	 * Get the zip code
	 * @return zip code
	 */
	public String getZipCode() {
		return mZipCode;
	}

	/**
	 * Set the city
	 * @param rCity city of the location
	 */
	public void setCity(String rCity) {
		// A null argument keeps the previous city. Longer input keeps its first 128 characters.
		if(rCity!=null){
			// Cut the String to respect the maximum string length of DB field
			mCity = rCity.substring(0, rCity.length()<MAX_CITY_LENGTH?rCity.length(): MAX_CITY_LENGTH);

		}
	}

	/**
	 * Get the city
	 * @return city
	 */
	public String getCity() {
		return mCity;
	}

	/**
	 * Set the country code
	 * @param rCountryCode country code of the location
	 */
	public void setCountryCode(String rCountryCode) {
		// A null argument keeps the previous code. Only the first two characters are kept,
		// whatever the input length.
		if(rCountryCode!=null){
			// Cut the String to respect the maximum string length of DB field
			mCountryCode = rCountryCode.substring(0, rCountryCode.length()<MAX_COUNTRY_LENGTH?rCountryCode.length(): MAX_COUNTRY_LENGTH);

		}
	}

	/**
	 * Get the country code (two letters)
	 * @return country code
	 */
	public String getCountryCode() {
		return mCountryCode;
	}
	
	
   @Override
    public String toString() {
        // Builds 15 semicolon-separated fields in a fixed order, each rendered through
        // StringUtils.toNullableString. Reordering, adding or removing fields changes the record
        // layout.
        StringBuffer lKpiPartRecord = new StringBuffer(); 
        // Integer division truncates. For example, 1699999 becomes 1699, and a null time stays
        // null.
        Long lTime = mTime !=null ? mTime/1000: null;
        // A null provider is written as the UNKNOWN ordinal instead of as a null marker.
        lKpiPartRecord
        .append(StringUtils.toNullableString(mProvider !=null ? mProvider: EQLocationProvider.UNKNOWN.ordinal())).append(";")
        .append(StringUtils.toNullableString(mLatitude)).append(";")
        .append(StringUtils.toNullableString(mLongitude)).append(";")
        .append(StringUtils.toNullableString(mAltitude)).append(";")
        .append(StringUtils.toNullableString(mAccuracy)).append(";")
         .append(StringUtils.toNullableString(mAltitudeAccuracy)).append(";")
        .append(StringUtils.toNullableString(mSpeed)).append(";")
        .append(StringUtils.toNullableString(lTime)).append(";")
		.append(EnumMappers.toLocationStatusCode(mStatus) == -1 ? "\\N" : EnumMappers.toLocationStatusCode(mStatus)).append(";") // \N stands for an unknown status
		.append(StringUtils.toNullableString(mDetailedLocation)).append(";")
		.append(StringUtils.toNullableString(mLocationConfidence)).append(";")
        .append(StringUtils.toNullableString(mAddress)).append(";")
        .append(StringUtils.toNullableString(mZipCode)).append(";")
        .append(StringUtils.toNullableString(mCity)).append(";")
        .append(StringUtils.toNullableString(mCountryCode));
        return lKpiPartRecord.toString();
    }

	@Override
	public int getId() {
		return mId;
	}
	
	@Override
	public String formatKpi() {
		// The KPI record is the same string that toString builds.
		return toString();
	}
	
	public boolean isValid() {
		// A fix counts as valid only when the status is GPS_ONLY, NETWORK_ONLY or BOTH and both
		// coordinates are non-null and not both zero. Latitude 0.0 with longitude 2.3 passes,
		// while 0.0 with 0.0 fails.
		if (mStatus == EQLocationStatus.GPS_ONLY || mStatus == EQLocationStatus.NETWORK_ONLY || mStatus == EQLocationStatus.BOTH) {
			if(mLongitude != null && mLatitude != null) {
				if (mLatitude != 0.0 || mLongitude != 0.0) {
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * @see {@link Parcelable#CREATOR}
	 */
    public static final Parcelable.Creator<EQGpsKpiPart> CREATOR = EQLocation.CREATOR;
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must mirror the read order of the Parcel constructor. mId comes first, and the status is
		// written as its ordinal or -1 for null.
		dest.writeInt(mId);
		dest.writeValue(mProvider);
		dest.writeValue(mLatitude);
		dest.writeValue(mLongitude);
		dest.writeValue(mAltitude);
		dest.writeValue(mAccuracy);
        dest.writeValue(mAltitudeAccuracy);
        dest.writeValue(mSpeed);
		dest.writeValue(mTime);
		dest.writeInt(mStatus == null? -1: mStatus.ordinal());
		dest.writeValue(mDetailedLocation);
		dest.writeValue(mLocationConfidence);
        dest.writeString(mAddress);
        dest.writeString(mZipCode);
        dest.writeString(mCity);
        dest.writeString(mCountryCode);
	}


    /**
     * Only use by the proto
     */
    public Double getProtoLatitude() {
        // These getProto* accessors return the raw nullable fields, unlike the plain getters,
        // which substitute zero.
        return mLatitude;
    }


    /**
     * Only use by the proto
     */
    public Double getProtoLongitude() {
        return mLongitude;
    }


    /**
     * Only use by the proto
     */
    public Double getProtoAltitude() {
        return mAltitude;
    }

    /**
     * Only use by the proto
     */
    public Double getProtoAltitudeAccuracy() {
        return mAltitudeAccuracy;
    }


    /**
     * Only use by the proto
     */
    public Double getProtoAccuracy() {
        return mAccuracy;
    }

    /**
     * Only use by the proto
     */
    public Float getProtoSpeed() {
        return mSpeed;
    }

    /**
     * Only use by the proto
     */
    public Long getProtoTime() {
        return mTime;
    }

    /**
     * Only use by the proto
     */
    public Integer getProtoProvider() {
        // Null and 0 (PROVIDER_UNKNWON) both map to null, so only a positive provider code is
        // passed on.
        return mProvider!=null && mProvider > 0? mProvider: null;
    }


    /**
     * Only use by the proto
     */
    public EQLocationStatus getProtoStatus() {
        // Null, UNKNOWN and NOT_AVAILABLE all map to null.
        return mStatus!=null && !mStatus.equals(EQLocationStatus.UNKNOWN) && !mStatus.equals(EQLocationStatus.NOT_AVAILABLE)? mStatus: null;
    }

    /**
     * Only use by the proto
     */
    public Integer getProtoDetailedLocation() {
        return mDetailedLocation;
    }

    /**
     * Only use by the proto
     */
    public Float getProtoLocationConfidence() {
        return mLocationConfidence;
    }


    /**
     * Only use by the proto
     */
    public String getProtoAddress() {
        return mAddress;
    }


    /**
     * Only use by the proto
     */
    public String getProtoZipCode() {
        return mZipCode;
    }


    /**
     * Only use by the proto
     */
    public String getProtoCity() {
        return mCity;
    }


    /**
     * Only use by the proto
     */
    public String getProtoCountryCode() {
        return mCountryCode;
    }




    public void setProvider(String rProvider) {
        // Matches provider names case-insensitively. A null or unrecognised name such as "passive"
        // is stored as PROVIDER_UNKNWON.
        if("network".equalsIgnoreCase(rProvider)) {
            setProvider(PROVIDER_NETWORK);


        } else if("gps".equalsIgnoreCase(rProvider)) {
            setProvider(PROVIDER_GPS);
        }else if (FUSED_PROVIDER.equalsIgnoreCase(rProvider)) {
            setProvider(EQLocationProvider.FUSED.ordinal());
        }else {
            setProvider(PROVIDER_UNKNWON);
        }
    }
}
