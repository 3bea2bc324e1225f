/*
 * Two-valued flag stored per EResponse constant; constructors default it to Enabled.
 */
package com.fendavel.common;

enum EResponseEnabled {
    Enabled,
    Disabled,;
}
