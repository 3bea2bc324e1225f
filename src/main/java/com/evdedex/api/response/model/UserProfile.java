package com.evdedex.api.response.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile of a conversation participant (agent, consumer or controller bot) as the messaging
 * server sends it in "userprofile" responses.
 */
public class UserProfile {

    /** The kind of participant. */
    public enum UserType {
        CONSUMER,
        AGENT,
        CONTROLLER,
        BRAND;

        /** The type of the given name in any case; AGENT when unknown. */
        public static UserType parse(String name) {
            for (UserType type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return AGENT;
        }
    }

    protected String id;
    protected String firstName;
    protected String lastName;
    protected String nickname;
    protected String avatarUrl;
    protected String description;
    protected String phoneNumber;
    protected String email;
    protected String coverImage;
    protected UserType userType;
    protected String employeeId;
    protected String profileUrl;

    public UserProfile(String firstName, String lastName, UserType userType) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.userType = userType;
    }

    public UserProfile(JSONObject json) {
        id = json.optString("userId", json.optString("id", null));
        firstName = json.optString("firstName", null);
        lastName = json.optString("lastName", null);
        nickname = json.optString("nickName", json.optString("nickname", null));
        avatarUrl = json.optString("avatarUrl", json.optString("pictureUrl", null));
        description = json.optString("description", null);
        phoneNumber = json.optString("phoneNumber", null);
        email = json.optString("email", null);
        coverImage = json.optString("backgndImgUri", null);
        userType = UserType.parse(json.optString("role", json.optString("userType")));
        employeeId = json.optString("employeeId", null);
        profileUrl = json.optString("profileUrl", null);
    }

    /** Writes the profile into the body of a SetUserProfile request. */
    public void writeTo(JSONObject body) {
        try {
            body.put("firstName", firstName);
            body.put("lastName", lastName);
            body.put("nickName", nickname);
            body.put("avatarUrl", avatarUrl);
            body.put("description", description);
            body.put("phoneNumber", phoneNumber);
            body.put("email", email);
        } catch (JSONException ignored) {
            // put only throws for a null key or a non-finite number
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }
}
