/*
 * Builds a flat, mixed list of rows for a RecyclerView screen of contact preferences from an
 * ElneTra model, then maps each row's class to a view type and a view holder. buildItems fills
 * data in display order: an optional information banner, contract notices, then for each section a
 * header, its subtitles and either its bills or its matching permissions. Alongside data it keeps
 * snapshot copies of each permission row in permissionCopies. When a permission changes,
 * updatePermission writes the new state into the matching row and updateMessageVisibility compares
 * live rows against those snapshots to show or hide the section's Message row; both end with a
 * full notifyDataSetChanged.
 */
package elnetra

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common3.UiUtils
import app.compref.holders.MessageViewHolder
import app.compref.holders.PermissionViewHolder
import app.compref.holders.PreferenceViewHolder
import app.compref.holders.SectionViewHolder
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.string as StringIds
import com.orange.care.compref.model.Bill
import com.orange.care.compref.model.CommonMessageView
import com.orange.care.compref.model.ElneTra
import com.orange.care.compref.model.Media
import com.orange.care.compref.model.Permission
import com.orange.care.compref.model.Section
import com.orange.care.compref.model.Subtitle
import com.orange.care.compref.ui.ElneTraFragment
import com.orange.care.compref.ui.recycler.data.Message
import com.orange.care.compref.ui.recycler.data.PermissionC
import com.orange.care.compref.ui.recycler.data.PermissionContact
import com.orange.care.compref.ui.recycler.data.PermissionContract
import com.orange.care.compref.ui.recycler.viewholder.ViewHolderContract
import com.orange.care.compref.ui.recycler.viewholder.ViewHolderMessageView
import com.orange.care.compref.ui.recycler.viewholder.ViewHolderPermissionContact
import com.orange.care.compref.ui.recycler.viewholder.ViewHolderSubtitle
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link

class ElneTraAdapter(val fragment: ElneTraFragment, elneTra: ElneTra, private val recyclerView: RecyclerView) : RecyclerView.Adapter<PreferenceViewHolder>()
{
    /**
     * Ordered rows shown by the list; getItemCount and getItemViewType read it directly, and each
     * element's class picks its view type.
     */
    var data = ArrayList<Any>()
    /**
     * Snapshots taken while building, each a PermissionContact built on permission.copy();
     * updateMessageVisibility compares them with the rows in data to tell whether a permission has
     * left its initial state.
     */
    var permissionCopies = ArrayList<Any>()
    /**
     * Bills for the bill section, holding only those whose contract lookup produced a non-empty
     * title.
     */
    var bills = ArrayList<Any>()

    /**
     * Kept so findMedia can search the medias of the last model passed to buildItems.
     */
    private var elneTra: ElneTra? = null

    /**
     * Rows are built during construction, so the item list is complete before the RecyclerView
     * first asks for a count.
     */
    init {
        buildItems(elneTra)
    }

    /**
     * Replaces all three lists with fresh instances, so rows from an earlier model are dropped; it
     * does not notify the RecyclerView itself, so a caller rebuilding later must do so. It also
     * writes title, description and section fields onto the model's bills and permissions as it
     * goes.
     */
    fun buildItems(elneTra: ElneTra)
    {
        this.elneTra = elneTra
        data = ArrayList()
        permissionCopies = ArrayList()
        bills = ArrayList()

        // Message affiché si le SMS ou l'e-mail est absent ou indisponible
        if ((elneTra.permissions.firstOrNull { c -> c.mediaId.equals("sms") } == null) ||
            (elneTra.permissions.firstOrNull { c -> c.mediaId.equals("email") } == null) ||
            (elneTra.permissions.firstOrNull { c -> c.mediaId.equals("sms") }?.state == Permission.State.unavailable) ||
            (elneTra.permissions.firstOrNull { c -> c.mediaId.equals("email") }?.state == Permission.State.unavailable))
        {
            // Only the first sms and the first email permission are checked: the banner is added
            // when either is absent or its state is unavailable, e.g. sms authorized with no email
            // entry at all still adds it.
            val title = fragment.getString(StringIds.p)
            val message = fragment.getString(StringIds.a)
            val link = Link(inApp = "compte-mc")
            data.add(CommonMessageView(title, message, link))
        }

        // The administrator and pro notices are independent and both can be added; the
        // administrator notice's third argument is false exactly when the pro notice is also
        // added.
        val contractsInformation = elneTra.contractsInformation
        if (contractsInformation?.availableAdministratorContract == true) {
            val msg = fragment.resources.getString(StringIds.q)
            data.add(Message(msg, null, !(contractsInformation.availableProContract == true), null, true))
        }
        if (contractsInformation?.availableProContract == true) {
            val msg = fragment.resources.getString(StringIds.j)
            data.add(Message(msg, null, true, null, true))
        }

        for (section in elneTra.sections)
        {
            // Liste spécifique aux factures
            if (section.id?.equals("notificationfacture", false) == true)
            {
                // The bill section is matched ignoring case and always ends with continue, so any
                // permissions it declares are never listed.
                if (elneTra.bills.isNotEmpty())
                {
                    for (bill in elneTra.bills)
                    {
                        // The contract is looked up by bill.cid; when none is found the title
                        // becomes null and the bill is skipped, e.g. two bills where one has an
                        // unknown cid yield a single bill row.
                        bill.title = SessionManager.contractsManager.findContractItem(bill.cid)?.offerName
                        bill.description = UiUtils.normalizePhoneNumber(SessionManager.contractsManager.findContractItem(bill.cid)?.telco?.publicNumber)
                        bill.sectionTitle = section.title

                        if (bill.title.isNullOrEmpty() == false)
                            bills.add(bill)
                    }

                    // The header and subtitles are emitted only if at least one bill survived, so
                    // a bill section with no titled bills adds no rows.
                    if (bills.isNotEmpty())
                    {
                        data.add(section)
                        section.subtitles?.forEach {
                            it.sectionTitle = section.title
                            data.add(it)
                        }

                        data.addAll(bills)
                    }
                }
                continue
            }

            // Liste des préférences dans les autres cas
            val permissions = section.permissions
            // A section without permissions adds no rows at all.
            if (permissions != null) {

                // Permissions contact
                var permissionMatchContacts = 0
                // Contact ids match only permissions with an empty cid and contract ids only those
                // with a non-empty cid; e.g. contacts [a] with model permissions a (empty cid) and
                // a (cid 42) counts 1, and the second counts only if a is also in contracts. An id
                // listed twice is counted, and later added, twice.
                permissions.contacts?.forEach { contact ->
                    permissionMatchContacts += elneTra.permissions
                        .count { p -> p.permId == contact && TextUtils.isEmpty(p.cid) }
                }
                // Permissions contract
                permissions.contracts?.forEach { contract ->
                    permissionMatchContacts += elneTra.permissions
                        .count { p -> p.permId == contract && !TextUtils.isEmpty(p.cid) }
                }

                // Si la section possède des éléments on l'ajoute
                if (permissionMatchContacts > 0) {

                    data.add(section) // Utiliser pour afficher le titre de la section

                    // Ensuite on ajoute les sous titres associés
                    section.subtitles?.forEach {
                        it.sectionTitle = section.title
                        data.add(it)
                    }

                    // Permission générique avec contact
                    permissions.contacts?.forEach { contact ->
                        elneTra.permissions
                            .filter { p -> p.permId == contact && TextUtils.isEmpty(p.cid) }
                            .forEach { permission ->
                                permission.sectionId = section.id
                                permission.sectionTitle = section.title
                                // data gets a row built on the permission and permissionCopies a
                                // row built on permission.copy(), a separate instance, so state
                                // written later through data does not reach the snapshot.
                                data.add(PermissionContact(permission))
                                permissionCopies.add(PermissionContact(permission.copy()))
                            }
                    }

                    // Permission spécifique à un contrat
                    val permissionContracts = ArrayList<PermissionContract>()
                    permissions.contracts?.forEach { contract ->
                        elneTra.permissions
                            .filter { p -> p.permId == contract && !TextUtils.isEmpty(p.cid) }
                            .forEach { permission ->
                                permission.sectionId = section.id
                                permission.sectionTitle = section.title
                                if (permission.contact == null) // regroupée par numéro public si le mode de contact est NULL
                                    permissionContracts.add(PermissionContract(permission))
                                else {
                                    // Contract permissions that carry a contact mode are listed at
                                    // once as contact rows, ahead of every grouped row of this
                                    // section.
                                    data.add(PermissionContact(permission))
                                    permissionCopies.add(PermissionContact(permission.copy()))
                                }
                            }
                    }

                    // Ajout des permissions contract groupées par numéro public
                    val permissionPublicNumbers = permissionContracts.groupBy { it.permission.publicNumber }
                    // groupBy keeps the first-seen order of public numbers; e.g. numbers A, B, A
                    // give group A (two rows, the first flagged isFirst) then group B (one flagged
                    // row), each group followed by its own Message.
                    for (permissions in permissionPublicNumbers.values)
                    {
                        for ((index, permission) in permissions.withIndex())
                        {
                            permission.isFirst = (index == 0)
                            data.add(permission)
                            // The snapshot is stored as a PermissionContact even though the row is
                            // a PermissionContract, since the comparisons read only the wrapped
                            // permission.
                            permissionCopies.add(PermissionContact(permission.permission.copy()))
                        }

                        // Every group ends with a Message tied to section.id;
                        // updateMessageVisibility toggles only the first Message found for a
                        // section id.
                        val msg = fragment.resources.getString(StringIds.n)
                        data.add(Message(msg, null, false, section.id, false))
                    }
                }
            }
        }
    }

    /**
     * Returns the first media whose id equals mediaId case-sensitively, or null when nothing
     * matches or no model is set.
     */
    fun findMedia(mediaId: String?): Media? {
        return elneTra?.medias?.firstOrNull { it.id.equals(mediaId, false) }
    }

    /**
     * Unauthorized: the section message is shown only if a snapshot with the same permId, cid and
     * contact holds a different state, meaning the permission started elsewhere. Authorized: the
     * message is hidden first, then shown again if another permission is still away from its
     * start. Other states change nothing but still trigger the refresh.
     */
    fun updateMessageVisibility(permission: Permission)
    {
        // Affichage du message de la section
        if (permission.state == Permission.State.unauthorized)
        {
            // On vérifie si la permission diffère de son état original
            val original = permissionCopies
                .firstOrNull { item -> item is PermissionC && item.permission.permId == permission.permId && item.permission.cid == permission.cid && item.permission.contact == permission.contact && item.permission.state != permission.state }
            if (original != null)
            {
                val message = data.firstOrNull { it is Message && it.sectionId == permission.sectionId } as? Message
                message?.visible = true
            }
        }
        // Retrait du message de la section
        else if (permission.state == Permission.State.authorized)
        {
            // On vient d'autoriser la permission, le message associé est masqué
            val message = data.firstOrNull { it is Message && it.sectionId == permission.sectionId } as? Message
            message?.visible = false

            // Vérification qu'une autorisation basculera vers non autorisé
            val permissionsOn = permissionCopies
                .filter { item -> item is PermissionC && item.permission.sectionId == permission.sectionId && item.permission.state == Permission.State.authorized }
            // Each snapshot in the section that started authorized is checked for a live row with
            // a differing state; e.g. two permissions that both started authorized, one
            // re-authorized while the other is still unauthorized, keep the message visible.
            for (item in permissionsOn)
            {
                val original = item as PermissionC
                val copy = data
                    .firstOrNull { content -> content is PermissionC && content.permission.permId == original.permission.permId && content.permission.cid == original.permission.cid && content.permission.contact == original.permission.contact && content.permission.state != original.permission.state }

                if (copy != null)
                {
                    val message = data.firstOrNull { it is Message && it.sectionId == permission.sectionId } as? Message
                    message?.visible = true
                }
            }
        }

        // A full refresh is used because the Message row's position is not tracked.
        this.notifyDataSetChanged() // Appel d'un notify globale pour la visibilité des messages
    }

    /**
     * Holders receive only the position; each was constructed with a reference to this adapter.
     */
    override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Each view type inflates its own layout with attachToRoot false, as RecyclerView attaches
     * rows itself; the information row's holder also gets the fragment's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferenceViewHolder {

        return when (viewType) {
            TYPE_SECTION -> {
                val rowView = LayoutInflater
                    .from(parent.context)
                    .inflate(LayoutIds.e, parent, false)
                SectionViewHolder(this, rowView)
            }
            TYPE_CONTRACT -> {
                val rowView = LayoutInflater
                    .from(parent.context)
                    .inflate(LayoutIds.g, parent, false)
                ViewHolderContract(this, rowView)
            }
            TYPE_PERMISSION_CONTACT -> {
                val rowView = LayoutInflater
                    .from(parent.context)
                    .inflate(LayoutIds.c, parent, false)
                ViewHolderPermissionContact(this, rowView)
            }
            TYPE_PERMISSION_CONTRACT -> {
                val rowView = LayoutInflater
                    .from(parent.context)
                    .inflate(LayoutIds.d, parent, false)
                PermissionViewHolder(this, rowView)
            }
            TYPE_MESSAGE -> {
                val rowView = LayoutInflater
                    .from(parent.context)
                    .inflate(LayoutIds.b, parent, false)
                MessageViewHolder(this, rowView)
            }
            TYPE_SUBTITLE -> {
                val rowView = LayoutInflater
                    .from(parent.context)
                    .inflate(LayoutIds.f, parent, false)
                ViewHolderSubtitle(this, rowView)
            }
            TYPE_INFORMATION -> {
                val rowView = LayoutInflater
                    .from(parent.context)
                    .inflate(LayoutIds.h, parent, false)
                ViewHolderMessageView(this, rowView, fragment.requireContext())
            }

            else -> null
        }!!
    }

    /**
     * Copies only state and isError onto the first row in data whose permission has the same
     * permId, cid and contact; an unmatched permission changes nothing, yet the list is refreshed
     * in every case. permissionCopies is left as built, which lets updateMessageVisibility detect
     * the change.
     */
    fun updatePermission(permission: Permission) {
        val updatePermission = data
            .firstOrNull { item -> item is PermissionC && item.permission.permId == permission.permId && item.permission.cid == permission.cid && item.permission.contact == permission.contact }
        if (updatePermission != null) {
            // Mise à jours de la permission suivant les paramètres
            (updatePermission as PermissionC).permission.state = permission.state
            updatePermission.permission.isError = permission.isError
        }

        // Refresh global de la liste
        this.notifyDataSetChanged()
    }

    /**
     * Bill rows map to TYPE_CONTRACT; any class not listed falls back to TYPE_SECTION and gets the
     * section layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is Section -> TYPE_SECTION

            is Bill -> TYPE_CONTRACT

            is PermissionContact       -> TYPE_PERMISSION_CONTACT
            is PermissionContract      -> TYPE_PERMISSION_CONTRACT

            is Message                 -> TYPE_MESSAGE
            is Subtitle                -> TYPE_SUBTITLE

            is CommonMessageView       -> TYPE_INFORMATION
            else                                    -> TYPE_SECTION
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * View type ids shared by getItemViewType and onCreateViewHolder; each value must be handled
     * in both.
     */
    companion object {

        private const val TYPE_SECTION = 0
        private const val TYPE_CONTRACT = 1

        private const val TYPE_PERMISSION_CONTACT = 2
        private const val TYPE_PERMISSION_CONTRACT = 3

        private const val TYPE_MESSAGE = 4
        private const val TYPE_SUBTITLE = 5

        private const val TYPE_INFORMATION = 6
    }
}
