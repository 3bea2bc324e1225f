package com.evdedex.messaging.model;

/**
 * The assigned agent as the host app is told of it.
 */
public class AgentData {

    public String firstName;
    public String lastName;
    public String avatarUrl;
    public String employeeId;
    public String nickname;
    public String profileUrl;

    public String getAgentNickname() {
        return nickname;
    }

    public String getAgentAvatar() {
        return avatarUrl;
    }

    @Override
    public String toString() {
        return "AgentData{" + firstName + " " + lastName + ", nickname " + nickname + "}";
    }
}
