package com.orange.care.family.business

/**
 * Carries no message, cause or fields, so callers can tell it apart only by its type.
 */
class NotEligibleFamilyException : Throwable()
