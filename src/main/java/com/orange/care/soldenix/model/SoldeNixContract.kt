/*
 * Serializable data for one payment-means contract: its cid, current mean type, optional IBAN, the
 * processes it is eligible for, last update and support details. MeanType and MeanProcess are
 * separate enums with some shared constant names. Each constant in both enums overrides
 * labelResource to supply its display string id.
 */
package com.orange.care.soldenix.model

import android.text.TextUtils
import app.core.resources.StringIds
import java.io.Serializable

data class SoldeNixContract(
        val cid: String?,
        val type: MeanType?,
        val iban: Iban?,
        val eligibility: List<MeanProcess>? = ArrayList(),
        val lastUpdated: String?,
        val support: SoldeNixSupport?
) :Serializable {

    fun isValidForCache(): Boolean {
        // True only when cid is neither null nor empty.
        return  false == TextUtils.isEmpty(cid)
    }

    enum class MeanType {
        NON_DOMICILIE {
            override val labelResource: Int
                get() = StringIds.nonDomicilieLabel
        },
        PRELEVEMENT {
            override val labelResource: Int
                get() = StringIds.prelevementLabel
        },
        PRELEVEMENT_ETRANGER {
            override val labelResource: Int
                get() = StringIds.prelevementEtrangerLabel
        },
        TIP {
            override val labelResource: Int
                get() = StringIds.tipLabel
        },
        AMEX {
            override val labelResource: Int
                get() = StringIds.amexLabel
        },
        UNKNOWN {
            override val labelResource: Int
                get() = StringIds.unknownLabel
        };

        /**
         * Abstract, so any new constant must override it or the enum will not compile.
         */
        abstract val labelResource: Int
    }

    enum class MeanProcess {
        NON_DOMICILIE {
            override val labelResource: Int
                get() = StringIds.nonDomicilieLabel
        },
        PRELEVEMENT {
            override val labelResource: Int
                get() = StringIds.prelevementLabel
        },
        MODIF_COORD {
            override val labelResource: Int
                get() = StringIds.prelevementLabel
        },
        TIP {
            override val labelResource: Int
                get() = StringIds.tipLabel
        },
        EDIT_DEBIT_DATE {
            override val labelResource: Int
                get() = StringIds.editDebitDateLabel
        },
        UNKNOWN {
            override val labelResource: Int
                get() = StringIds.unknownLabel
        };

        /**
         * As in MeanType, every constant has to supply its own label id.
         */
        abstract val labelResource: Int
    }

}
