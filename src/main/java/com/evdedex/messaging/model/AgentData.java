package com.evdedex.messaging.model;

/**
 * The assigned agent as the host app is told of it: a first name, b last name, c avatar URL,
 * d employee id, e nickname, f profile URL.
 */
public class AgentData {

    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;

    public String getAgentNickname() {
        return e;
    }

    public String getAgentAvatar() {
        return c;
    }

    @Override
    public String toString() {
        return "AgentData{" + a + " " + b + ", nickname " + e + "}";
    }
}
