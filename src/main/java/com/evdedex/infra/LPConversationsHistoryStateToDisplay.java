/*
 * History state filter values; ALL is the default, and CLOSE forces the closed flag.
 */
package com.evdedex.infra;

public enum LPConversationsHistoryStateToDisplay {
    OPEN,
    CLOSE,
    ALL
}
