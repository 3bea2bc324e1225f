package com.evdedex.api.response.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The participants of a conversation or dialog: their ids grouped by role, in the order they were
 * added.
 */
public class Participants {

    /**
     * The part a participant plays in a conversation.
     */
    public enum ParticipantRole {
        CONSUMER,
        AGENT,
        ASSIGNED_AGENT,
        MANAGER,
        READER,
        CONTROLLER;

        /**
         * The role of the given exact name, or null when there is none.
         */
        public static ParticipantRole parse(String name) {
            for (ParticipantRole role : values()) {
                if (role.name().equals(name)) {
                    return role;
                }
            }
            return null;
        }

        /**
         * The role of the given name in any case, or null when there is none.
         */
        public static ParticipantRole getParticipantRole(String name) {
            return name == null ? null : parse(name.toUpperCase());
        }
    }

    private final Map<ParticipantRole, List<String>> idsByRole = new LinkedHashMap<>();

    public void addParticipants(String[] ids, ParticipantRole role) {
        for (String id : ids) {
            roleList(role).add(id);
        }
    }

    public void addParticipantList(List<String> ids, ParticipantRole role) {
        roleList(role).addAll(ids);
    }

    /**
     * The ids of all participants, role by role.
     */
    public String[] getParticipantIds() {
        List<String> all = new ArrayList<>();
        for (List<String> ids : idsByRole.values()) {
            all.addAll(ids);
        }
        return all.toArray(new String[0]);
    }

    /**
     * The ids of the participants of the given role (empty when there is none).
     */
    public List<String> getIds(ParticipantRole role) {
        List<String> ids = idsByRole.get(role);
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    private List<String> roleList(ParticipantRole role) {
        List<String> ids = idsByRole.get(role);
        if (ids == null) {
            ids = new ArrayList<>();
            idsByRole.put(role, ids);
        }
        return ids;
    }
}
