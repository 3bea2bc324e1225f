/*
 * Eight form field kinds, from plain text to title.
 */
package com.fendavel.common;

public enum EFieldType {

    TEXT,
    MULTIPLE_CHOICE,
    RADIO,
    LONG_TEXT,
    CHECKBOX,
    SELECT,
    SELECT_OPTION,
    TITLE

}
