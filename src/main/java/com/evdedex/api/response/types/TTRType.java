/*
 * Lists TTR type constants with no parsing helper or attached data.
 */
package com.evdedex.api.response.types;

/**
 * TTR types.
 */
public enum TTRType {
    CUSTOM,
    NORMAL,
    PRIORITIZED,
    URGENT,
    NIGHT
}
