/*
 * Names three modes, DISABLED, SAFE_MODE and LIMITED_MODE, with no data or behaviour attached.
 */
package com.v3d.zalveren.internal.utils.safemode;

public enum SafeModeState {
    DISABLED,
    SAFE_MODE,
    LIMITED_MODE
}
