/*
 * Marker throwable with no message or cause, so callers can tell it apart only by its type.
 */
package com.orange.care.app.business.family

class NotEligibleFamilyException: Throwable()
