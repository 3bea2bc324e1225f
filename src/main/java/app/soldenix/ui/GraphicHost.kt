/*
 * RecyclerView adapter that lists SoldeNixContract payment means separated by Stub rows. The
 * constructor hands its list to setPaymentMeans, which calls buildItems to fill data.
 * getItemViewType maps each row's class to a view type, onCreateViewHolder inflates the matching
 * layout, and binding passes only the position to the holder.
 */
package app.soldenix.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.core.business.SessionManager
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.ui.synthesis.recycler.holder.ViewHolderSoldeNix
import app.common3.AppLogger
import overlay.BaseOverlay
import overlay.OverlayView
import com.orange.orangeetmoi.R
import app.stub.Stub

class GraphicHost(
    val context: Context,
    soldeNixContract: List<SoldeNixContract>,
    private val recyclerView: RecyclerView,
) : RecyclerView.Adapter<BaseOverlay>() {

    /**
     * Holds SoldeNixContract rows with a Stub between each pair. Only buildItems rebuilds it.
     */
    private val data = ArrayList<Any>()
    /**
     * Holds the last list given to setPaymentMeans; it is null only until the constructor's first
     * call.
     */
    private var paymentMeans: List<SoldeNixContract>? = null

    /** Rows shown by the adapter: payment means separated by [Stub] entries. */
    val items: List<Any>
        get() = data

    init {
        setPaymentMeans(soldeNixContract)
    }

    // View types: 1 = payment mean, 10 = separator, 11 and others = big separator
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseOverlay =
        when (viewType) {
            1 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_payment_mean, parent, false)
                ViewHolderSoldeNix(this, v)
            }
            10 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_payment_mean_separator, parent, false)
                OverlayView(this, v)
            }
            11 -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_payment_mean_separator_big, parent, false)
                OverlayView(this, v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_payment_mean_separator_big, parent, false
                )
                OverlayView(this, v)
            }
        }

    override fun onBindViewHolder(holder: BaseOverlay, position: Int) {
        holder.onIndexChanged(position)
    }

    /**
     * Stub rows report 11 and use the big separator layout; any other row reports 12, which
     * onCreateViewHolder's else branch also inflates as a big separator.
     */
    override fun getItemViewType(position: Int): Int =
        when (data[position]) {
            is SoldeNixContract -> 1
            is Stub -> 11
            else -> 12
        }

    override fun getItemCount() = data.size
    override fun getItemId(position: Int) = data[position].hashCode().toLong()

    fun buildItems() {
        val payMeans = paymentMeans
        if (payMeans != null && payMeans.isNotEmpty()) {
            data.clear()

            // Row order follows the session's contract items, not the payment-mean list, and a
            // payment mean whose cid matches no contract is left out.
            val contract = SessionManager.getContractsManager().getContractItems()
            if (contract != null) {
                for (cArray in contract) {
                    if (payMeans.any { it.cid == cArray.cid }) {
                        // Only the first payment mean with that cid is taken, but a cid repeated
                        // among the contracts adds it again.
                        data.add(payMeans.first { it.cid == cArray.cid })
                        data.add(Stub())
                    }
                }
            }


            // Each match appends a Stub, so the trailing one is dropped: contracts A, B, C with
            // means for A and C give A, Stub, C.
            if ((data.size > 0) && (data.last() is Stub)) {
                data.remove(data.last())
            }
        }

        AppLogger.warning("SoldeNixSynthesisRecyclerAdapter", "data.size() " + data.size)
    }

    fun setPaymentMeans(soldeNixContract: List<SoldeNixContract>) {
        // List equality is structural, so a new list with the same elements in the same order
        // skips the rebuild.
        if ((paymentMeans == null) || (paymentMeans != soldeNixContract)) {
            paymentMeans = soldeNixContract
            buildItems()
        }
    }

    companion object
}
