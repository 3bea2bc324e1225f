/*
 * Extends AbstractError with an Account parsed from the response body.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.erable.AbstractError

/**
 * An open class cannot be a data class, so equals, hashCode and toString are written by hand.
 */
open class AccountResponse : AbstractError() {

    @SerializedName("account")
    var account: Account? = null

    /**
     * Equality checks only account and ignores any AbstractError state; hashCode matches this,
     * giving 0 when account is null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountResponse) return false

        if (account != other.account) return false

        return true
    }

    override fun hashCode(): Int {
        return account?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AccountResponse(account=$account)"
    }
}
