/*
 * Shows one list row per device with its internet-restriction state. onCreateViewHolder inflates
 * the row and rebuilds a shared Glide request for SVG icons, which onBindViewHolder then reuses.
 * onBindViewHolder sets the device name and icon, a status icon and a description chosen from the
 * restriction flags and time slot. Clicking a row sends an analytics event and opens a device
 * screen for the carrier id. With a null context, text lookups fall back to empty or null values,
 * and icon loading and navigation are skipped.
 */
package com.orange.care.mlb.ui.zenlania.parentalcontrol

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestBuilder
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.mlb.model.InternetRestrictionDevices
import com.orange.care.mlb.model.ScheduleDay
import com.orange.ob1.ui.Ob1ListItem
import app.common3.GlideHelper
import app.common3.PictureDrawableRequestListener
import app.common3.UiUtils
import app.core.resources.SpeedTestHolder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.managers2.ColorRes
import app.managers2.LayoutRes
import app.managers2.ResourceIds
import app.managers2.ResourceIds2
import res.ViewIds
import app.schedule2.ScheduleHelper

class ParentalControlDevicesAdapter(val context: Context?, val cid: String?,
  private val internetRestrictionDevices: List<InternetRestrictionDevices>): RecyclerView.Adapter<ParentalControlDevicesAdapter.ViewHolder>() {

  companion object

  class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
    /**
     * The row is a single Ob1ListItem, found by id inside the inflated layout.
     */
    val item: Ob1ListItem = view.findViewById(ViewIds.parentalControlDeviceRoot)
  }

  /**
   * Stays null until the first view holder is created, and also when context is null; binds made
   * while it is null load no icon.
   */
  private var svgRequest: RequestBuilder<PictureDrawable>? = null

  /**
   * Picks the day wording from day indexes. If today is 2, day 3 gives the "tomorrow" string and
   * day 5 gives array entry 5 plus a trailing space. A null day, or today's own day, gives "".
   */
  fun dayPrefix(scheduleDay: ScheduleDay?): String {
    val today: Int = ScheduleHelper.currentDayIndex()
    val index: Int = scheduleDay?.let { ScheduleHelper.dayIndex(it) } ?: today
    return if (index != today) {
      if (today + 1 == index) {
        context?.resources?.getString(ResourceIds2.tomorrow) ?: ""
      } else {
        // day name taken from the array, followed by a space
        "${context?.resources?.getStringArray(ResourceIds.idSecond)?.get(index)} "
      }
    }
    else {
      ""
    }
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(viewGroup.context)
      .inflate(LayoutRes.parentalControlDeviceItem, viewGroup, false)
    // Replaced each time a holder is created, so all rows share the latest builder.
    svgRequest = context?.let { GlideHelper.getRequestManager(it)
        .`as`(PictureDrawable::class.java)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .listener(PictureDrawableRequestListener()) }

    return ViewHolder(view)
  }

  /**
   * Both arguments are theme attributes: the first resolves to a drawable and the second to a tint
   * color, both read from the image's context.
   */
  fun setStatusIcon(img: ImageView, attr: Int, paintColorRes: Int) {
    img.setImageResource(UiUtils.getResourceIdFromAttr(img.context, attr))
    img.setColorFilter(UiUtils.getColorFromAttr(img.context, paintColorRes))
  }

  fun setRestrictionDescription(oli: Ob1ListItem, strRes: Int, scheduleDay: ScheduleDay?, endTime: String) {
    // The format string gets two arguments in this order: the day prefix, then the formatted time.
    oli.setDescription(oli.context.getString(strRes, dayPrefix(scheduleDay), ScheduleHelper.formatHoursMinutes(endTime)))
  }

  fun setDescriptionRes(oli: Ob1ListItem, strRes: Int) {
    oli.setDescription(oli.context.getString(strRes))
  }

  override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
    val device = internetRestrictionDevices[position]
    viewHolder.item.setTitle(device.deviceName)
    viewHolder.item.ivDrawableLeft.visibility = View.VISIBLE

    // Devices without an icon URL skip the load.
    device.deviceIconUrl?.let { icon ->
      svgRequest?.load(Uri.parse(icon))?.listener(PictureDrawableRequestListener())?.into(viewHolder.item.ivDrawableLeft)
    }
    if (device.internetRestrictions != null) {
      with(viewHolder.item) {
        ivStatus.visibility = View.VISIBLE

        // The permanent flag is checked before the active flag, and a null flag counts as false.
        when {
          // PERMANENT
          device.internetRestrictions?.isPermanentRestrictionsActive ?: false -> {
            setStatusIcon(ivStatus, ColorRes.iconPermanent, ColorRes.colorBlocked)
            setDescriptionRes(this, ResourceIds2.blockedPermanently)
          }
          // blocked
          device.internetRestrictions?.isRestrictionsActive ?: false -> {
            setStatusIcon(ivStatus, ColorRes.iconSchedule, ColorRes.colorBlocked)
            // With no slot end the description is cleared, so a recycled row does not keep the
            // text of a previous device.
            device.internetRestrictions?.slot?.end?.let { until ->
              setRestrictionDescription(this, ResourceIds2.blockedUntil, device.internetRestrictions?.slot?.day, until)
            } ?: setDescription("")
          }
          // allowed
          else -> {
            setStatusIcon(ivStatus, ColorRes.iconSchedule, ColorRes.colorAllowed)
            // When the device is allowed, the description gives the day and time when blocking
            // begins.
            device.internetRestrictions?.slot?.begin?.let { from ->
              setRestrictionDescription(this, ResourceIds2.blockedFrom, device.internetRestrictions!!.slot!!.day, from)
            }
          }
        }
      }
    } else { // no internetRestrictions
      // Without restriction data the status icon is hidden, not just left empty.
      viewHolder.item.ivStatus.visibility = View.GONE
      viewHolder.item.setDescription(context?.getString(ResourceIds2.noRestriction))
    }
    // The analytics event is sent on every click. Navigation happens only when the context, the
    // device id, SpeedTestHolder.uiContext and the returned intent are all non-null.
    viewHolder.item.setSafeClickListener {
      // manage data for analytics
      AnalyticsManager.sendSelectContent("controle_parental_elbedex_liste_equipements",
        "configurer_controle_parental_elbedex_liste_equipements", "controle_parental_elbedex_liste_equipements",
        "configurer_controle_parental_elbedex_liste_equipements", null, null, cid)
      // manage navigation
      context?.let { ctx ->
        val intent = device.id?.let {
          SpeedTestHolder.uiContext?.intentCidDevice(context, cid, it)
        }
        if (intent != null) {
          ctx.startActivity(intent)
        }
      }
    }
  }

  /**
   * One row per device in the list passed to the constructor.
   */
  override fun getItemCount(): Int {
    return internetRestrictionDevices.size
  }
}
