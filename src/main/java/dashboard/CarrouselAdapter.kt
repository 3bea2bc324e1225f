/*
 * Binds carrousel items into a RecyclerView whose cells are MotionLayouts that expand or collapse
 * depending on where their bottom edge lands after each layout pass. Each view holder's layout
 * listener calls applyScrollState, which compares the bottom with a threshold derived from two
 * offset dimensions, sets paddings and drives the transition. The transition listener then
 * switches the title's gravity through posted updates. onBindViewHolder picks the icon, title and
 * analytics labels from the session's contract manager and highlights the cell matching
 * selectedItem. Clicks pass the item and position to onItemClick and send a select-content
 * analytics event.
 */
package dashboard

import com.orange.orangeetmoi.R

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView

import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.family.model.Avatar
import com.orange.care.portfolio.model.CarrouselItem
import com.orange.care.portfolio.model.CarrouselItemType
import com.orange.care.portfolio.model.ContractItem

import app.core.resources.DimenRes
import app.core.resources.LayoutIds
import carrousel.ResourceIds
import app.core.resources.StringIds
import app.common3.UiUtils
import app.core.resources.AttrIds
import androidx.core.content.ContextCompat

class CarrouselAdapter(context: Context, parentWidth: Int, onItemClick: ((CarrouselItem, Int) -> Unit)?) :
    RecyclerView.Adapter<CarrouselAdapter.CarrouselViewHolder>() {
    /**
     * Must be assigned before the RecyclerView asks for getItemCount or binds a cell, since it is
     * lateinit and both read it.
     */
    lateinit var carrouselItems: List<CarrouselItem>
    /**
     * Compared with isEqualTo only during binding, so a change shows up only on cells that are
     * bound again.
     */
    var selectedItem: CarrouselItem? = null

    var context: Context
    var parentWidth: Int
    var onItemClick: ((CarrouselItem, Int) -> Unit)?

    init {
        this.context = context
        this.parentWidth = parentWidth
        this.onItemClick = onItemClick
    }

    /**
     * Keeps per-cell state that lives across recycling: expanded is the state last chosen by
     * applyScrollState, and titleShown tracks whether the title currently uses start gravity.
     */
    inner class CarrouselViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarView: ImageView = view.findViewById(ResourceIds.avatar)
        val titleView: TextView = view.findViewById(ResourceIds.title)
        val selectionView: ImageView = view.findViewById(ResourceIds.selection)
        val rootLayout: MotionLayout = view.findViewById(ResourceIds.rootLayout)
        var expanded: Boolean = false
        var titleShown: Boolean = false
        var selected: Boolean = false

        var contractId: String? = null
        /**
         * Analytics content type sent on click; each bind overwrites it with a value from the
         * branch chain.
         */
        var type: String = "contrat"
        var zone: String = "zone_carrousel"

        /**
         * Main-looper handler, so gravity changes always run on the UI thread after the current
         * frame's work.
         */
        private val handler = Handler(Looper.getMainLooper())

        fun showTitle() {
            // Dropping pending posts first means that when show and hide calls come in quick
            // succession, only the last requested gravity is applied.
            handler.removeCallbacksAndMessages(null)
            handler.post { titleView.gravity = Gravity.START or Gravity.CENTER_VERTICAL }
            titleShown = true
        }

        fun hideTitle() {
            handler.removeCallbacksAndMessages(null)
            handler.post { titleView.gravity = Gravity.CENTER }
            titleShown = false
        }

        /**
         * firstBind makes the first layout pass snap to the final state without animation; every
         * later layout change animates.
         */
        init {
            var firstBind = true
            // The fifth lambda parameter is the new bottom of the cell inside its parent, which is
            // the value compared with the threshold.
            itemView.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, _ ->
                applyScrollState(this, bottom, !firstBind)
                firstBind = false
            }

            rootLayout.setTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, p: Float) {
                    // While expanding, the title appears once progress passes 0.8, for example at
                    // p = 0.85 with expanded true and titleShown false.
                    if (p > 0.8 && expanded && !titleShown) {
                        showTitle()
                    }
                    // While collapsing, any progress below 1 hides the title straight away, so it
                    // never stays start-aligned during the shrink.
                    if (p < 1f && !expanded && titleShown) {
                        hideTitle()
                    }
                }

                // When the transition completes, the title is forced to match expanded, whatever
                // onTransitionChange did along the way.
                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    if (expanded) {
                        showTitle()
                    } else {
                        hideTitle()
                    }
                }

                override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                }

                override fun onTransitionTrigger(motionLayout: MotionLayout?, id: Int, b: Boolean, p: Float) {
                }
            })
        }
    }


    /**
     * Acts only when the state flips, so repeated layouts on the same side of the threshold do not
     * restart the transition. Example: maxOffset 100px and minOffset 40px give 100 - 60 / 2 = 70,
     * so a bottom of 60 expands and a bottom of 70 or more collapses. The integer division
     * truncates odd differences.
     */
    private fun applyScrollState(viewHolder: CarrouselViewHolder, viewBottom: Int, animate: Boolean) {
        val maxOffset = context.resources.getDimensionPixelSize(DimenRes.carrouselMaxOffset)
        val minOffset = context.resources.getDimensionPixelSize(DimenRes.carrouselMinOffset)
        val expandThreshold = (maxOffset - (maxOffset - minOffset) / 2)

        if (!viewHolder.expanded && viewBottom < expandThreshold) {
            viewHolder.expanded = true
            // In the expanded state the title gets only right padding, and the avatar uses the
            // expanded padding on its left side.
            viewHolder.titleView.setPadding(0, 0, context.resources.getDimensionPixelSize(DimenRes.carrouselExpandedPadding), 0)
            viewHolder.avatarView.setPadding(
                context.resources.getDimensionPixelSize(DimenRes.carrouselExpandedPadding),
                context.resources.getDimensionPixelSize(DimenRes.carrouselPadding),
                context.resources.getDimensionPixelSize(DimenRes.carrouselPadding),
                0
            )

            viewHolder.rootLayout.transitionToEnd()
            // Without animation, progress is set to 1 and the title is shown directly, because no
            // transition callbacks arrive to do it.
            if (!animate) {
                viewHolder.rootLayout.progress = 1f
                viewHolder.showTitle()
            }
        } else if (viewHolder.expanded && (viewBottom >= expandThreshold)) {
            viewHolder.expanded = false
            viewHolder.titleView.setPadding(context.resources.getDimensionPixelSize(DimenRes.carrouselPadding), 0, context.resources.getDimensionPixelSize(DimenRes.carrouselPadding), 0)
            viewHolder.avatarView.setPadding(
                context.resources.getDimensionPixelSize(DimenRes.carrouselPadding),
                context.resources.getDimensionPixelSize(DimenRes.carrouselPadding),
                context.resources.getDimensionPixelSize(DimenRes.carrouselPadding),
                0
            )
            viewHolder.rootLayout.transitionToStart()
            if (!animate) {
                viewHolder.rootLayout.progress = 0f
                viewHolder.hideTitle()
            }
        }
    }

    /**
     * Each new cell is inflated and then given its guideline offset before the view holder is
     * built.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarrouselViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(LayoutIds.carrouselItem, parent, false)
        val guideline: Guideline = v.findViewById(ResourceIds.guideline)
        // Guideline offset is parentWidth divided by a float resource read through TypedValue. For
        // example, a width of 1080 and a ratio of 3.0 give 360px, and toInt truncates any
        // fraction.
        guideline.setGuidelineBegin(
            (parentWidth / context.run {
                val value = TypedValue()
                resources.getValue(DimenRes.carrouselWidthRatio, value, true) // douille magique
                value.float
            }).toInt()
        )
        return CarrouselViewHolder(v)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(viewHolder: CarrouselViewHolder, position: Int) {
        // The listener captures the bound position, and getOrNull makes clicks on a position that
        // is no longer in the list do nothing.
        viewHolder.itemView.setOnClickListener {
            val item = carrouselItems.getOrNull(position)
            if (item != null) {
                onItemClick?.invoke(item, position)
                // The zone for this event is looked up again by resolveZone at click time rather
                // than taken from viewHolder.zone.
                AnalyticsManager.sendSelectContent(
                    "care_dashboard_carrousel",
                    viewHolder.type,
                    "accueil_dashboard",
                    resolveZone(item),
                    cid = item.contractId
                )
            }
        }

        // Get element from your dataset at this position and replace the contents of the view
        // with that element
        val item = carrouselItems.getOrNull(position)
        if (item != null) {
            // Matches the item to a current contract by cid. It is null when there are no current
            // contracts or no match, and the contract checks below then receive null.
            val contractItem: ContractItem? = SessionManager.contractsManager.currentContracts?.contractItems?.find { it.cid == item.contractId }
            val contractManager = SessionManager.contractsManager
            viewHolder.titleView.text = item.title
            viewHolder.contractId = item.contractId
            // Zone falls back from the subtype name to the type name and then to the literal
            // default.
            viewHolder.zone = (contractItem?.telco?.subType?.typeName) ?: (contractItem?.telco?.type?.typeName) ?: ("zone_carrousel")
            // Branch order decides the outcome: add items first, then member items, then contract
            // kinds in the listed order, where the first match wins. Any item left over gets the
            // default avatar and the "contrat" type.
            if (item.type == CarrouselItemType.add) {
                viewHolder.type = "ajouter"
                viewHolder.zone = "zone_carrousel"
                viewHolder.avatarView.setImageResource(Avatar.getIconForAvatarId(context, "add"))
            } else if (item.memberId != null) {
                // A member's contract is found through the member's first associated contract
                // string, and its telco names feed the zone the same way as above.
                val associatedContractItem = contractManager.findContractItem(contractManager.getMemberForCarrouselItem(item)?.getFirstAssociatedContractString())
                viewHolder.type = "membre"
                viewHolder.zone = (associatedContractItem?.telco?.subType?.typeName) ?: (associatedContractItem?.telco?.type?.typeName) ?: ("zone_carrousel")
                contractManager.getMemberForCarrouselItem(item)?.let {
                    // A member without an avatar falls back to Avatar("0").
                    val avatar = it.avatar ?: Avatar("0")
                    viewHolder.avatarView.setImageResource(avatar.getIconForAvatar(context))
                }
            } else if (item.type == CarrouselItemType.contract && contractManager.isParnasse(contractItem)) {
                viewHolder.type = "parnasse"
                viewHolder.avatarView.setImageResource(Avatar.getIconForAvatarId(context, "parnasse"))
                // For these contract kinds a string resource replaces the item.title set earlier.
                viewHolder.titleView.text = context.resources.getString(StringIds.parnasseTitle)
            } else if (item?.type == CarrouselItemType.contract && contractManager.hasNonV2Security(contractItem)) {
                viewHolder.type = "maison_protegee"
                viewHolder.avatarView.setImageResource(Avatar.getIconForAvatarId(context, "maison_protegee"))
                viewHolder.titleView.text = context.resources.getString(StringIds.homeProtectionTitle)
            } else if (item?.type == CarrouselItemType.contract && contractManager.hasV2Security(contractItem)) {
                viewHolder.type = "maison_protegee_v2"
                viewHolder.avatarView.setImageResource(Avatar.getIconForAvatarId(context, "maison_protegee_v2"))
                viewHolder.titleView.text = context.resources.getString(StringIds.homeProtectionV2Title)
            } else if (item?.type == CarrouselItemType.contract && contractManager.isProMarket(contractItem)) {
                viewHolder.type = "acme_pro"
                viewHolder.avatarView.setImageResource(Avatar.getIconForAvatarId(context, "pro"))
                viewHolder.titleView.text = context.resources.getString(StringIds.proTitle)
            } else if (item?.type == CarrouselItemType.contract && contractManager.isObsMarket(contractItem)) {
                viewHolder.type = "acme_entreprise"
                viewHolder.avatarView.setImageResource(Avatar.getIconForAvatarId(context, "obs"))
                viewHolder.titleView.text = context.resources.getString(StringIds.businessTitle)
            } else {
                val avatar = Avatar("0")
                viewHolder.type = "contrat"
                viewHolder.avatarView.setImageResource(avatar.getIconForAvatar(context))
            }

            // Selection is recomputed on every bind, and both branches set the drawable and
            // selected flags, so a recycled cell never keeps another item's highlight.
            viewHolder.selected = item.isEqualTo(selectedItem)
            if (viewHolder.selected) {
                // The selection drawable is resolved from a theme attribute, so it follows the
                // active theme.
                viewHolder.selectionView.setImageDrawable(ContextCompat.getDrawable(context, UiUtils.getResourceIdFromAttr(context, AttrIds.carrouselSelection)))
            } else {
                viewHolder.selectionView.setImageDrawable(ContextCompat.getDrawable(context, android.R.color.transparent))
            }
            viewHolder.avatarView.setSelected(viewHolder.selected)
            viewHolder.selectionView.setSelected(viewHolder.selected)
        }
    }
    override fun getItemCount(): Int {
        return carrouselItems.size
    }

    /**
     * Member items look up their contract by memberId and other items by contractId; the literal
     * default is used when no type name comes back.
     */
    private fun resolveZone(item: CarrouselItem?): String {
        val contractManager = SessionManager.contractsManager
        val memberId = item?.memberId
        val contract = if (memberId != null) {
            contractManager.findContractByMemberId(memberId)
        } else {
            contractManager.findContractItem(item?.contractId)
        }
        return contractManager.getContractTypeName(contract) ?: "zone_carrousel"
    }

    /**
     * Returns the item's position by equality, or 0 when the item is null or absent. For example,
     * indexOf gives -1 for a missing item, which falls outside 0 until itemCount and yields 0.
     */
    fun indexOfItem(carrouselItem: CarrouselItem?): Int {
        if (carrouselItem != null) {
            val index = carrouselItems.indexOf(carrouselItem)
            if (index in 0 until itemCount) {
                return index
            }
        }
        return 0
    }

    companion object
}
