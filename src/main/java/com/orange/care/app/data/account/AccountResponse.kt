/*
 * Wraps one Account together with the error fields inherited from AbstractError.
 */
package com.orange.care.app.data.account

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.erable.AbstractError
import java.io.Serializable

open class AccountResponse : AbstractError(), Serializable {

    @SerializedName("account")
    var account: Account? = null

    /**
     * Equality and hashCode look only at account, so inherited error fields never change
     * comparisons. Two responses with null accounts are equal and both hash to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AccountResponse) {
            return false
        }

        return account == other.account
    }

    override fun hashCode(): Int {
        return account?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AccountResponse(account=$account)"
    }


}
