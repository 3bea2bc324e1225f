/*
 * Supplies the rows of a home-screen collection widget that lists catalog applications.
 * onDataSetChanged reloads the catalog synchronously through ApplicationModule.manager and keeps
 * only Application entries in items. getViewAt then inflates one row layout per position, and
 * bindItemView fills in the title, an icon fetched with Glide, and a fill-in intent for the click.
 * Row ids are simply positions, and there is a single view type.
 */
package app.applications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.bumptech.glide.Glide
import com.orange.care.applications.model.Application
import com.orange.care.applications.model.ApplicationItem
import app.common3.AppLogger
import app.module.ApplicationModule
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.id as ViewIdResources
import java.util.concurrent.ExecutionException

class ApplicationsRemoteViewsFactory(mContext: Context) : RemoteViewsService.RemoteViewsFactory {
    private val context: Context
    /**
     * Starts empty and is replaced on each successful reload; getCount assumes it is never null.
     */
    var items: MutableList<ApplicationItem>? = null

    init {
        items = ArrayList()
        context = mContext
    }

    private fun bindItemView(position: Int, pRemoteView: RemoteViews): RemoteViews {
        // With no items the row is returned unfilled rather than indexing an empty list.
        if (items != null && !items!!.isEmpty()) {
            val item = items!![position]
            if (item is Application) {
                val application = item
                pRemoteView.setTextViewText(ViewIdResources.applicationTitle, application.title)
                val icon = application.icon
                if (!TextUtils.isEmpty(icon)) {
                    try {
                        // submit().get() blocks until Glide delivers the bitmap; if it fails, the
                        // error is logged and the row keeps no icon.
                        pRemoteView.setImageViewBitmap(
                            ViewIdResources.applicationIcon,
                            Glide.with(context).asBitmap().load(icon)
                                .submit().get()
                        )
                    } catch (e: InterruptedException) {
                        AppLogger.error(TAG, "getRemoteViews: ", e)
                    } catch (e: ExecutionException) {
                        AppLogger.error(TAG, "getRemoteViews: ", e)
                    }
                }
                val extras = Bundle()
                extras.putString("EXTRA_APPWIDGET_URL_STORE", application.urlStore)
                extras.putString("EXTRA_APPWIDGET_MARKET_ID", application.mid)
                extras.putString("EXTRA_APPWIDGET_APP_NAME", application.title)
                // This intent is merged into the pending intent template set on the collection, so
                // its action and extras tell the click handler which app or store page to open.
                val fillInIntent = Intent()
                fillInIntent.setAction("LAUNCH_APP_OR_STORE_ACTION")
                fillInIntent.putExtras(extras)
                pRemoteView.setOnClickFillInIntent(ViewIdResources.applicationItemRoot, fillInIntent)
            }
        }
        return pRemoteView
    }

    override fun getCount(): Int {
        return items!!.size
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, and hasStableIds reports true.
        return position.toLong()
    }

    override fun getLoadingView(): RemoteViews? {
        // Returning null lets the widget host show its default loading row.
        return null
    }

    override fun getViewAt(position: Int): RemoteViews {
        AppLogger.verbose(TAG, "getViewAt() called with: position = [" + position + "]")
        val remoteView: RemoteViews = RemoteViews(context.packageName, LayoutIds.applicationWidgetItem)
        return bindItemView(position, remoteView)
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun onCreate() {
        AppLogger.verbose(TAG, "onCreate() called")
    }

    override fun onDataSetChanged() {
        AppLogger.verbose(TAG, "onDataSetChanged() called")
        // Any failure is only logged, and items keeps its previous contents.
        try {
            if (ApplicationModule.manager.loadApplications().body() != null) {
                // The list is replaced only when the body is non-null; a response without a body
                // leaves the old rows in place.
                items = ArrayList<ApplicationItem>()
                for (item in ApplicationModule.manager.loadApplications().body()!!.items) {
                    if (item is Application) {
                        if (items != null) {
                            items!!.add(item)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            AppLogger.error(TAG, "onDataSetChanged: ", ex)
        }
    }

    override fun onDestroy() {
    }

    companion object {
        private const val TAG = "ApplicationsRemoteViews"
    }
}
