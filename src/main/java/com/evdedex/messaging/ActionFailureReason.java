/*
 * Reasons an action can be refused before it runs.
 */
package com.evdedex.messaging;

public enum ActionFailureReason {
    NO_NETWORK,
    NOT_ACTIVE,
    POST_SURVEY_IN_PROGRESS,
}
