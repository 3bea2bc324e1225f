/*
 * A RecyclerView row that shows one legal description. create inflates the legal_description_item
 * layout, and setDescription writes the text into its legal_description TextView.
 */
package app.consent2

import com.orange.orangeetmoi.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class LegalDescriptionHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    @JvmField
    val descriptionView: TextView = rootView.findViewById(

        R.id.legal_description

    )

    fun setDescription(text: String) {
        descriptionView.text = text
    }

    companion object {

        /**
         * Passing false leaves attaching the row to the RecyclerView.
         */
        fun create(parent: ViewGroup): LegalDescriptionHolder = LegalDescriptionHolder(
            LayoutInflater.from(parent.context).inflate(

                R.layout.legal_description_item, parent, false

            )
        )
    }
}
