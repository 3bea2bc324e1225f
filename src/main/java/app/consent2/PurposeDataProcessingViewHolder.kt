/*
 * View holder for a data processing row driven by D-pad keys. bind shows the title and installs a
 * key listener that updates the model's highlight and passes back and select actions to the
 * optional listener. Only key releases act.
 */
package app.consent2

import com.orange.orangeetmoi.R

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.didomi.sdk.c9_2
import io.didomi.sdk.DataProcessing

class PurposeDataProcessingViewHolder(
    val rootView: View,
    focusListener: FocusChangeListener
): c9_2(rootView, focusListener) {
    fun bind(
        title: String,
        model: ConsentViewModel,
        dataProcessing: DataProcessing,
        listener: PurposeListener<DataProcessing>?
    ) {
        super.i(title)
        // The key listener is replaced on each bind, so a recycled holder acts on the latest model
        // and item.
        rootView.setOnKeyListener { view, keyCode, event ->
            onKey(model, listener, dataProcessing, view, keyCode, event)
        }
    }

    private fun onKey(
        model: ConsentViewModel,
        listener: PurposeListener<DataProcessing>?,
        dataProcessing: DataProcessing,
        view: View,
        keyCode: Int,
        keyEvent: KeyEvent
    ): Boolean {
        // Up and down releases set the highlight but return false, so normal focus movement still
        // happens.
        if ((keyCode == KeyEvent.KEYCODE_DPAD_UP && keyEvent.action == KeyEvent.ACTION_UP) ||
            (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.action == KeyEvent.ACTION_UP)
        ) {
            model.setHighlighted(true)
        }

        // Releasing left clears the highlight and navigates back.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.action == KeyEvent.ACTION_UP) {
            model.setHighlighted(false)
            listener?.onNavigateBack()
        }

        // With details, the item goes to the listener and the event is consumed. Without details,
        // the row stays highlighted and the event passes on.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && keyEvent.action == KeyEvent.ACTION_UP) {
            if (model.hasDetails()) {
                listener?.onItemSelected(dataProcessing)
                return true
            } else {
                model.setHighlighted(true)
            }
        }
        return false
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            focusListener: FocusChangeListener
        ): PurposeDataProcessingViewHolder {
            val strategy = LayoutInflater.from(parent.context).inflate(R.layout.data_processing_item, parent, false)
            return PurposeDataProcessingViewHolder(strategy, focusListener)
        }
    }
}
