/*
 * Two-valued flag stored per EResponse constant; Automatic makes notification the default.
 */
package com.fendavel.common;

enum EResponseAutomatic {
    Manual,
    Automatic;
}
