/*
 * Two date kinds for the max-days filter; ConversationViewParams stores them by ordinal.
 */
package com.evdedex.infra;

public enum LPConversationHistoryMaxDaysDateType {
    startConversationDate,
    endConversationDate
}
