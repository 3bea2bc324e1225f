/*
 * Throwable subtype with no message or cause; catching Exception will not catch it.
 */
package com.orange.care.app.business.family

class EmptyFamilyException : Throwable()
