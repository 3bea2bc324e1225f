package app.theme

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.banner.BannerListener
import action.parser.ElementFactory
import app.action.BaseAction
import layout.PaddedContainer
import app.banner.ProgressListener
import listeners.QuickReplyListener as QuickRepliesActionClickListener
import listeners.ActionListener as StructuredContentActionClickListener
import app.structuredcontent.StructuredLogHolder
import app.structuredcontent.StructuredLogger
import app.structuredcontent.ViewBuilderVisitor
import org.json.JSONObject

/**
 * Bridge between the Presentation layer and the structured content view model components - i.e. layout loaders
 * This class handles internal architecture dependencies when using the
 * structured content parsing, visiting and viewgroup building.
 *
 * @param context: App context
 * @param globalListener: Callback invoked when clicking a structured action
 * @param quickRepliesActionClickListener: Callback invoked when clicking a quick reply
 * @param structuredContentContainerOperations: Callback invoked when loading structured content
 **/
class StructuredContentHandler(private val context: Context, private val globalListener: StructuredContentActionClickListener?, val quickRepliesActionClickListener: QuickRepliesActionClickListener?, val structuredContentContainerOperations: BannerListener?) : ProgressListener {

    private var content: BaseAction? = null
    var container: ConstraintLayout? = null

    /**
     * Setup the logger of the parser
     * @param structuredContentLog: The logger instance for printing logs
     */
    fun log(structuredContentLog: StructuredLogger) {
        StructuredLogHolder.logger = structuredContentLog
    }

    /*
     * @return true if the given JSON structure includes supported structured-content elements
     */
    fun isValid(json: JSONObject?): Boolean {
        return !ElementFactory.isEmptyContainer(json)
    }

    /**
     * Load a Structured content and build a new ContentNode tree from it.
     * Failures while loading are logged, not thrown.
     * @throws IllegalArgumentException if no layout container has been set
     */
    fun load(json: JSONObject?) {
        // Checked outside the try block so a missing container reaches the caller instead of being
        // logged and swallowed.
        if (container == null) {
            throw IllegalArgumentException("Cannot load Structured Content data. Missing layout container")
        }

        try {
            content = ElementFactory.createElement(json)

            // The handler passes itself as the progress listener so that onProgress can resize the
            // container.
            val builder = ViewBuilderVisitor(context, globalListener, structuredContentContainerOperations, this)

            if (quickRepliesActionClickListener != null) {
                builder.setQuickRepliesListener(quickRepliesActionClickListener)
            }
            // The tree is visited before the view group is read and attached, so the built views
            // exist when added.
            content?.accept(builder)
            container?.addView(builder.getViewGroup())
            structuredContentContainerOperations?.onPageReset()
            // A list-specific description is only built when no quick replies listener is set;
            // otherwise the builder's own description is reused.
            val description = if (content != null && quickRepliesActionClickListener == null) {
                describeContent(content!!, builder.getViewGroup())
            } else {
                builder.getViewGroup().contentDescription
            }
            container?.contentDescription = description
        } catch (e: Exception) {
            // Any parse, build or attach failure ends here, leaving the container partly populated
            // if it failed after addView.
            StructuredLogHolder.error(LOG_TAG, "Failed to load structured content: $e")
        }
    }

    /**
     * Builds the accessibility description of the content
     */
    private fun describeContent(content: BaseAction, viewGroup: ViewGroup) =
            when (content) {
                is PaddedContainer -> {
                    val items = content.elements.size
                    // An empty list falls back to the generic description; for example, three
                    // items produce the items-count string with 3.
                    if (items < 1)
                        context.getString(StructuredStrings.structuredContentDescription, viewGroup.contentDescription)
                    else
                        context.getString(StructuredStrings.structuredContentItemsCount, items)
                }
                else -> context.getString(StructuredStrings.structuredContentDescription, viewGroup.contentDescription)
            }

    companion object {
        private const val LOG_TAG = "StructuredContentHandler"
    }

    /**
     * This method receives the percent value from the progress listener
     * that will be used to set the percent width of the structured content container.
     * @param percent: percent width of the container
     */
    override fun onProgress(percent: Float) {
        StructuredLogHolder.debug(LOG_TAG,"Setting up percent width of structured content container")
        (container?.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = percent
        container?.requestLayout()
    }
}
