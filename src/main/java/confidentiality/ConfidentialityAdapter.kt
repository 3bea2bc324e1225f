/*
 * Flattens a confidentiality response into one ordered list of mixed item objects and serves it to
 * a RecyclerView, picking a view holder from each item's class. populate builds the list: a
 * header, an optional contracts notice, then for each section its subtitles, an optional
 * network-permission row, its matched permissions, its info block and a separator, and finally the
 * footer. getItemViewType maps each item's class to a type constant, and onCreateViewHolder turns
 * that constant into a holder. Each holder is given the adapter itself and reads items, the
 * fragment and media back through its getters.
 */
package confidentiality

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.account.model.ConfidentialityContractsInformation
import com.orange.care.account.model.ConfidentialityFooter
import com.orange.care.account.model.ConfidentialityMedia
import com.orange.care.account.model.ConfidentialityPermission
import com.orange.care.account.model.ConfidentialityResponse
import com.orange.care.account.model.ConfidentialitySection
import com.orange.care.account.model.ConfidentialitySectionInfo
import com.orange.care.account.model.ConfidentialitySectionSubtitle
import com.orange.care.account.ui.confidentiality.AccountConfidentialityFragment
import com.orange.care.account.ui.confidentiality.data.Header
import com.orange.care.account.ui.confidentiality.data.PermAndroidNetwork
import com.orange.care.account.ui.confidentiality.data.Separator
import com.orange.care.account.ui.confidentiality.viewholder.ViewHolderFooter
import com.orange.care.account.ui.confidentiality.viewholder.ViewHolderInfo
import com.orange.care.account.ui.confidentiality.viewholder.ViewHolderPermissionAndroidNetwork
import com.orange.care.account.ui.confidentiality.viewholder.ViewHolderSubtitle
import confidentiality2.AccountConfidentialityViewHolder
import confidentiality2.HeaderViewHolder
import confidentiality2.MessageViewHolder
import confidentiality2.PermissionViewHolder
import confidentiality2.PlaceholderViewHolder
import confidentiality2.SectionViewHolder

class ConfidentialityAdapter(
    private val fragment: AccountConfidentialityFragment,
    response: ConfidentialityResponse,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<AccountConfidentialityViewHolder>() {

    private var response: ConfidentialityResponse? = null
    /**
     * The runtime class of each entry decides its view type; the list is cleared and refilled in
     * place, never reassigned, so a reference from getItems stays current.
     */
    private val items: ArrayList<Any> = ArrayList()

    /**
     * Fills the list during construction, so the RecyclerView's first getItemCount already sees
     * the header and sections.
     */
    init {
        populate(response)
    }

    /**
     * Rebuilds the whole list from the given response and raises no change notification itself.
     */
    fun populate(response: ConfidentialityResponse) {
        this.response = response
        items.clear()
        items.add(Header())

        val contractsInformation = response.contractsInformation
        // The contracts row is added only when at least one flag is exactly true; a null flag
        // counts as false, so (null, false) adds nothing.
        if (contractsInformation != null && (contractsInformation.availableProContract == true || contractsInformation.availableAdministratorContract == true)) {
            items.add(contractsInformation)
        }

        val sections = response.sections
        if (sections != null) {
            for (i in sections.indices) {
                val section = sections[i]
                items.add(section)

                val subtitles = section.subtitle
                if (subtitles != null) {
                    for (subtitle in subtitles) {
                        // Subtitles, permissions and info objects are changed in place with their
                        // section's id or title, so these objects inside the response keep those
                        // values afterwards.
                        subtitle.sectionId = section.id
                        subtitle.sectionTitle = section.title
                        items.add(subtitle)
                    }
                }

                // Only a section whose id equals this literal gets the extra network-permission
                // row, placed after its subtitles and before its permissions.
                if (section.id == "surcetteapplication") {
                    items.add(PermAndroidNetwork(section.title))
                }

                val sectionPermissions = section.permissions
                if (sectionPermissions != null) {
                    val contracts = sectionPermissions.contracts
                    if (contracts != null) {
                        // Permissions follow the section's reference order, not the response
                        // order; for example, references [a, b] against response permissions [b,
                        // a] yield a then b. Every permission whose id matches a reference is
                        // added.
                        for (permReference in contracts) {
                            val permissions = response.permissions
                            if (permissions != null) {
                                for (permission in permissions) {
                                    if (permission.permId == permReference) {
                                        permission.sectionTitle = section.title
                                        items.add(permission)
                                    }
                                }
                            }
                        }
                    }
                }

                val info = section.info
                if (info != null) {
                    info.sectionTitle = section.title
                    items.add(info)
                }

                // no separator between the TV section and the TV audience section right after it
                if (!(i < sections.size - 1 && section.id == "survotretv" && sections[i + 1].id == "survotretvaudience")) {
                    // The bounds check keeps sections[i + 1] from reading past the end; the last
                    // section always gets a separator here, which is stripped below.
                    items.add(Separator())
                }
            }
        }

        // Drops a single trailing separator so the footer follows the last section directly;
        // last() cannot throw because the header is always added first.
        if (items.last() is Separator) {
            items.removeAt(items.size - 1)
        }

        val footer = response.footer
        if (footer != null) {
            items.add(footer)
        }
    }

    override fun onBindViewHolder(holder: AccountConfidentialityViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountConfidentialityViewHolder {
        when (viewType) {
            TYPE_SECTION -> return SectionViewHolder(this, LayoutInflater.from(parent.context).inflate(LayoutIds.customer_confidentiality_section, parent, false), fragment.requireContext())
            // Here and for the network-permission holder, the fragment's activity must be an
            // AppCompatActivity, or the cast throws ClassCastException.
            TYPE_SUBTITLE -> return ViewHolderSubtitle(this, LayoutInflater.from(parent.context).inflate(LayoutIds.customer_confidentiality_subtitle, parent, false), fragment.requireActivity() as AppCompatActivity)
            TYPE_PERMISSION -> return PermissionViewHolder(this, LayoutInflater.from(parent.context).inflate(LayoutIds.customer_confidentiality_permission, parent, false))
            TYPE_PERMISSION_ANDROID -> return ViewHolderPermissionAndroidNetwork(this, LayoutInflater.from(parent.context).inflate(LayoutIds.customer_confidentiality_permission, parent, false), fragment.requireActivity() as AppCompatActivity)
            TYPE_SHARING -> return ViewHolderInfo(this, LayoutInflater.from(parent.context).inflate(LayoutIds.customer_confidentiality_section_info, parent, false), fragment.requireContext())
            TYPE_CONTRACTS -> return MessageViewHolder(this, LayoutInflater.from(parent.context).inflate(LayoutIds.customer_confidentiality_pro, parent, false))
            TYPE_FOOTER -> return ViewHolderFooter(this, LayoutInflater.from(parent.context).inflate(LayoutIds.customer_confidentiality_footer, parent, false), fragment.requireContext())
            TYPE_HEADER -> return HeaderViewHolder(this, LayoutInflater.from(parent.context).inflate(LayoutIds.customer_confidentiality_header, parent, false), fragment.requireContext())
            TYPE_PLACEHOLDER -> {}
            else -> {
                StringBuilder().append("viewType ").append(viewType)
            }
        }
        // Reached for Separator items and for any unrecognised item class, all drawn with the
        // separator layout.
        return PlaceholderViewHolder(this, LayoutInflater.from(parent.context).inflate(LayoutIds.customer_confidentiality_separator, parent, false), fragment.requireContext())
    }

    /**
     * Any item whose class is not listed maps to TYPE_PLACEHOLDER, so this method only ever
     * returns the constants declared below.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        if (item is ConfidentialitySection) {
            return TYPE_SECTION
        }
        if (item is ConfidentialitySectionSubtitle) {
            return TYPE_SUBTITLE
        }
        if (item is ConfidentialityPermission) {
            return TYPE_PERMISSION
        }
        if (item is PermAndroidNetwork) {
            return TYPE_PERMISSION_ANDROID
        }
        if (item is ConfidentialitySectionInfo) {
            return TYPE_SHARING
        }
        if (item is ConfidentialityContractsInformation) {
            return TYPE_CONTRACTS
        }
        if (item is ConfidentialityFooter) {
            return TYPE_FOOTER
        }
        if (item is Separator) {
            return TYPE_PLACEHOLDER
        }
        if (item is Header) {
            return TYPE_HEADER
        }
        return TYPE_PLACEHOLDER
    }

    /**
     * Returns the backing list itself, not a copy; holders index it by adapter position, so
     * changes made through it change what is displayed.
     */
    fun getItems(): ArrayList<Any> {
        return items
    }

    fun getFragment(): AccountConfidentialityFragment {
        return fragment
    }

    /**
     * Linear search of the last populated response's media for the first matching id; a null id
     * matches only media with a null id, and an absent media list gives null.
     */
    fun findMedia(mediaId: String?): ConfidentialityMedia? {
        val mediaList = response?.media
        if (mediaList != null) {
            for (media in mediaList) {
                if (media.id == mediaId) {
                    return media
                }
            }
        }
        return null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    companion object {
        private const val TYPE_SECTION = 0
        private const val TYPE_SUBTITLE = 1
        private const val TYPE_PERMISSION = 2
        private const val TYPE_SHARING = 3
        private const val TYPE_FOOTER = 4
        private const val TYPE_CONTRACTS = 5
        private const val TYPE_PERMISSION_ANDROID = 6
        private const val TYPE_PLACEHOLDER = 8
        private const val TYPE_HEADER = 9
    }
}
