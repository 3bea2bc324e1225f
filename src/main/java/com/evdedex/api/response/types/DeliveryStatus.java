/*
 * Lists delivery status constants with no parsing helper or attached data.
 */
package com.evdedex.api.response.types;

public enum DeliveryStatus {
    ACCEPT,
    READ,
    VIEWED,
    ERROR,
    ABORTED,
    SUBMITTED,
    ACTION
}
