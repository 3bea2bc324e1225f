/*
 * Lists the payment states, each pairing a background colour resource with an icon resource. The
 * constant names double as the JSON id values that Gson reads into PaymentStatus.
 */
package com.orange.care.app.data.bill.pfd

import com.orange.orangeetmoi.R.drawable as Drawables

import java.io.Serializable

/**
 * Both values are resource ids taken from the drawable R class.
 */
enum class PaymentStatusId(val backgroundColorAttr: Int, val icoAttr: Int) : Serializable {
    FACTURE_PAYEE(Drawables.ob1_color_functional_success_10, Drawables.ob1_ico_s_success),
    PRELEVEMENT_PRESENTE(Drawables.ob1_color_functional_info_10, Drawables.ob1_ico_s_info),
    PRELEVEMENT_PREPARE(Drawables.ob1_color_functional_info_10, Drawables.ob1_ico_s_info),
    PRELEVEMENT_PREVU(Drawables.ob1_color_functional_info_10, Drawables.ob1_ico_s_info),
    AVOIR_SUR_FACTURE(Drawables.ob1_color_functional_success_10, Drawables.ob1_ico_s_success),
    FACTURE_IMPAYEE(Drawables.ob1_color_functional_warning_10, Drawables.ob1_ico_s_warning),
}
