/*
 * Shows a success confirmation built entirely from the fragment's arguments. The companion
 * factories fill a Bundle, and onCreateView reads it to fill an Ob1FeedbackView with one or two
 * title/description pairs and, optionally, a commercial push card. onResume reads the Bundle again
 * to send a view-item analytics event. Each time the fragment resumes inside a
 * ConfirmationActivity, it also raises that activity's finishRequested flag. None of the three
 * factories write the push keys, so the push card only appears when the arguments are filled some
 * other way.
 */
package app.feedback

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.LinkProvider
import app.common3.UiUtils
import app.core.resources.AttrIds
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.common.ConfirmationActivity
import com.orange.ob1.ui.Ob1CommercialPush
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.utils.Ob1UIUtils
import androidx.appcompat.content.res.AppCompatResources

class FeedbackFragment2 : Fragment() {

    /**
     * Sets the host activity's title from a string resource, and is skipped when the fragment has
     * no activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity
        if (activity != null) {
            activity.setTitle(StringIds.feedbackTitle)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.fragmentFeedback, null)
        val statusView = view.findViewById<Ob1FeedbackView>(ViewIds.feedbackView)
        val commercialPush = view.findViewById<Ob1CommercialPush>(ViewIds.commercialPush)



        val message = arguments?.getString(BUNDLE_KEY_MESSAGE)
        val messageAction = arguments?.getString(BUNDLE_KEY_MESSAGE_ACTION)
        val message2 = arguments?.getString(BUNDLE_KEY_MESSAGE_2)
        val messageAction2 = arguments?.getString(BUNDLE_KEY_MESSAGE_ACTION_2)
        // The status is always SUCCESS. The two texts below are set even when null, which leaves
        // those views empty, since newInstance accepts null message and action.
        statusView.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
        statusView.tvTitle.text = message
        statusView.tvSimpleDescription.text = messageAction
        // The second pair is made visible only when its text is non-null and non-empty. Otherwise
        // those views keep the layout's visibility, so single-message instances show just the
        // first pair.
        if (!TextUtils.isEmpty(message2)) {
            statusView.tvTitle2.visibility = View.VISIBLE
            statusView.tvTitle2.text = message2
        }
        if (!TextUtils.isEmpty(messageAction2)) {
            statusView.tvSimpleDescription2.visibility = View.VISIBLE
            statusView.tvSimpleDescription2.text = messageAction2
        }

        // PUSH
        val title = arguments?.getString(BUNDLE_KEY_PUSH_TITLE)
        val desc = arguments?.getString(BUNDLE_KEY_PUSH_DESC)
        val button = arguments?.getString(BUNDLE_KEY_PUSH_BUTTON)
        // getInt returns 0 when the key is absent, so img is null only when there are no arguments
        // at all. The icon itself comes from the pushIcon theme attribute, tinted with
        // pushIconTint, not from this value.
        val img = arguments?.getInt(BUNDLE_KEY_PUSH_IMG)
        val link = arguments?.getString(BUNDLE_KEY_PUSH_LINK)
        // The push card appears only when title, description and button label are all present.
        // Without them it keeps its layout visibility.
        if (title != null && desc != null && button != null && img != null) {
            commercialPush.visibility = View.VISIBLE
            commercialPush.setTitleAndLabel(title, desc)
            commercialPush.setAction(button)
            commercialPush.ivIcon?.setImageDrawable(AppCompatResources.getDrawable(requireContext(), UiUtils.getResourceIdFromAttr(requireContext(), AttrIds.pushIcon)))
            commercialPush.ivIcon?.setColorFilter(Ob1UIUtils.getRessourceColor(requireContext(), AttrIds.pushIconTint))
            // Without a link the button is still shown but gets no click listener. The analytics
            // values are read from the arguments when the button is tapped, not when the view is
            // built.
            if (link != null)
                commercialPush.btAction?.setOnClickListener {
                    LinkProvider(Link(browser = Browser(link))).launchWithAnalyticsDefaults(requireContext(),
                            arguments?.getString(BUNDLE_KEY_ANALYTICS_PUSH_CONTENT_TYPE),
                            arguments?.getString(BUNDLE_KEY_ANALYTICS_PUSH_ITEM_ID),
                            arguments?.getString(BUNDLE_KEY_ANALYTICS_PUSH_ITEM_ID),
                            arguments?.getString(BUNDLE_KEY_ANALYTICS_PUSH_ITEM_NAME))
                }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the view-item event is sent again each time the user comes
        // back to this screen. Of the factories here, only newAnalyticsInstance stores the item
        // name, and the category may be null.
        val analyticsItemName = arguments?.getString(BUNDLE_KEY_ANALYTICS_ITEM_NAME)
        val analyticsItemCategory = arguments?.getString(BUNDLE_KEY_ANALYTICS_ITEM_CATEGORY)
        if (analyticsItemName != null) {
            AnalyticsManager.sendViewItem(null,analyticsItemName,analyticsItemCategory)
        }
        val activity = activity
        // The flag is set on every resume while the host is a ConfirmationActivity. Other hosts
        // are left untouched.
        if (activity is ConfirmationActivity) {
            activity.finishRequested = true
        }
    }

    companion object {
        /**
         * These keys are shared by the factories, onCreateView and onResume. A key changed in only
         * one place makes the reading side get null.
         */
        private const val BUNDLE_KEY_MESSAGE = "bundle_key_message"
        private const val BUNDLE_KEY_MESSAGE_ACTION = "bundle_key_message_action"
        private const val BUNDLE_KEY_MESSAGE_2 = "bundle_key_message_2"
        private const val BUNDLE_KEY_MESSAGE_ACTION_2 = "bundle_key_message_action_2"
        private const val BUNDLE_KEY_PUSH_TITLE = "bundle_key_push_title"
        private const val BUNDLE_KEY_PUSH_DESC = "bundle_key_push_desc"
        private const val BUNDLE_KEY_PUSH_BUTTON = "bundle_key_push_button"
        private const val BUNDLE_KEY_PUSH_IMG = "bundle_key_push_img"
        private const val BUNDLE_KEY_PUSH_LINK = "bundle_key_push_link"
        private const val BUNDLE_KEY_ANALYTICS_PUSH_CONTENT_TYPE = "bundle_key_analytics_push_content_type"
        private const val BUNDLE_KEY_ANALYTICS_PUSH_ITEM_ID = "bundle_key_analytics_push_item_id"
        private const val BUNDLE_KEY_ANALYTICS_PUSH_ITEM_NAME = "bundle_key_analytics_push_item_name"
        private const val BUNDLE_KEY_ANALYTICS_ITEM_NAME = "bundle_key_analytics_item_name"
        private const val BUNDLE_KEY_ANALYTICS_ITEM_CATEGORY = "bundle_key_analytics_item_category"

        @JvmStatic
        fun newInstance(message: String?, messageAction: String?): FeedbackFragment2 {
            val fragment = FeedbackFragment2()
            val args = Bundle()
            args.putString(BUNDLE_KEY_MESSAGE, message)
            args.putString(BUNDLE_KEY_MESSAGE_ACTION, messageAction)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newTwoMessageInstance(message: String, messageAction: String,
                                  message2: String, messageAction2: String): FeedbackFragment2 {
            val fragment = FeedbackFragment2()
            val args = Bundle()
            args.putString(BUNDLE_KEY_MESSAGE, message)
            args.putString(BUNDLE_KEY_MESSAGE_ACTION, messageAction)
            args.putString(BUNDLE_KEY_MESSAGE_2, message2)
            args.putString(BUNDLE_KEY_MESSAGE_ACTION_2, messageAction2)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newAnalyticsInstance(analyticsItemName: String, analyticsItemCategory: String,
                                 message: String, messageAction: String): FeedbackFragment2 {
            val fragment = FeedbackFragment2()
            val args = Bundle()
            args.putString(BUNDLE_KEY_MESSAGE, message)
            args.putString(BUNDLE_KEY_MESSAGE_ACTION, messageAction)
            args.putString(BUNDLE_KEY_ANALYTICS_ITEM_NAME, analyticsItemName)
            args.putString(BUNDLE_KEY_ANALYTICS_ITEM_CATEGORY, analyticsItemCategory)
            fragment.arguments = args
            return fragment
        }
    }
}
