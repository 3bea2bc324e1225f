package com.orange.care.app.data.family

import java.io.Serializable

/**
 * Contract states of a family member, where each nameValue equals its constant's name.
 */
enum class MemberContractType(val nameValue: String) : Serializable{
    TO_COMPLETE("TO_COMPLETE"),
    ORANGE_SOSH("ORANGE_SOSH"),
    COMPETITOR("COMPETITOR"),
    ORANGE_SOSH_NOT_ATTACHED("ORANGE_SOSH_NOT_ATTACHED");

    companion object {
        @JvmStatic
        fun fromString(name: String?): MemberContractType? {
            if (name != null) {
                MemberContractType.values().forEach {
                    if (name.equals(it.nameValue, true)) {
                        return it
                    }
                }
            }
            return null
        }
    }
}
