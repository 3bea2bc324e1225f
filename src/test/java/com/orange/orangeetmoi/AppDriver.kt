package com.orange.orangeetmoi

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Does what Android does for the app under Robolectric: starts the activity an intent resolves to,
 * runs the main looper while the background calls answer, follows the activities the app starts,
 * hands results back to the activity that asked for them, and reads what the screen shows.
 */
class AppDriver {

    private val stack = ArrayList<ActivityController<Activity>>()
    private val requestCodes = HashMap<ActivityController<Activity>, Int>()
    private var instrumentation: ShadowActivity? = null

    val current: Activity? get() = stack.lastOrNull()?.get()

    /** The activities started so far, in order. */
    val opened = ArrayList<String>()

    /** Starts [intent] as Android would and runs until the app is idle. */
    fun start(intent: Intent): AppDriver {
        open(intent, -1)
        return settle()
    }

    /** Runs the looper (1/4 s of app time a round) until nothing new happens for a second. */
    fun settle(timeoutMillis: Long = 30_000): AppDriver {
        val end = System.currentTimeMillis() + timeoutMillis
        var quiet = 0
        while (quiet < 10 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            val next = instrumentation?.nextStartedActivityForResult
            val fromApp = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            when {
                next != null -> { open(next.intent, next.requestCode); quiet = 0 }
                fromApp != null -> { open(fromApp, -1); quiet = 0 }
                current?.isFinishing == true -> { close(); quiet = 0 }
                else -> { quiet++; Thread.sleep(100) }
            }
        }
        return this
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent, requestCode: Int) {
        val app = RuntimeEnvironment.getApplication()
        val name = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) 0
                else PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.name
            ?: error("no activity of the app handles $intent")
        println("-> $name" + if (requestCode >= 0) " (for result $requestCode)" else "")
        opened.add(name)
        stack.lastOrNull()?.pause()
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
        instrumentation = shadowOf(controller.get())
        stack.lastOrNull()?.let { below -> if (below.get().isFinishing) { below.stop().destroy(); stack.remove(below); requestCodes.remove(below) } else below.stop() }
        stack.add(controller)
        requestCodes[controller] = requestCode
    }

    private fun close() {
        val done = stack.removeAt(stack.size - 1)
        println("<- ${done.get().javaClass.name}")
        done.pause()
        stack.lastOrNull()?.let { below ->
            val shadow = shadowOf(done.get())
            below.restart()
            if (requestCodes.remove(done)!! >= 0) {
                shadowOf(below.get()).receiveResult(done.intent, shadow.resultCode, shadow.resultIntent)
            }
            below.resume()
        }
        done.stop().destroy()
    }

    /** The visible texts of the current activity's view tree, in order, then a shown dialog's and the last toast. */
    fun texts(): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView) {
                val text = v.text?.takeIf { it.isNotBlank() } ?: (v as? EditText)?.hint
                text?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let { out.add(it) }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        current?.window?.decorView?.let { walk(it) }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { walk(it) }
        ShadowToast.getTextOfLatestToast()?.let { out.add("(toast) $it") }
        return out
    }

    /** Clicks the view showing [text] (or the nearest ancestor that takes clicks), as a tap on it does. */
    /** Taps the current screen's view with this id. */
    fun tap(id: Int): AppDriver {
        current!!.findViewById<View>(id).performClick()
        return settle()
    }

    fun clickText(text: String): AppDriver {
        fun find(v: View): View? {
            if (v.isShown && v is TextView && v.text?.toString()?.trim() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        val roots = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, current?.window?.decorView)
        var view: View? = roots.firstNotNullOfOrNull { find(it) } ?: error("no \"$text\" on\n${screen()}")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        (view ?: error("\"$text\" takes no click")).performClick()
        return settle()
    }

    fun screen(): String = "== ${current?.javaClass?.name ?: "no activity"}\n" + texts().joinToString("\n")
}
