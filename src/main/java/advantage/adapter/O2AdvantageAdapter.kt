/*
 * Turns one advantage response into a flat RecyclerView list. setAdvantages stores the response
 * and, when it differs from the stored one, rebuildItems flattens its discount, partner, service
 * and editorial sections into items, with a header object leading each section. getItemViewType
 * maps each entry's class to an integer, and onCreateViewHolder maps that integer back to a holder
 * and layout. onBindViewHolder passes only the position to a holder that was built with this
 * adapter. The companion typeForSection separately converts a section id string into an
 * AdvantageType value.
 */
package advantage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.orange.care.o2.model.o2.O2ResponseAdvantage
import com.orange.care.o2.ui.o2.familyadvantage.recycler.data.HeaderDiscountProducts
import com.orange.care.o2.ui.o2.familyadvantage.recycler.data.HeaderEditorial
import com.orange.care.o2.ui.o2.familyadvantage.recycler.data.HeaderPartnerProducts
import com.orange.care.o2.ui.o2.familyadvantage.recycler.data.HeaderServices
import com.orange.care.o2.ui.o2.familyadvantage.recycler.data.ItemDiscount
import com.orange.care.o2.ui.o2.familyadvantage.recycler.data.ItemEdito
import com.orange.care.o2.ui.o2.familyadvantage.recycler.data.ItemPartner
import com.orange.care.o2.ui.o2.familyadvantage.recycler.data.ItemService
import com.orange.care.o2.ui.o2.familyadvantage.recycler.holder.ViewHolderAdvantageDiscountProduct

import advantage.recycler.AdvantageViewHolder
import advantage.recycler.DiscountHeaderViewHolder
import advantage.recycler.EditoHeaderViewHolder
import advantage.recycler.EditoViewHolder
import advantage.recycler.MainHeaderViewHolder
import advantage.recycler.PartnerHeaderViewHolder
import advantage.recycler.PartnerViewHolder
import advantage.recycler.ServiceViewHolder
import advantage.recycler.ServicesHeaderViewHolder

import app.common3.AppLogger

import app.managers.AdvantageType
import app.managers.LayoutRes

class O2AdvantageAdapter(context: FragmentActivity, advantages: O2ResponseAdvantage) : RecyclerView.Adapter<AdvantageViewHolder>() {

    val context: Context = context

    /**
     * Flat, mixed-type backing list read by getItemCount and getItemViewType, in section order;
     * for example, 2 discount products and 1 service give [HeaderDiscountProducts, ItemDiscount,
     * ItemDiscount, HeaderServices, ItemService], size 5, view types 11, 1, 1, 13, 3.
     */
    val items = mutableListOf<Any>()

    private var advantages: O2ResponseAdvantage? = null

    /**
     * Runs after items and advantages are initialised, which rebuildItems needs. The stored
     * response is still null here, so the change check in setAdvantages passes and the list is
     * built at construction.
     */
    init { setAdvantages(advantages) }

    companion object {
        /**
         * Case-insensitive because the id is uppercased first, so "tv" and "Tv" both give
         * AdvantageType.TV; a null id or any unlisted value falls through to
         * AdvantageType.DEFAULT.
         */
        fun typeForSection(sectionId: String?): Int {
            return when (sectionId?.uppercase()) {
                "DEFAULT" -> AdvantageType.DEFAULT
                "FAMILLE" -> AdvantageType.FAMILLE
                "FAMILYPLACE" -> AdvantageType.FAMILYPLACE
                "PREMIUM" -> AdvantageType.PREMIUM
                "SERVICE24" -> AdvantageType.SERVICE24
                "SUITESECURITY" -> AdvantageType.SUITESECURITY
                "TV" -> AdvantageType.TV
                "DIGIPOSTE" -> AdvantageType.DIGIPOSTE
                "DOM" -> AdvantageType.DOM
                "PCM" -> AdvantageType.PCM
                "LECTURE" -> AdvantageType.LECTURE
                "AUDIO" -> AdvantageType.AUDIO
                "BADGE" -> AdvantageType.BADGE
                "SALES" -> AdvantageType.SALES
                "ETALEMENTMOBILE" -> AdvantageType.ETALEMENTMOBILE
                "OPENMULTILIGNE" -> AdvantageType.OPENMULTILIGNE
                "INTERNET" -> AdvantageType.INTERNET
                "DIGITAL" -> AdvantageType.DIGITAL
                "IZNEOFAMILLE" -> AdvantageType.IZNEOFAMILLE
                "GALDADEX" -> AdvantageType.GALDADEX
                "PACKOPEN" -> AdvantageType.PACKOPEN
                "ADVISE" -> AdvantageType.ADVISE
                else -> AdvantageType.DEFAULT
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : AdvantageViewHolder {
        // The integers here must match those returned by getItemViewType; each branch inflates its
        // layout without attaching it to parent, since RecyclerView attaches the view itself.
        val holder = when(viewType) {
            // main header
            10 -> { MainHeaderViewHolder(this, LayoutInflater.from(parent.context).inflate(
                LayoutRes.headerMain, parent, false)) }
            // discount products header
            11 -> { DiscountHeaderViewHolder(this, LayoutInflater.from(parent.context).inflate(
                LayoutRes.headerDiscount, parent, false)) }
            // partner products header
            12 -> { PartnerHeaderViewHolder(this, LayoutInflater.from(parent.context).inflate(
                LayoutRes.headerPartner, parent, false)) }
            // services header
            13 -> { ServicesHeaderViewHolder(this, LayoutInflater.from(parent.context).inflate(
                LayoutRes.headerServices, parent, false)) }
            // editorial header
            14 -> { EditoHeaderViewHolder(this, LayoutInflater.from(parent.context).inflate(
                LayoutRes.headerEdito, parent, false)) }
            // discount product
            1 -> { ViewHolderAdvantageDiscountProduct(this, LayoutInflater.from(parent.context).inflate(
                LayoutRes.itemDiscount, parent, false)) }
            // partner product
            2 -> { PartnerViewHolder(this, LayoutInflater.from(parent.context).inflate(
                LayoutRes.itemPartner, parent, false)) }
            // service product
            3 -> { ServiceViewHolder(this, LayoutInflater.from(parent.context).inflate(
                LayoutRes.itemServices, parent, false)) }
            // editorial info
            4 -> { EditoViewHolder(this, LayoutInflater.from(parent.context).inflate(
                LayoutRes.itemEdito, parent, false)) }
            else -> null
        }
        return holder!!
   }

    override fun onBindViewHolder(holder: AdvantageViewHolder, position: Int) {
        // Holders get only the position and hold this adapter, so they look up their own entry.
        holder.bind(position)
    }

    /**
     * Section order is fixed: discount, partner, services, editorial. A section is skipped only
     * when its list is null, so an empty list still adds its header. Clearing happens inside the
     * null check, so items change only for a non-null response.
     */
    private fun rebuildItems() {
        advantages?.let {
            items.clear()

            it.linkedDiscountProducts?.let{
                // The discount header also carries the editorial hook description, which is null
                // when edito or hookDescription is absent.
                val header = HeaderDiscountProducts(advantages?.edito?.hookDescription)
                items.add(header)
                it.forEach { items.add(ItemDiscount(it)) }
            }
            it.linkedPartnerProducts?.let{
                val header = HeaderPartnerProducts()
                items.add(header)
                it.forEach { items.add(ItemPartner(it)) }
            }
            it.linkedAsServices?.let{
                val header = HeaderServices()
                items.add(header)
                it.forEach { items.add(ItemService(it)) }
            }
            it.editorialInfo?.let{
                val header = HeaderEditorial()
                items.add(header)
                it.forEach { items.add(ItemEdito(it)) }
            }
        }
        AppLogger.warning("O2AdvantageRecyclerAdapter", "data.size() " + items.size)
    }

    /**
     * Compares with equals. With nothing stored, the safe call yields null, which is not true, so
     * the first value is always stored and rebuilt; an equal response leaves items untouched.
     */
    fun setAdvantages(advantages: O2ResponseAdvantage?) {
        // only refresh UI if data has changed
        if (this.advantages?.equals(advantages) != true) {
            this.advantages = advantages
            rebuildItems()
        }
    }

    /**
     * Headers map to 11 to 14 and items map to 1 to 4; any other object is treated as 11.
     */
    override fun getItemViewType(position: Int) : Int {
        val type = when(items[position]) {
            is HeaderDiscountProducts -> 11
            is HeaderPartnerProducts -> 12
            is HeaderServices -> 13
            is HeaderEditorial -> 14
            is ItemDiscount -> 1
            is ItemPartner -> 2
            is ItemService -> 3
            is ItemEdito -> 4
            else -> 11
        }
        return type
    }

    override fun getItemCount(): Int = items.size
}
