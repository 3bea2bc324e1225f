package app.common3

import android.content.Intent
import android.content.res.Resources
import android.text.Spanned
import android.view.View
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.core.text.HtmlCompat

/*
 * Small helpers the screens call as extensions or plain functions.
 */

fun Any?.isNotNull(): Boolean = this != null

@JvmName("isNotNullValue")
fun isNotNull(value: Any?): Boolean = value != null

fun CharSequence?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()

@JvmName("isNotNullOrEmptyValue")
fun isNotNullOrEmpty(value: CharSequence?): Boolean = !value.isNullOrEmpty()

/** The number in the display form of [UiUtils.formatPhoneNumber], or as given when it has none. */
fun String.formatPhoneNumber(): String = UiUtils.formatPhoneNumber(this) ?: this

@JvmName("formatPhoneNumberValue")
fun formatPhoneNumber(phone: String): String = phone.formatPhoneNumber()

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.scrollToTop() {
    scrollTo(0, 0)
}

/** Scrolls a scrolling container to its end, once the current layout pass is done. */
fun View.scrollToBottom() {
    post {
        when (this) {
            is NestedScrollView -> fullScroll(View.FOCUS_DOWN)
            is ScrollView -> fullScroll(View.FOCUS_DOWN)
            else -> scrollTo(0, height)
        }
    }
}

fun getFormattedHtml(resources: Resources, stringId: Int, vararg args: Any?): Spanned =
    HtmlCompat.fromHtml(resources.getString(stringId, *args), HtmlCompat.FROM_HTML_MODE_LEGACY)

fun Intent.putContractId(contractId: String?) {
    ContractIdUtils.putContractIdInIntent(this, contractId)
}

fun Intent?.getContractIdFromIntent(): String? = ContractIdUtils.getContractIdFromIntent(this)
