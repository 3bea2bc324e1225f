/*
 * Shows the usage selector by building the recycler view and filling its adapter with the usages
 * list, with no early redirect. Its route is the first registered route whose pattern contains
 * "selecteur-usage".
 */
package app.routing.selector

import android.content.Context
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.core.ui.selector.BaseSelectorAdapter
import com.orange.care.core.ui.selector.BaseSelectorFragment

class UsageSelectorFragment : BaseSelectorFragment() {

    companion object {}

    override fun createAdapter(
        onClickListener: (Any) -> Unit,
        context: Context,
        logoutListener: () -> Unit
    ): BaseSelectorAdapter {
        return UsageSelectorAdapter(onClickListener, context, logoutListener)
    }

    override fun showList() {
        applyFilterParams()
        setupRecyclerView()
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // Both adapter and usages must already be set; if either is null, this throws
        // NullPointerException.
        adapter!!.setItems(usages!!)

        fromPocPhygital = true
    }

    fun applyFilterParams() {
    }

    override fun getRoute(): InAppRouter.Route {
        return InAppRouter.INSTANCE.routes.first { element ->
            element.pattern.contains("selecteur-usage")
        }
    }
}
