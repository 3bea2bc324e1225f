package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import app.common3.AppLogger
import app.common3.PreferencesUtils
import app.common3.UiUtils
import com.orange.care.conso.model.Consumption
import com.orange.care.portfolio.model.ContractItem
import com.orange.orangeetmoi.R

/**
 * Helpers of the consumption widget (PocketWidget): the contract bound to a widget id, the click
 * intents sent back to the widget provider and the drawing of the widget's views.
 */
object WidgetUtils {

    private const val TAG = "WidgetUtils"

    /** Extra of the click intents that names the action the provider runs (CONFIG_ACTION, ...). */
    const val ACTION_EXTRA = "WidgetAction"

    /** Preference key prefix under which PocketWidget.setContractForWidgetId stores the contract. */
    private const val WIDGET_KEY_LIST = "WidgetContractId"

    /** @return the contract id bound to the widget, or null when the widget was never configured */
    @JvmStatic
    fun getContractForWidgetId(context: Context?, appWidgetId: Int): String? {
        if (context == null) return null
        return PreferencesUtils.getString(context, WIDGET_KEY_LIST + appWidgetId)?.takeIf { it.isNotEmpty() }
    }

    /**
     * A broadcast to the widget provider [providerClass] carrying the widget id and [action]; the data
     * uri keeps one pending intent per widget and action.
     */
    @JvmStatic
    fun createWidgetIntent(context: Context, appWidgetId: Int, providerClass: Class<*>, action: String): PendingIntent {
        val intent = Intent(context, providerClass)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        intent.putExtra(ACTION_EXTRA, action)
        intent.data = Uri.parse("widget://$appWidgetId/$action")
        return PendingIntent.getBroadcast(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Shows a message in place of the consumption: [title] (hidden when null), [message], [details]
     * (hidden when null or empty) and the icon [iconRes]. The content and details areas stay shown
     * only when [showContent] and [showDetails] ask for it.
     */
    @JvmStatic
    fun handleSpecialMessage(remoteViews: RemoteViews, title: String?, message: String?, details: String?, iconRes: Int,
                             showContent: Boolean, showDetails: Boolean, context: Context) {
        remoteViews.setViewVisibility(R.id.widget_message, View.VISIBLE)
        setOptionalText(remoteViews, R.id.widget_message_title, title)
        setOptionalText(remoteViews, R.id.widget_message_text, message)
        setOptionalText(remoteViews, R.id.widget_message_details, details)
        if (iconRes != 0) {
            remoteViews.setViewVisibility(R.id.widget_message_icon, View.VISIBLE)
            remoteViews.setImageViewResource(R.id.widget_message_icon, iconRes)
        } else {
            remoteViews.setViewVisibility(R.id.widget_message_icon, View.GONE)
        }
        remoteViews.setViewVisibility(R.id.widget_content, if (showContent) View.VISIBLE else View.GONE)
        remoteViews.setViewVisibility(R.id.widget_details, if (showDetails) View.VISIBLE else View.GONE)
    }

    /**
     * Draws the consumption of [contract]: its offer and number, then the synthesis of its first
     * equipment that has one. Without contract or consumption, a message asks to configure or
     * refresh the widget.
     */
    @JvmStatic
    fun handleDisplay(context: Context, remoteViews: RemoteViews, contract: ContractItem?, consumption: Consumption?, isSmallDisplay: Boolean) {
        val synthesis = consumption?.equipments?.firstOrNull { it.synthesis != null }?.synthesis
        AppLogger.verbose(TAG, "handleDisplay contract ${contract?.cid}, synthesis $synthesis")
        if (contract == null || synthesis == null) {
            val iconRes = UiUtils.getResourceIdFromTheme(context, R.style.WidgetTheme, R.attr.widgetRefreshIcon)
            handleSpecialMessage(remoteViews, contract?.offerName, context.getString(R.string.widget_refresh_message), null,
                    iconRes, false, false, context)
            return
        }
        remoteViews.setViewVisibility(R.id.widget_message, View.GONE)
        remoteViews.setViewVisibility(R.id.widget_content, View.VISIBLE)
        remoteViews.setTextViewText(R.id.widget_title, contract.offerName ?: "")
        val number = UiUtils.normalizePhoneNumber(contract.telco?.publicNumber)
        if (isSmallDisplay || number.isNullOrEmpty()) {
            remoteViews.setViewVisibility(R.id.widget_details, View.GONE)
        } else {
            remoteViews.setViewVisibility(R.id.widget_details, View.VISIBLE)
            remoteViews.setTextViewText(R.id.widget_details, number)
        }
        WidgetUIUtils.fillView(context, remoteViews, synthesis, isSmallDisplay)
    }

    private fun setOptionalText(remoteViews: RemoteViews, viewId: Int, text: String?) {
        if (text.isNullOrEmpty()) {
            remoteViews.setViewVisibility(viewId, View.GONE)
        } else {
            remoteViews.setViewVisibility(viewId, View.VISIBLE)
            remoteViews.setTextViewText(viewId, text)
        }
    }
}
