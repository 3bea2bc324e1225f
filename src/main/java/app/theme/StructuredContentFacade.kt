package app.theme

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.banner.BannerListener
import listeners.QuickReplyListener as QuickRepliesActionClickListener
import listeners.ActionListener as StructuredContentActionClickListener
import app.structuredcontent.StructuredLogger
import org.json.JSONObject

/**
 * Bridge and facade between the Presentation layer and the structured content view model components - i.e. layout loaders
 * This class handles internal architecture dependencies when using the
 * structured content parsing, visiting and viewgroup building.
 * This class effectively hosts a local instance of the structured content handler.
 * See [StructuredContentHandler].
 *
 * @param context: App context
 * @param structuredContentActionClickListener: Callback invoked when clicking a structured action
 * @param quickRepliesActionClickListener: Callback invoked when clicking a quick reply
 * @param structuredContentContainerOperations: Callback invoked when loading structured content
 **/
class StructuredContentFacade(context: Context, structuredContentActionClickListener: StructuredContentActionClickListener?, quickRepliesActionClickListener: QuickRepliesActionClickListener?, structuredContentContainerOperations: BannerListener?) {

    /**
     * Each facade builds its own handler, so the container, loaded content and listeners are per
     * instance; only the logger set through log is shared.
     */
    private val handler: StructuredContentHandler = StructuredContentHandler(context, structuredContentActionClickListener, quickRepliesActionClickListener, structuredContentContainerOperations)

    /**
     * Setup the logger of the parser
     * @param structuredContentLog: The logger instance for printing logs
     */
    fun log(structuredContentLog: StructuredLogger) = handler.log(structuredContentLog)

    /*
     * @return true if the given JSON structure includes supported structured-content elements
     */
    fun isValid(json: JSONObject?): Boolean? = handler.isValid(json)

    /**
     * Load a Structured content and build a new ContentNode tree from it.
     * @throws IllegalArgumentException if no layout container has been set
     */
    fun load(json: JSONObject?) = handler.load(json)

    /**
     * Must be called before load, which throws IllegalArgumentException while the container is
     * null.
     */
    fun setContainer(container: ConstraintLayout?) {
        // The container is read on every load and onProgress, so replacing it redirects later
        // content and width changes.
        handler.container = container
    }
}
