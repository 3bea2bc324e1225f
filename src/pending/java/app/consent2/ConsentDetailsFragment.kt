/*
 * Shows the details of one device storage disclosure: a title and up to five label-and-text pairs,
 * filled from the model. onCreateView inflates the layout and, when model.P() returns a
 * disclosure, passes it to bindTitle and the five bind helpers. Each helper finds its own label
 * and text views and asks the model for that disclosure's text. It then either shows the text
 * under the model's label or hides both views.
 */
package app.consent2

import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.id as ViewIds

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.didomi.sdk.r1_2 as DetailsModel
import io.didomi.sdk.models.DeviceStorageDisclosure

class ConsentDetailsFragment : Fragment() {

    companion object ConsentDetailsCompanion

    /**
     * Not assigned anywhere in this class; reading it in onCreateView before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: DetailsModel

    /**
     * Label and text are handled as a pair: when the model has no text for this disclosure, both
     * views are set to GONE, so the row takes no space in the layout.
     */
    private fun bindFirstDisclosure(rootView: View, disclosure: DeviceStorageDisclosure) {
        val labelTextView: TextView = rootView.findViewById(ViewIds.firstDisclosureLabel)
        val contentTextView: TextView = rootView.findViewById(ViewIds.firstDisclosureText)

        val disclosureText = model.getFirstDisclosureText(disclosure)
        if (disclosureText != null) {
            labelTextView.text = model.getFirstDisclosureLabel()
            contentTextView.text = disclosureText
        } else {
            // Hide label and content if text is not provided
            labelTextView.visibility = View.GONE
            contentTextView.visibility = View.GONE
        }
    }

    private fun bindSecondDisclosure(rootView: View, disclosure: DeviceStorageDisclosure) {
        val labelTextView: TextView = rootView.findViewById(ViewIds.secondDisclosureLabel)
        val contentTextView: TextView = rootView.findViewById(ViewIds.secondDisclosureText)

        val disclosureText = model.getSecondDisclosureText(disclosure)
        if (disclosureText != null) {
            labelTextView.text = model.getSecondDisclosureLabel()
            contentTextView.text = disclosureText
        } else {
            // Hide label and content if text is not provided
            labelTextView.visibility = View.GONE
            contentTextView.visibility = View.GONE
        }
    }

    private fun bindThirdDisclosure(rootView: View, disclosure: DeviceStorageDisclosure) {
        val labelTextView: TextView = rootView.findViewById(ViewIds.thirdDisclosureLabel)
        val contentTextView: TextView = rootView.findViewById(ViewIds.thirdDisclosureText)

        val disclosureText= model.getThirdDisclosureText(disclosure)
        // This slot tests for an empty string instead of null: its text is non-null, and an empty
        // value hides the pair.
        if (disclosureText.isNotEmpty()) {
            labelTextView.text = model.getThirdDisclosureLabel()
            contentTextView.text = disclosureText
        } else {
            // Hide label and content if text is not provided
            labelTextView.visibility = View.GONE
            contentTextView.visibility = View.GONE
        }
    }

    private fun bindFourthDisclosure(rootView: View, disclosure: DeviceStorageDisclosure) {
        val labelTextView: TextView = rootView.findViewById(ViewIds.fourthDisclosureLabel)
        val contentTextView: TextView = rootView.findViewById(ViewIds.fourthDisclosureText)

        val disclosureText= model.getFourthDisclosureText(disclosure)
        if (disclosureText != null) {
            labelTextView.text = model.getFourthDisclosureLabel()
            contentTextView.text = disclosureText
        } else {
            // Hide label and content if text is not provided
            labelTextView.visibility = View.GONE
            contentTextView.visibility = View.GONE
        }
    }

    private fun bindFifthDisclosure(rootView: View, disclosure: DeviceStorageDisclosure) {
        val labelTextView: TextView = rootView.findViewById(ViewIds.fifthDisclosureLabel)
        val contentTextView: TextView = rootView.findViewById(ViewIds.fifthDisclosureText)

        val disclosureText = model.getFifthDisclosureText(disclosure)
        if (disclosureText != null) {
            labelTextView.text = model.getFifthDisclosureLabel()
            contentTextView.text = disclosureText
        } else {
            // Hide label and content if text is not provided
            labelTextView.visibility = View.GONE
            contentTextView.visibility = View.GONE
        }
    }

    private fun bindTitle(rootView: View) {
        val titleTextView: TextView = rootView.findViewById(ViewIds.disclosureTitle)
        titleTextView.text = model.title
    }

    /**
     * Injection runs before super.onAttach, and onAttach comes before onCreateView in the fragment
     * lifecycle, so it precedes the first read of model.
     */
    override fun onAttach(context: Context) {
        ComponentProvider.component.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(LayoutIds.disclosureDetailsFragment, container, false)

        // When model.P() returns null, nothing is bound, and the view keeps the layout's own text
        // and visibility.
        val currentDisclosure = model.P()
        if (currentDisclosure != null) {
            bindTitle(view)
            // Bind and display data for each disclosure value
            bindFourthDisclosure(view, currentDisclosure)
            bindFifthDisclosure(view, currentDisclosure)
            bindFirstDisclosure(view, currentDisclosure)
            bindSecondDisclosure(view, currentDisclosure)
            bindThirdDisclosure(view, currentDisclosure)
        }
        return view
    }
}
