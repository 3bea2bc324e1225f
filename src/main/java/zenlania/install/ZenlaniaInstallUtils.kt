/*
 * Binds an install-instruction screen and loads its pictures from a remote image service through
 * Glide. bindContentViews hides every optional view, then shows and fills only those whose
 * argument is non-null, sending a static picture to loadImage and an animated one to
 * loadImageWithRetry. loadImageWithRetry starts one load, then uses Handler callbacks into
 * retryLoadImage to alternate the view's visibility on a fixed delay until MAX_ATTEMPTS ticks have
 * run. GlideImageListener hides the spinner and reveals the view once Glide finishes, on success
 * or failure.
 */
package zenlania.install

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.common3.AppLogger
import app.common3.UiUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.orange.care.core.business.SessionManager
import com.orange.ob1.ui.Ob1MessageView
import java.util.Locale

internal object ZenlaniaInstallUtils {
    private val TAG = "ZenlaniaInstallUtils"
    val tag : String
        get() = TAG

    fun bindContentViews(context: Context?, contentView: View, title: Int?, label: Int?, bpLabel1: Int?, bpLabel2: Int?, msgLabel: Int?, imgValue: String?, animValue: String?, isWarning: Boolean?, titleNext: Int?) {
        // The as-casts throw if instructionImage, instructionTitle, instructionLabel or
        // instructionMessage is missing, so every layout passed here must contain them.
        val imageView = contentView.findViewById<View>(app.managers2.LayoutIds.instructionImage) as ImageView
        val imgAnim = contentView.findViewById<ImageView>(app.managers2.LayoutIds.instructionImageAnim)
        val imageLoader = contentView.findViewById<ProgressBar>(app.managers2.LayoutIds.instructionImageLoader)
        // Hiding everything before showing anything means that, when the same contentView is bound
        // again, a null argument leaves its view hidden.
        imageView.visibility = View.GONE
        imgAnim?.visibility = View.GONE
        imageLoader?.visibility = View.GONE
        imgValue?.let {
            loadImage(context, imageView, imgValue, imageLoader)
        }
        // animValue needs a layout with instructionImageAnim, because loadImageWithRetry takes a
        // non-null ImageView and a missing view fails its parameter check before its try block.
        animValue?.let {
            loadImageWithRetry(context, imgAnim, animValue, 500)
        }
        val titleView = contentView.findViewById<View>(app.managers2.LayoutIds.instructionTitle) as TextView
        val nextTitleView = contentView.findViewById<TextView>(app.managers2.LayoutIds.instructionTitleNext)
        val labelView = contentView.findViewById<View>(app.managers2.LayoutIds.instructionLabel) as TextView
        val messageView = contentView.findViewById<View>(app.managers2.LayoutIds.instructionMessage) as Ob1MessageView
        val topButton1 = contentView.findViewById<View>(app.managers2.LayoutIds.buttonLabelLayout1)
        val topButton2 = contentView.findViewById<View>(app.managers2.LayoutIds.buttonLabelLayout2)

        titleView.visibility = View.GONE
        labelView.visibility = View.GONE
        messageView.visibility = View.GONE
        topButton1.visibility = View.GONE
        topButton2.visibility = View.GONE
        nextTitleView?.visibility = View.GONE

        title?.let {
            titleView.visibility = View.VISIBLE
            titleView.setText(title)
        }
        label?.let {
            labelView.visibility = View.VISIBLE
            labelView.setText(label)
        }
        bpLabel1?.let {
            topButton1.visibility = View.VISIBLE
            val actionText = contentView.findViewById<View>(app.managers2.LayoutIds.buttonLabelText1) as TextView
            actionText.setText(bpLabel1)
        }
        bpLabel2?.let {
            topButton2.visibility = View.VISIBLE
            val actionText2 = contentView.findViewById<View>(app.managers2.LayoutIds.buttonLabelText2) as TextView
            actionText2.setText(bpLabel2)
        }
        msgLabel?.let {
            messageView.visibility = View.VISIBLE
            // Only true sets WARNING; false or null leaves the message view's current status
            // unchanged.
            if (isWarning == true) {
                messageView.setStatus(Ob1MessageView.MessageStatus.WARNING)
            }
            messageView.setTitle(msgLabel)
        }
        titleNext?.let {
            // nextTitleView is found with a nullable lookup, so a layout without
            // instructionTitleNext must never get a titleNext value.
            nextTitleView.visibility = View.VISIBLE
            nextTitleView.setText(titleNext)
        }
    }

    /**
     * Returns false only when starting the Glide request throws; it also returns true when
     * imageValue or context is null and nothing is loaded.
     */
    fun loadImage(context: Context?, img: ImageView?, imageValue: String?, progressBar: ProgressBar? = null): Boolean? {
        AppLogger.verbose(TAG, "load img : $imageValue")
        imageValue?.let {
            context?.let {
                img?.visibility = View.INVISIBLE
                // The backslash stops Kotlin string templating, so the query keeps the literal
                // text $(FORMAT_NAME) before the URL goes through UiUtils.buildImageUrlForWidth.
                val strb = StringBuilder("https://images.example/api/v1/images/")
                strb.append("1202%2Fdigitalhome/")
                .append(imageValue)
                .append(".png")
                .append("?format=\$(FORMAT_NAME)x")
                val uri = Uri.parse(UiUtils.buildImageUrlForWidth(strb.toString(), context))
                AppLogger.verbose(TAG, "load uri : $uri")
                progressBar?.visibility = View.VISIBLE
                img?.let {
                    try {
                        Glide.with(context)
                            .load(uri)
                            .listener(GlideImageListener(imageValue, progressBar, img))
                            .apply(RequestOptions())
                            .into(img)
                    } catch (t: Throwable) {
                        AppLogger.warning(TAG, "Exception while trying to load image $imageValue, $t")
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Applies this tick's visibility, then schedules the next tick with the opposite visibility
     * and count plus one.
     */
    fun retryLoadImage(imageView: ImageView, imageVisible: Boolean, context: Context?, img: String, delayMs: Long, count: Int){
        imageView.visibility = if (imageVisible) View.VISIBLE else View.INVISIBLE
        loadImageWithRetry(context, imageView, img, delayMs, count + 1, false, !imageVisible)
    }

    /**
     * count is the number of ticks already run, first says whether to start the load now, and
     * visible is the visibility the next tick applies.
     */
    fun loadImageWithRetry(context: Context?, imageView: ImageView, img: String, delay:Long, count:Int = 0, first:Boolean = true, visible: Boolean = true){
        try {
            if (context != null) {
                // Only the outer call has first set and ticks pass false, so the picture is
                // requested once. With delay 500, tick 1 shows the view, tick 2 hides it, and so
                // on until tick 10 hides it and posts nothing more.
                if (first) {
                    loadImage(context, imageView, img)
                }
                // Handler() binds to the calling thread's looper, so this must run on a looper
                // thread; without one the constructor throws and the catch below swallows it.
                val handlerTimer = Handler()
                // Every tick reloads the image and schedules the next one. The loop stops when the
                // context is null or count reaches MAX_ATTEMPTS.
                if (count < MAX_ATTEMPTS) {
                    handlerTimer.postDelayed({retryLoadImage(imageView, visible, context, img, delay, count)}, delay)
                }
            }
        } catch (t: Throwable) {
            //no op
        }
    }

    /**
     * Both callbacks return false, so Glide still applies the loaded or error result to the target
     * itself.
     */
    class GlideImageListener(private val imageValue: String?, private val progressBar: ProgressBar?, private val imageView: ImageView) : RequestListener<Drawable?> {
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable?>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            progressBar?.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            return false
        }

        /**
         * A failed load still reveals the view, so the INVISIBLE state set by loadImage does not
         * stay after a failure.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
            AppLogger.warning(tag, "Load failed for image $imageValue")
            progressBar?.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            return false
        }
    }

    fun hasRegliseUsage(): Boolean {
        val contracts = SessionManager.contractsManager.currentContracts
        // True when any contract item has a usage whose usageModel, lowercased with Locale.ROOT,
        // equals "réglisse"; null contracts, items, usages or models count as no match.
        return contracts?.contractItems?.firstOrNull { it.usages?.any { u -> u.usageModel?.lowercase(Locale.ROOT) == "réglisse" } == true } != null
    }

    private const val MAX_ATTEMPTS = 10
}
