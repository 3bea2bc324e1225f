/*
 * Turns a NotifCenterResponse into the flat, mixed list of rows shown in the notification centre's
 * RecyclerView and maps each row to a holder. buildItems rebuilds data for one of three filters,
 * interleaving Int separators with Notif items, adding a marker when nothing matches and appending
 * the survey Link last. getItemViewType then derives a view type from each element's class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands only the position to
 * holders that were built with the adapter itself. Reassigning the public response var does not
 * change data until buildItems or selectAllFilter runs again.
 */
package notification.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common3.AppLogger
import app.core.resources.LayoutIds
import app.core.resources.ViewIds
import app.notifications.viewholder.ClientNotifViewHolder
import app.notifications.viewholder.PlaceholderNotifViewHolder
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.notification.model.Notif
import com.orange.care.notification.model.NotifCenterResponse
import com.orange.care.notification.ui.recycler.holder.ViewHolderEmptyUnread
import com.orange.care.notification.ui.recycler.holder.ViewHolderNotif
import com.orange.care.notification.ui.recycler.holder.ViewHolderSurveyBanner
import com.orange.ob1.ui.Ob1MessageSelectableText

/**
 * The activity is kept only as a Context; selectAllFilter casts it back to FragmentActivity, which
 * succeeds because the constructor accepts nothing else.
 */
class NotifCenterRecyclerAdapter(context: FragmentActivity,
                                 var response: NotifCenterResponse?,
                                 val recyclerView: RecyclerView): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order, mixing Int separators (2), Notif items, the String "empty", the two
     * marker objects and a trailing Link; getItemViewType dispatches on each element's runtime
     * class, so a new kind of element needs a view type there and in onCreateViewHolder.
     */
    val data = ArrayList<Any>()

    val context: Context = context

    companion object {
        /**
         * Empty classes used only as tags told apart by an is check in getItemViewType, giving the
         * unread and important filters their own empty views (1111 and 1112).
         */
        class UnreadEmptyMarker
        class ImportantEmptyMarker
    }

    /**
     * Returns the list instance itself, so callers see every later rebuild made by buildItems.
     */
    fun getData(): List<Any> {
        return data
    }

    /**
     * Selects the all filter view and deselects the two others, sends the analytics event, then
     * rebuilds the rows with filter 1.
     */
    fun selectAllFilter() {
        (context as FragmentActivity).findViewById<Ob1MessageSelectableText>(ViewIds.filter_all).isSelected = true
        (context as FragmentActivity).findViewById<Ob1MessageSelectableText>(ViewIds.filter_unread).isSelected = false
        (context as FragmentActivity).findViewById<Ob1MessageSelectableText>(ViewIds.filter_important).isSelected = false
        AnalyticsManager.sendSelectContent("notification", "toutes",
            "notification_liste", "toutes")
        buildItems(1)
    }

    // Filtres : 1 toutes, 2 non lues, 3 importantes. Les entiers ajoutés (2) sont des séparateurs.
    fun buildItems(selectedFilter: Int){
        // With a null response the previous rows are kept as they are, and only the refresh below
        // runs.
        if (response != null) {
            data.clear()
            // Any filter other than 1, 2 or 3 leaves the list empty apart from the survey Link
            // that may be appended after the when.
            when(selectedFilter) {
                1 -> {
                    // Only notifs whose toHide is exactly false count. Example with notifs A, B
                    // (hidden), C and a survey link: A gets a leading 2, then A, then a 2 because
                    // A is not last; C is last, so no separator follows it, and the Link is
                    // appended later, giving [2, A, 2, C, Link]. Without a survey link, C is
                    // followed by a 2 as well.
                    if (response!!.notifs != null && response!!.notifs!!.any { it.toHide == false }) {
                        var placeholderAdded = false
                        response!!.notifs!!.forEach { notif ->
                            if (notif.toHide == false) {
                                if (!placeholderAdded) {
                                    data.add(2)
                                    placeholderAdded = true
                                }
                                data.add(notif)
                                // lastItemForDisplay is written onto the shared Notif objects and
                                // depends on the active filter, so each rebuild overwrites it for
                                // the notifs it shows; === picks the exact last matching instance
                                // even if two notifs compare equal.
                                notif.lastItemForDisplay = notif === response!!.notifs!!.findLast { newNotif -> newNotif.toHide == false }
                                // The separator after the last shown item is dropped only when a
                                // survey banner will follow it.
                                if ((response!!.surveyLink == null) || (notif.lastItemForDisplay == false)) {
                                    data.add(2)
                                }
                            }
                        }
                    } else {
                        // This String falls into the else branch of getItemViewType (111) and is
                        // shown by ClientNotifViewHolder.
                        data.add("empty")
                    }
                }

                2 -> {
                    // Same layout as filter 1, limited to visible notifs whose alreadyClicked is
                    // exactly false.
                    if (response!!.notifs != null && response!!.notifs!!.any { it.toHide == false && it.alreadyClicked == false }) {
                        var placeholderAdded = false
                        response!!.notifs!!.forEach { notif ->
                            if (notif.toHide == false && notif.alreadyClicked == false) {
                                if(!placeholderAdded) {
                                    data.add(2)
                                    placeholderAdded = true
                                }
                                data.add(notif)
                                notif.lastItemForDisplay = notif === response!!.notifs!!.findLast { newNotif -> newNotif.toHide == false && newNotif.alreadyClicked == false }
                                if ((response!!.surveyLink == null) || (notif.lastItemForDisplay == false)) {
                                    data.add(2)
                                }
                            }
                        }
                    } else {
                        data.add(UnreadEmptyMarker())
                    }
                }

                3 -> {
                    // Same layout again, for visible notifs whose isImportant() returns true.
                    if (response!!.notifs != null && response!!.notifs!!.any { it.toHide == false && it.isImportant() }) {
                        var placeholderAdded = false
                        response!!.notifs!!.forEach { notif ->
                            if (notif.toHide == false && notif.isImportant()) {
                                if(!placeholderAdded) {
                                    data.add(2)
                                    placeholderAdded = true
                                }
                                data.add(notif)
                                notif.lastItemForDisplay = notif === response!!.notifs!!.findLast { newNotif -> newNotif.toHide == false && newNotif.isImportant() }
                                if ((response!!.surveyLink == null) || (notif.lastItemForDisplay == false)) {
                                    data.add(2)
                                }
                            }
                        }
                    } else {
                        data.add(ImportantEmptyMarker())
                    }
                }
                else -> {}
            }
        }
        // When present, the survey Link is always the last row, after the notifs or after an empty
        // marker.
        if (response?.surveyLink != null) {
            data.add(response!!.surveyLink!!)
        }
        // Full refresh, since the whole list was rebuilt and no changed positions are tracked.
        notifyDataSetChanged()
        AppLogger.warning("NotifCenterRecyclerAdapter", "data.size() ${data.size}")
    }

    /**
     * An Int element returns its own value, so separators map to 2; anything unmatched, in
     * practice the "empty" String, maps to 111.
     */
    override fun getItemViewType(position: Int): Int {
        val dataAtPosition = data[position]
        return when (dataAtPosition) {
            is Notif -> 1
            is Link -> 11
            is Int -> dataAtPosition
            is UnreadEmptyMarker -> 1111
            is ImportantEmptyMarker -> 1112
            else -> 111
        }
    }

    /**
     * Holders receive only the position, not the element; separator holders
     * (PlaceholderNotifViewHolder) match no branch and are not bound here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolderNotif -> {
                holder.bind(position)
            }

            is ViewHolderSurveyBanner -> {
                holder.bind(position)
            }
            is ClientNotifViewHolder -> {
                holder.bindTitle(position)
            }

            is ViewHolderEmptyUnread -> {
                holder.bind(position)
            }

        }
    }

    /**
     * Each view type from getItemViewType maps to one layout: 111 reuses the notification layout
     * with another holder, and 1111 and 1112 share ViewHolderEmptyUnread with different layouts.
     * Any other type yields null and the !! throws, so an Int other than 2 in data would crash
     * here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // notification
            1 -> {
                ViewHolderNotif(this, LayoutInflater.from(parent.context).inflate(LayoutIds.item_notif, parent, false))
            }
            // séparateur
            2 -> {
                PlaceholderNotifViewHolder(this, LayoutInflater.from(parent.context).inflate(LayoutIds.notif_separator, parent, false))
            }
            // bannière d'enquête
            11 -> {
                ViewHolderSurveyBanner(this, LayoutInflater.from(parent.context).inflate(LayoutIds.notif_survey_banner, parent, false))
            }
            // liste vide
            111 -> {
                ClientNotifViewHolder(this, LayoutInflater.from(parent.context).inflate(LayoutIds.item_notif, parent, false))
            }
            // aucune non lue
            1111 -> {
                ViewHolderEmptyUnread(this, LayoutInflater.from(parent.context).inflate(LayoutIds.notif_unread_empty, parent, false))
            }
            // aucune importante
            1112 -> {
                ViewHolderEmptyUnread(this, LayoutInflater.from(parent.context).inflate(LayoutIds.notif_important_empty, parent, false))
            }
            else -> {null}
        }!!
    }

    /**
     * Counts separators, markers and the banner as rows, not just notifications.
     */
    override fun getItemCount(): Int {
        return data.size
    }
}
