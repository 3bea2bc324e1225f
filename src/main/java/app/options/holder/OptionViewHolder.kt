/*
 * Base for the option-list holders. It gives subclasses the adapter's context and item list, read
 * live through getters on every access. It also offers a refresh() that rebinds every row through
 * notifyDataSetChanged, and a showError dialog. Subclasses implement bind(position) and cast
 * options[position] to the type they expect.
 */
package app.options.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.core.CoreApplication
import app.core.resources.StringIds
import app.common3.AppLogger
import app.option.recycler.OptionRecyclerAdapter

abstract class OptionViewHolder(val o2OptionRecyclerAdapter: OptionRecyclerAdapter, itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
    val context: Context get() = o2OptionRecyclerAdapter.getContext()
    val options: List<Any> get() = o2OptionRecyclerAdapter.getItems()
    fun refresh() {
        o2OptionRecyclerAdapter.notifyDataSetChanged()
    }

    fun showError(error: String?, errorDetail: String?) {
        AppLogger.warning("ViewHolderDetailOption", "onEventError message: $error")

        val builder: AlertDialog.Builder
        // TextUtils.isEmpty treats null as empty, so a null error gets the generic title and
        // message. An error without detail becomes the message alone, and with both, the error is
        // the title and the detail is the message.
        if (TextUtils.isEmpty(error)) {
            builder = AlertDialog.Builder(context, CoreApplication.themeDialog)
                    .setCancelable(true)
                    .setTitle(StringIds.errorTitle)
                    .setMessage(StringIds.errorMessage)
                    .setPositiveButton(StringIds.buttonOk, null)

        } else if (TextUtils.isEmpty(errorDetail)) {
            builder = AlertDialog.Builder(context, CoreApplication.themeDialog)
                    .setCancelable(true)
                    .setMessage(error)
                    .setPositiveButton(StringIds.buttonOk, null)

        } else {
            builder = AlertDialog.Builder(context, CoreApplication.themeDialog)
                    .setCancelable(true)
                    .setTitle(error)
                    .setMessage(errorDetail)
                    .setPositiveButton(StringIds.buttonOk, null)
        }
        builder.show()
    }

    abstract fun bind(position: Int)
}
