/*
 * Shows a help-and-contact list with four items, each opening a link through LinkProvider with
 * analytics on click. onResume sends a view event and then calls setupViews, which sets the layout
 * and title, binds the items and enables home-up. Three items take their URLs from remote config
 * keys, and the shop item opens an in-app path.
 */
package com.orange.care.core.ui

import app.analytics.LinkProvider
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.ob1.ui.Ob1ListItem

class TargetElementListFragment : BaseFragment() {

    fun setupViews() {
        setLayout(LayoutIds.fragment_target_element_list)
        requireActivity().setTitle(resources.getString(StringIds.target_element_list_title))

        bindAssistanceItem()
        bindForumItem()
        bindContactItem()
        bindShopItem()

        setHomeUpEnabled(true)

    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem(null, "aide_et_contacts", "aide_et_contacts", null)
        // setupViews runs on every resume, so the layout, title and all item bindings are applied
        // again each time the fragment comes back to the foreground.
        setupViews()
    }

    fun bindAssistanceItem() {
        // Does nothing when the fragment has no view yet or the layout lacks this item.
        view?.findViewById<Ob1ListItem>(ViewIds.assistance_item)?.let { oli ->
            oli.setSafeClickListener {
                // The remote config URL is read when the item is clicked, not when it is bound.
                openLink(oli.tvTitle.text.toString(), Link(
                    browser = Browser(url = AppRemoteConfig.getString("assistance"))
                ))
            }
        }
    }

    fun bindContactItem() {
        view?.findViewById<Ob1ListItem>(ViewIds.contact_item)?.let { oli ->
            oli.setSafeClickListener {
                openLink(oli.tvTitle.text.toString(), Link(
                    browser = Browser(url = AppRemoteConfig.getString("contact"))
                ))
            }
        }
    }


    fun bindForumItem() {
        view?.findViewById<Ob1ListItem>(ViewIds.forum_item)?.let { oli ->
            oli.setSafeClickListener {
                openLink(oli.tvTitle.text.toString(), Link(
                    browser = Browser(url = AppRemoteConfig.getString("forum"))
                ))
            }
        }
    }

    fun bindShopItem() {
        view?.findViewById<Ob1ListItem>(ViewIds.shop_item)?.let { oli ->
            oli.setSafeClickListener {
                openLink(oli.tvTitle.text.toString(), Link(
                    inApp = "/boutique"
                ))
            }
        }
    }

    private fun openLink(title: String, link: Link) {
        // Skips the launch when the fragment is detached and has no context.
        context?.let {
            LinkProvider(link).launchWithAnalyticsDefaults(it, "aide_et_contacts", title, "aide_et_contacts", null)
        }
    }

    companion object

}
