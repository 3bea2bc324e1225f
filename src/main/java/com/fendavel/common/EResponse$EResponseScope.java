/*
 * Two-valued flag stored per EResponse constant; constructors default it to Public.
 */
package com.fendavel.common;

enum EResponseScope {
    Public,
    Internal;
}
