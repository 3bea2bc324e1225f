/*
 * Runs the help search screen: a collapsible toolbar holding a search box, filled by typing or by
 * voice, above one response fragment that shows results. onCreate wires the search box listeners,
 * shows the tall search toolbar, and either adds the fragment under the tag
 * "HelpmeResponseFragment" or finds it again after recreation. Each search() swaps in a fresh
 * fragment under that same tag and feeds it the search request, bound to its lifecycle. searchText
 * is the shared state: the text watcher, voice results and applySearchText write it, and it is
 * saved and restored across recreation. The companion builds launch intents and only starts the
 * screen when ViewUtils.isHelpmeEnabled() is true.
 */
package com.orange.care.app.ui.helpme

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.business.SessionManager
import com.orange.care.app.business.helpme.HelpmeContext
import com.orange.care.app.data.helpme.response.HelpmeSearchData
import com.orange.care.app.util.ClearableAutoCompleteTextView
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.core.common.ui.CollapsibleToolbar

import shared.app.common.ui.screens.BaseActivity
import shared.app.common.ui.screens.WebViewSettingsHelper
import shared.app.common.ui.screens.helpme.HelpmeResponseFragment
import shared.app.common.ui.utils.FragmentHelper
import shared.app.common.ui.utils.ViewUtils
import shared.app.res.R

import java.util.Locale

class HelpmeActivity : BaseActivity(), WebViewSettingsHelper {
    /**
     * Mirrors the search box text. showSearchToolbar reads it back to refill the box, and
     * onSaveInstanceState stores it.
     */
    private var searchText = ""
    /**
     * Bundle key for searchText. The same value must be used when saving and when restoring, or
     * the text is lost.
     */
    var searchKey = "SEARCH_KEY"
    /**
     * The fragment currently in root_container. onCreate sets it from onCreatePane or finds it by
     * tag, and each search replaces it. Callers cast it with as? before using it as a
     * HelpmeResponseFragment.
     */
    private var responseFragment = null as Fragment?

    override fun handleBackKey(i_keyCode: Int): Boolean {
        // Back is reported as handled and only re-expands the app bar instead of leaving. Any
        // other key returns false.
        if (i_keyCode == KeyEvent.KEYCODE_BACK) {
            expandAppBarAnimated();
            return true
        }
        return false

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to the recognizer started by startVoiceSearch with request code 2 that
        // returned OK. Cancelled or unrelated results are ignored.
        if (requestCode == speechRequestCode && resultCode == Activity.RESULT_OK) {
            data?.let {
                val matches = it.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // A null or empty match list returns without touching the search box or searching.
                if (matches.isNullOrEmpty()) return

                // Only the recognizer's first, top-ranked match is used.
                searchText = matches[0]

                val searchBox = findViewById<ClearableAutoCompleteTextView>(R.id.toolbar_helpme_search_box)
                searchBox.setTextAndRefresh(searchText)
                showKeyboard()
                searchBox.requestFocus()
                // The search runs on the box's text after it was refreshed, so the box and
                // searchText agree with the query.
                search(searchBox.getText().toString())
            }
        }
    }

    /**
     * Runs the default back handling, then hides the soft keyboard using the token of the view
     * passed in.
     */
    fun onBackPressed(view: View) {
        super.onBackPressed()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resets the shared helpme context before the screen is built.
        SessionManager.helpmeManager.clearContext(null)
        setContentView(R.layout.helpme_activity)
        setHomeMode(3)

        val backView = findViewById<ImageView>(R.id.helpmeBack)
        // Both back icons do the same thing. Which one is visible depends on showSearchToolbar or
        // showNoSearchToolbar.
        backView?.setSafeOnClickListener {
            onBackPressed()
        }

        val backNoSearchView = findViewById<ImageView>(R.id.helpmeBackNoSearch)
        backNoSearchView?.setSafeOnClickListener {
            onBackPressed()
        }

        // All search box wiring, including showSearchToolbar, happens only if this layout contains
        // the box.
        findViewById<ClearableAutoCompleteTextView>(R.id.toolbar_helpme_search_box)?.let { searchBox ->

            searchBox.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the keyboard's search action starts a search. Returning false leaves
                    // the editor's own action handling in place.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        search(findViewById<ClearableAutoCompleteTextView>(R.id.toolbar_helpme_search_box)?.getText().toString())
                    }
                    return false
                }
            })

            // The microphone icon shows only while the box is empty and hides as soon as there is
            // text. Tapping it starts voice input.
            findViewById<ClearableAutoCompleteTextView>(R.id.toolbar_helpme_search_box)?.setOnMicrophoneListener(object : ClearableAutoCompleteTextView.MicrophoneListener {
                override fun onNonEmpty() {
                    findViewById<ImageView>(R.id.microphone_image).visibility = android.view.View.GONE
                }

                override fun onEmpty() {
                    findViewById<ImageView>(R.id.microphone_image).visibility = android.view.View.VISIBLE
                }

                override fun onMicrophoneClick() {
                    startVoiceSearch()
                }


            })

            // The clear icon is the mirror of the microphone: it shows only while there is text. A
            // clear tap needs no extra work here.
            findViewById<ClearableAutoCompleteTextView>(R.id.toolbar_helpme_search_box)?.setOnClearListener(object : ClearableAutoCompleteTextView.ClearListener {
                override fun onEmpty() {
                    findViewById<ImageView>(R.id.clear_image).visibility = android.view.View.GONE
                }
                override fun onClearClick() {
                }

                override fun onNonEmpty() {
                    findViewById<ImageView>(R.id.clear_image).visibility = android.view.View.VISIBLE
                }
            })

            findViewById<ClearableAutoCompleteTextView>(R.id.toolbar_helpme_search_box)?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    // When the box loses focus, the keyboard is hidden.
                    if (!hasFocus) {
                        hideSearchKeyboard()
                    }
                }

            })

            findViewById<ClearableAutoCompleteTextView>(R.id.toolbar_helpme_search_box)?.setTextWatcher(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Copies every edit into searchText, so typed text survives
                    // onSaveInstanceState and a toolbar refresh.
                    this@HelpmeActivity.searchText = s.toString()

                    findViewById<ClearableAutoCompleteTextView>(R.id.toolbar_helpme_search_box)?.refreshIcon()
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

            })
            showSearchToolbar()

        }

        // Fresh start. Arguments the fragment already has are kept; otherwise they are built from
        // the launch intent by FragmentHelper.argumentsFrom. This is how extras set by
        // createIntentWithContext can reach the fragment.
        if (savedInstanceState == null) {
            if (responseFragment == null) {
                responseFragment = onCreatePane()
            }
            if (responseFragment!!.arguments != null && !responseFragment!!.requireArguments().isEmpty) {
                // Arguments déjà renseignés : on les conserve
            } else {
                responseFragment!!.arguments = FragmentHelper.argumentsFrom(intent)
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.root_container, responseFragment!!, "HelpmeResponseFragment")
                .commit()
        } else {
            // On recreation the fragment manager has already restored the fragment, so it is
            // looked up by tag instead of added again. The tag must match the one search() uses.
            responseFragment =
                supportFragmentManager.findFragmentByTag("HelpmeResponseFragment")
        }
    }

    fun onCreatePane(): Fragment {
            return HelpmeResponseFragment.newInstance()
        }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The menu_search item is consumed with true and does nothing here.
        return if (item.itemId == R.id.menu_search) {
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard when the screen leaves the foreground.
        hideSearchKeyboard()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after the base class restores view state, so the saved searchText overwrites
        // whatever the box restored on its own.
        applySearchText("" + savedInstanceState.getString(searchKey))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored before calling super so the key is in the bundle that gets saved.
        outState.putString(searchKey, searchText)
        super.onSaveInstanceState(outState)
    }

    fun hideSearchKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        findViewById<ClearableAutoCompleteTextView>(R.id.toolbar_helpme_search_box)?.let {
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Order matters. Analytics is sent first, using the outgoing fragment's cid context, and only
     * if that fragment is a HelpmeResponseFragment. Then the text is applied, the keyboard hidden,
     * and a new fragment replaces the old one under the same tag. The request's result or error
     * goes to the new fragment, and the subscription is tied to that fragment's lifecycle.
     */
    fun search(text: String) {

        (responseFragment as? HelpmeResponseFragment)?.let {
            AnalyticsManager.sendSelectContentWithHelpmeContext(SessionManager.helpmeManager.currentContext(),
                    "search", text, it.getCidContext(), "helpme")
        }

        applySearchText(text)
        hideSearchKeyboard()
        HelpmeResponseFragment.newInstance().let { searchFragment ->
            FragmentHelper.replaceFragment(this, searchFragment, "HelpmeResponseFragment")
            responseFragment = searchFragment

            SessionManager.helpmeManager.requestSearch(text)
                    .compose(searchFragment.lifecycleProvider().autoBindToLifecycle<HelpmeSearchData>())
                    .subscribe({ searchFragment.showResults(it) }, { searchFragment.showError(it) })
        }
    }

    fun getSearchText(): String {
        return searchText
    }

    /**
     * Switches to a compact 56dp bar: collapse tracking off, the search box, background and both
     * search icons hidden, and the no-search back button and title shown.
     */
    fun showNoSearchToolbar() {
        findViewById<CollapsibleToolbar>(R.id.constraintToolbar)?.setListenning(false)
        findViewById<AppBarLayout>(R.id.appbar_layout).layoutParams.height = ViewUtils.dpToPx(this, 56f)
        findViewById<ClearableAutoCompleteTextView>(R.id.toolbar_helpme_search_box).visibility = android.view.View.GONE
        findViewById<ImageView>(R.id.helpmeBackground).visibility = android.view.View.GONE
        findViewById<ImageView>(R.id.helpmeBack).visibility = android.view.View.GONE
        findViewById<AppCompatTextView>(R.id.helpmeTitle).visibility = android.view.View.GONE
        findViewById<ImageView>(R.id.helpmeBackNoSearch).visibility = android.view.View.VISIBLE
        findViewById<AppCompatTextView>(R.id.helpmeTitleNoSearch).visibility = android.view.View.VISIBLE
        findViewById<ImageView>(R.id.microphone_image).visibility = android.view.View.GONE
        findViewById<ImageView>(R.id.clear_image).visibility = android.view.View.GONE
    }

    fun showKeyboard() {
        var inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // This is a toggle, so calling it while the keyboard is already shown hides it.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * Fire an intent to start the speech recognition activity.
     */
    fun startVoiceSearch() {
        // Asks for free-form speech in the device's default language tag. The result comes back in
        // onActivityResult under speechRequestCode.
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        try {
            startActivityForResult(intent, speechRequestCode);
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(applicationContext,
                    "Fonctionnalité indisponible",
                    Toast.LENGTH_SHORT).show();
        }
    }

    fun expandAppBarAnimated(){
        expandAppBar(true)
    }

    /**
     * Resets the fragment's scroll first, so the content returns to its top along with the
     * expanded bar.
     */
    fun expandAppBar(animated: Boolean) {
        (responseFragment as? HelpmeResponseFragment)?.resetScroll()
        findViewById<AppBarLayout>(R.id.appbar_layout)?.let {
            it.setExpanded(true, animated)
        }
    }

    /**
     * Updates the field and the box together, so later reads of searchText match what is shown.
     */
    fun applySearchText(text: String) {
        searchText = text
        findViewById<ClearableAutoCompleteTextView>(R.id.toolbar_helpme_search_box)?.let { toolbarBox ->
            toolbarBox.setTextAndRefresh(text)
        }
    }

    /**
     * Restores the tall 180dp bar with collapse tracking on, hides the no-search back button and
     * title, and refocuses the box refilled from searchText.
     */
    fun showSearchToolbar() {
        findViewById<CollapsibleToolbar>(R.id.constraintToolbar)?.setListenning(true)

        findViewById<AppBarLayout>(R.id.appbar_layout).layoutParams.height = ViewUtils.dpToPx(this, 180f)
        findViewById<ClearableAutoCompleteTextView>(R.id.toolbar_helpme_search_box)?.visibility = android.view.View.VISIBLE
        findViewById<ImageView>(R.id.helpmeBackground)?.visibility = android.view.View.VISIBLE
        findViewById<ImageView>(R.id.helpmeBack).visibility = android.view.View.VISIBLE
        findViewById<AppCompatTextView>(R.id.helpmeTitle).visibility = android.view.View.VISIBLE
        findViewById<ImageView>(R.id.helpmeBackNoSearch).visibility = android.view.View.GONE
        findViewById<AppCompatTextView>(R.id.helpmeTitleNoSearch).visibility = android.view.View.GONE

        findViewById<ClearableAutoCompleteTextView>(R.id.toolbar_helpme_search_box)?.requestFocus()
        findViewById<ClearableAutoCompleteTextView>(R.id.toolbar_helpme_search_box)?.setTextAndRefresh(getSearchText())
    }

    companion object HelpmeLauncher {
        /**
         * The single request code shared by startVoiceSearch and onActivityResult.
         */
        val speechRequestCode : Int
            get() {
                return 2
            }

        /**
         * Fabrique l'Intent de lancement de l'écran
         */
        @JvmStatic
        fun createIntent(context: Context): Intent{
            // Carries no extras, so onCreate builds the fragment's arguments from an intent
            // without helpme data.
            return Intent(context,HelpmeActivity::class.java)
        }

        /**
         * Fabrique l'Intent de lancement de l'écran, en précisant le contexte
         */
        @JvmStatic
        fun createIntentWithContext(context: Context, helpmeContext: HelpmeContext?, cidContext: String? = null, userInput: String?  = null) : Intent {
            // Each extra is added only when it is non-null, so absent values leave no key in the
            // intent.
            val intent = Intent(context,HelpmeActivity::class.java)
            if(helpmeContext != null) {
                intent.putExtra("helpmeContext", helpmeContext)
            }
            if(cidContext != null) {
                intent.putExtra("cidContext", cidContext)
            }
            if(userInput != null) {
                intent.putExtra("userInput", userInput)
            }
            return intent
        }

        @JvmOverloads
        fun launch(context: Context, helpmeContext: HelpmeContext? = null) {
            // When the check is false, nothing is launched and the caller is not told. Only
            // helpmeContext is passed on; cidContext and userInput stay null. @JvmOverloads gives
            // Java callers a variant that takes only the context.
            if(ViewUtils.isHelpmeEnabled()) {
                context.startActivity(createIntentWithContext(context, helpmeContext))
            }
        }
    }

}
