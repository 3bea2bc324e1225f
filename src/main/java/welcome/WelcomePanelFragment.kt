package welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.orange.orangeetmoi.R

/**
 * One card of the welcome panel: its background colour, image, title and message, and the button
 * that moves to the next card (the last card's button ends the panel).
 */
class WelcomePanelFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.welcome_panel_card, container, false)
        val args = requireArguments()
        view.setBackgroundColor(args.getInt(ARG_COLOR))
        val imgRes = args.getInt(ARG_IMAGE)
        if (imgRes != 0) {
            view.findViewById<ImageView>(R.id.welcomePanelCardImage).setImageResource(imgRes)
        }
        view.findViewById<TextView>(R.id.welcomePanelCardTitle).setText(args.getInt(ARG_TITLE))
        view.findViewById<TextView>(R.id.welcomePanelCardDescription).setText(args.getInt(ARG_DESCRIPTION))
        view.findViewById<Button>(R.id.welcomePanelCardButton).setText(
            if (args.getBoolean(ARG_LAST)) R.string.welcome_panel_start else R.string.welcome_panel_next
        )
        return view
    }

    companion object {
        private const val ARG_COLOR = "color"
        private const val ARG_IMAGE = "image"
        private const val ARG_TITLE = "title"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_LAST = "last"

        fun newInstance(color: Int, imgRes: Int, titleRes: Int, descRes: Int, isLast: Boolean): WelcomePanelFragment =
            WelcomePanelFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_COLOR, color)
                    putInt(ARG_IMAGE, imgRes)
                    putInt(ARG_TITLE, titleRes)
                    putInt(ARG_DESCRIPTION, descRes)
                    putBoolean(ARG_LAST, isLast)
                }
            }
    }
}
