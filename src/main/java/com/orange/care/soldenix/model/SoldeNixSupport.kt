/*
 * A serializable holder for an optional foreign IBAN link, which may be null.
 */
package com.orange.care.soldenix.model

import com.orange.care.core.model.link.Link

import java.io.Serializable

data class SoldeNixSupport(val foreignIban: Link?): Serializable
