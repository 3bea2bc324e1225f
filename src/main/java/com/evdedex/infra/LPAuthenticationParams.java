/*
 * Carries the settings a host app passes for signing a consumer in (brand id, token, server
 * address, tags and certificate pinning keys), and moves between Android components as a
 * Parcelable. The authentication type starts as SIGN_UP, and withToken switches it to AUTH when
 * given a non-empty token. writeToParcel and the Parcel constructor must write and read the fields
 * in the same order, and the type is stored by its enum ordinal.
 */
package com.evdedex.infra;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * Holds the authentication params and the authentication type they imply
 */
public class LPAuthenticationParams implements Parcelable{

    /**
     * Lets Android rebuild instances from a Parcel; newArray only allocates, so every slot starts
     * null.
     */
    public final static Creator<LPAuthenticationParams> CREATOR = new Creator<LPAuthenticationParams>() {
        @Override
        public LPAuthenticationParams createFromParcel(Parcel source) {
            return new LPAuthenticationParams(source);
        }

        @Override
        public LPAuthenticationParams[] newArray(int size) {
            return new LPAuthenticationParams[size];
        }
    };
    public List<String> tags;
    public String brandId;
    public String token;
    public String serverUrl;
    public com.evdedex.infra.auth.LPAuthenticationType authType;
    public List<String> certificatePinningKeys;

    public List<String> getTags() {
        return tags;
    }

    public com.evdedex.infra.auth.LPAuthenticationType getAuthType() {
        return authType;
    }

    /**
     * The key (code or token) the host app signs the consumer in with.
     */
    public String getAuthKey() {
        return token;
    }

    public List<String> getCertificatePinningKeys() {
        return certificatePinningKeys;
    }

    
    public LPAuthenticationParams() {
        // A fresh instance counts as sign-up until a token is set.
        authType = com.evdedex.infra.auth.LPAuthenticationType.SIGN_UP;
    }

    
    /**
     * Returns this so calls can be chained. A null or empty token is stored but keeps the current
     * type: withToken("") on a new instance leaves SIGN_UP, while withToken("abc") gives AUTH.
     */
    public LPAuthenticationParams withToken(String token) {
        this.token = token;
        if (!TextUtils.isEmpty(this.token)) {
            authType = com.evdedex.infra.auth.LPAuthenticationType.AUTH;
        }
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brandId);
        dest.writeString(token);
        dest.writeString(serverUrl);
        dest.writeStringList(tags);
        // The type is written as its position in the enum, so reordering the enum constants
        // changes how stored parcels read back.
        dest.writeInt(authType.ordinal());
        dest.writeStringList(certificatePinningKeys);
    }
    
    public LPAuthenticationParams(Parcel in) {
        brandId = in.readString();
        token = in.readString();
        serverUrl = in.readString();
        tags = in.createStringArrayList();
        // Reads in the same order writeToParcel writes. An ordinal of -1 leaves authType null,
        // because this constructor does not apply the SIGN_UP default.
        int tmpAuthTypeOrdinal = in.readInt();
        if (tmpAuthTypeOrdinal != -1) {
            authType = com.evdedex.infra.auth.LPAuthenticationType.values()[tmpAuthTypeOrdinal];
        }
        certificatePinningKeys = in.createStringArrayList();

    }

    public enum LPAuthenticationType {SIGN_UP, UN_AUTH, AUTH}

}
