/*
 * Shows a popup that explains one help phone number, read from the KEY_PHONE_NUMBER extra that
 * createIntent puts on the intent, with "3900" used when the extra is missing or null. onCreate
 * applies the theme, registers back handling and inflates the layout. onResume reads the extra,
 * wires the close icon and OK button, and picks the title, note and text for the number. The back
 * gesture, the back-button override, the close icon and the OK button all go through
 * closeWithAnalytics, which sends a select-content event and then finishes the activity.
 */
package com.orange.care.helpme.ui.helpus

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.common3.AppLogger
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager

class HelpusPopupActivity: AppCompatActivity() {

    /**
     * Kept across resumes, so a number read from the intent stays in place after the first
     * onResume.
     */
    var phoneNumber: String = "3900"

    /**
     * The event carries the current messaging conversation id, read when the popup closes.
     */
    fun closeWithAnalytics() {
        AnalyticsManager.sendSelectContent("aec_aide_mentions_legales","clic_fermer","aide_mentions_legales","fermer", cid = SessionManager.messagingManager.conversationId)
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.verbose(TAG, "onCreate")
        // setDarkTheme or light theme
        CoreApplication.Companion.setDarkMode(UIUtils.isDarkThemeEnabled(applicationContext))
        // The dark-mode flag is set first and the theme is applied before super.onCreate and
        // setContentView, so the layout inflates with the chosen theme.
        setTheme(CoreApplication.Companion.themeFont)
        // Manage navigation
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {
                closeWithAnalytics()
            }
        } else {
            onBackPressedDispatcher.addCallback(this, object :
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeWithAnalytics()
                }
            })
        }
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_helpus_popup)

    }

    override fun onResume() {
        super.onResume()
        // createIntent always puts the extra, even when it is null. In that case getStringExtra
        // returns null, the let block is skipped, and the default "3900" stays.
        if (intent.hasExtra(KEY_PHONE_NUMBER)) {
            val phoneNumber = intent.getStringExtra(KEY_PHONE_NUMBER)
            phoneNumber?.let {
                this.phoneNumber = it
            }
        }

        // These casts throw if the layout lacks an id or holds a view of another type.
        val title = findViewById(ViewIds.helpus_popup_title) as TextView
        val note = findViewById(ViewIds.helpus_popup_note) as TextView
        val txt = findViewById(ViewIds.helpus_popup_text) as TextView
        val closeTextView = findViewById(ViewIds.helpus_popup_close) as ImageView

        val okButton = findViewById(ViewIds.helpus_popup_ok) as Button
        closeTextView.setOnClickListener {
            closeWithAnalytics()
        }
        okButton.setOnClickListener {
            closeWithAnalytics()
        }

        // The trimmed number must match exactly, so " 3976 " selects the 3976 texts. Any other
        // value, such as "3901", matches no branch and the views keep the layout's own content.
        // Only the international branch shows the note; the other two hide it.
        when (phoneNumber.trim()) {
            "0033969393900" -> {
                title.text = resources.getString(StringIds.helpus_title_international)
                note.visibility = View.VISIBLE
                note.text = resources.getString(StringIds.helpus_note_international)
                txt.text = resources.getString(StringIds.helpus_text_international)
            }
            "3900" -> {
                title.text = resources.getString(StringIds.helpus_title_3900)
                note.visibility = View.GONE
                txt.text = resources.getString(StringIds.helpus_text_3900)
            }
            "3976" -> {
                title.text = resources.getString(StringIds.helpus_title_3976)
                note.visibility = View.GONE
                txt.text = resources.getString(StringIds.helpus_text_3976)
            }
        }

        // Sent on every resume, so coming back to the popup sends it again.
        AnalyticsManager.sendViewItem("mentions_legales", "aide_mentions_legales", "aide_et_contact", cid = SessionManager.messagingManager.conversationId)
    }

    /**
     * Also routes the deprecated back callback through the analytics close path.
     */
    override fun onBackPressed() {
        closeWithAnalytics()
    }

    companion object {
        private const val TAG = "HelpusPopupActivity"

        const val KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER"

        /**
         * Builds the intent that opens this popup for the given phone number
         */
        @JvmStatic
        fun createIntent(context: Context, phoneNumber: String?): Intent {
            // Creates an explicit intent for this activity; a null phoneNumber is stored as a null
            // extra.
            val intent = Intent(context, HelpusPopupActivity::class.java)
            intent.putExtra(KEY_PHONE_NUMBER, phoneNumber)
            return intent
        }
    }
}
