package profile;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.evdedex.api.response.model.UserProfile;
import com.evdedex.infra.utils.EncryptionVersion;

import org.json.JSONObject;

import crypto.Encryption;

/**
 * A participant of the consumer's conversations (agent, bot or the consumer), as kept in the
 * "users" table; names and images are stored encrypted.
 */
public class Participant extends UserProfile {

    private String brandId;

    public Participant(String firstName, String lastName, UserType userType) {
        super(firstName, lastName, userType);
    }

    public Participant(JSONObject json) {
        super(json);
    }

    public Participant(Cursor cursor) {
        super(null, null, UserType.AGENT);
        EncryptionVersion version = EncryptionVersion.fromInt(cursor.getInt(cursor.getColumnIndex("encryptVer")));
        id = cursor.getString(cursor.getColumnIndex("originatorId"));
        firstName = Encryption.decrypt(version, cursor.getString(cursor.getColumnIndex("firstName")));
        lastName = Encryption.decrypt(version, cursor.getString(cursor.getColumnIndex("lastName")));
        nickname = Encryption.decrypt(version, cursor.getString(cursor.getColumnIndex("nickname")));
        avatarUrl = Encryption.decrypt(version, cursor.getString(cursor.getColumnIndex("profileImage")));
        description = Encryption.decrypt(version, cursor.getString(cursor.getColumnIndex("description")));
        phoneNumber = Encryption.decrypt(version, cursor.getString(cursor.getColumnIndex("phoneNumber")));
        email = Encryption.decrypt(version, cursor.getString(cursor.getColumnIndex("email")));
        coverImage = Encryption.decrypt(version, cursor.getString(cursor.getColumnIndex("coverImage")));
        userType = UserType.values()[cursor.getInt(cursor.getColumnIndex("userType"))];
        brandId = cursor.getString(cursor.getColumnIndex("brandId"));
    }

    /** The values of the row of this participant, encrypted with the given version. */
    public ContentValues toContentValues(EncryptionVersion version) {
        ContentValues cv = new ContentValues();
        cv.put("originatorId", id);
        cv.put("encryptVer", version.ordinal());
        cv.put("firstName", Encryption.encrypt(version, firstName));
        cv.put("lastName", Encryption.encrypt(version, lastName));
        cv.put("nickname", Encryption.encrypt(version, nickname));
        cv.put("profileImage", Encryption.encrypt(version, avatarUrl));
        cv.put("description", Encryption.encrypt(version, description));
        cv.put("phoneNumber", Encryption.encrypt(version, phoneNumber));
        cv.put("email", Encryption.encrypt(version, email));
        cv.put("coverImage", Encryption.encrypt(version, coverImage));
        cv.put("userType", userType == null ? UserType.AGENT.ordinal() : userType.ordinal());
        cv.put("brandId", brandId);
        return cv;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    /** True while only the id is known (no name yet), so the profile is asked of the server. */
    public boolean isIncomplete() {
        return TextUtils.isEmpty(firstName) && TextUtils.isEmpty(nickname);
    }
}
