/*
 * Flag read by EResponse.isNotification; only Notification makes that method return true.
 */
package com.fendavel.common;

enum EResponseNotification {
    Notification,
    NotNotification;
}
