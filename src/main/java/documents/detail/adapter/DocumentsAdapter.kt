/*
 * Turns a Documents payload into one flat, typed row list for a RecyclerView and maps each row to
 * a view holder. The constructor's documentType picks the layout: contracts, proof of purchase,
 * installment, insurance, transport voucher or diagnostic. setDocuments runs once from init and
 * appends banner, section, document, action and spacer rows to data in display order.
 * getItemViewType then maps each row's class to an item-type constant, and onCreateViewHolder
 * inflates the matching binding. Each holder receives this adapter at construction and is bound by
 * position alone.
 */
package documents.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.ListItemBinding
import app.view.binding.LinearTextBinding
import app.view.binding.ListItemAltBinding
import app.view.binding.LinearTextPairBinding
import app.view.binding.MessageViewBinding
import app.view.binding.TextViewBinding
import app.view.binding.SingleMessageBinding
import app.view.binding.InformationBannerBinding
import app.view.binding.LinkButtonBinding
import app.view.binding.LinearTextAltBinding
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.documents.model.Documents
import com.orange.care.documents.ui.DocumentsDetailFragment
import com.orange.care.documents.ui.recycler.viewholder.ViewHolderAction
import com.orange.care.documents.ui.recycler.viewholder.ViewHolderContractDocument
import com.orange.care.documents.ui.recycler.viewholder.ViewHolderContractWithoutDocument
import com.orange.care.documents.ui.recycler.viewholder.ViewHolderInformationBanner
import com.orange.care.documents.ui.recycler.viewholder.ViewHolderLinkButton
import com.orange.care.portfolio.model.ContractItemStatus
import documents.DetailViewHolder
import documents.DocumentViewHolder
import documents.EmptyViewHolder
import documents.LabelViewHolder
import documents.TextViewHolder
import documents.TitleViewHolder
import com.orange.orangeetmoi.R.string as StringResources
/**
 * documentType should be one of the CONTRACTS..DIAGNOSTIC constants below. Any other value matches
 * no branch in setDocuments, so the list stays empty and getItemCount returns 0.
 */
class DocumentsAdapter internal constructor(private val fragment: DocumentsDetailFragment,
                       private var documents: Documents,
                       private val recyclerView: RecyclerView,
                       private val documentType: Int) : RecyclerView.Adapter<DocumentViewHolder>() {

    /**
     * Heterogeneous row models in display order. Each element's class alone decides its view type,
     * so only the nested row classes below (or anything getItemViewType can map) should be added.
     */
    private val data = ArrayList<Any>()

    /**
     * The list is built during construction and reads strings through fragment.getString, so the
     * fragment must already be attached to a context when the adapter is created.
     */
    init {
        setDocuments(documents)
    }

    /**
     * Appends rows to data for the configured documentType and stores the payload. Within each
     * per-contract block, documents are sorted newest first by createDate. Every string comes from
     * the fragment's resources or from AppRemoteConfig at the moment of the call.
     */
    fun setDocuments(documents: Documents) {
        this.documents = documents
        // Only CONTRACTS, PROOF_PURCHASE and INSTALLMENT end with an EmptySection. INSURANCE adds
        // no closing row. TRANSPORT_VOUCHER and DIAGNOSTIC close each contract block with an
        // untitled Section instead.
        when (documentType) {
            CONTRACTS -> {
                // The leading banner is always added, whether or not any contract or document
                // follows.
                data += InformationBannerData(title = fragment.getString(StringResources.contractsTitle),
                        action = fragment.getString(StringResources.noContractText),
                        link = Link(inApp = "contrat/mes-documents/contrats-et-avenants?infos="),
                        contentType = "contrats_avenants",
                        itemId = "aucun_contrat",
                        itemName = "contrats_et_avenants")

                // Only contracts whose status is ACTIF or EN_CREATION get a block. A null
                // contracts list adds nothing after the banner.
                documents.contracts?.filter { it.status in listOf(ContractItemStatus.ACTIF, ContractItemStatus.EN_CREATION) }?.forEach {
                    data += ContractSection(title = it.label, publicNumber = it.publicNumber, cid = it.cid) //Titre de section contrat
                    // Documents join a contract only by equal cid and a type of "contracts" or
                    // "amendments". A null documents list is treated as empty.
                    val contractDocs = documents.documents.orEmpty().filter { d -> d.cid == it.cid && (d.type == "contracts" || d.type == "amendments") }
                    if (contractDocs.isNotEmpty()) {
                        // isFirst is true only for index 0 of the sorted list. That index is
                        // counted before the href check below, so if the newest document has no
                        // self href, no emitted row carries isFirst.
                        contractDocs.sortedByDescending { c -> c.createDate }.forEachIndexed { index, doc ->
                            doc.controls?.self?.href?.let { url -> data += ContractDocument(name = doc.name, date = doc.createDate, url = url, isFirst = index == 0, contentType = "anm_mes_documents", itemId = "telecharger_contrat", itemCategory = "anm_mes_documents", cid = it.cid) }
                        }
                    } else {
                        // This row is the fallback when a contract has no matching document. It is
                        // also the only row type that carries an in-app link in place of a
                        // download.
                        data += ContractNoDocument(link = Link(inApp = "contrat/mes-documents/contrats-et-avenants?infos="), cid = it.cid)
                    }
                }
                // This trailing spacer row is mapped to ITEM_TYPE_EMPTY_SECTION.
                data += EmptySection()
            }
            // Unlike CONTRACTS, this branch ignores contracts entirely. It lists every
            // "proofPurchases" document under one titled section, whatever its cid.
            PROOF_PURCHASE -> {
                data += InformationBannerData(title = fragment.getString(StringResources.proofPurchasesTitle),
                        action = fragment.getString(StringResources.noProofPurchaseText),
                        link = Link(inApp = "contrat/mes-documents/justificatifs-achat-mobile?infos="),
                        contentType = "justificatifs_achat",
                        itemId = "aucun_justificatif",
                        itemName = "justificatifs_achat")
                // The section header is added even when no proof-of-purchase document exists, so
                // the list then shows a banner, a header and a spacer.
                data += Section(title = fragment.getString(StringResources.proofPurchasesSection))
                val contractDocs = documents.documents.orEmpty().filter { d -> d.type == "proofPurchases" }
                // Rows are kept only when controls.self.href is non-null. A document with no link
                // is dropped, and it still uses up its sort index.
                contractDocs.sortedByDescending { c -> c.createDate }.forEachIndexed { index, doc ->
                    doc.controls?.self?.href?.let { url -> data += ContractDocument(name = doc.name, date = doc.createDate, url = url, isFirst = index == 0, contentType = "anm_mes_documents", itemId = "telecharger_justificatifs_achat", itemCategory = "anm_mes_documents", cid = doc.cid) }
                }
                data += EmptySection()
            }
            // Two banners come first: installment info, then the payment-mode check with its own
            // in-app link. Both share the "etalement" content type.
            INSTALLMENT -> {
                data += InformationBannerData(title = fragment.getString(StringResources.installmentTitle),
                        action = fragment.getString(StringResources.installmentText),
                        link = Link(inApp = "contrat/mes-documents/etalement-mobile?infos="),
                        contentType = "etalement",
                        itemId = "aucun_document",
                        itemName = "etalement")
                data += InformationBannerData(title = fragment.getString(StringResources.paymentModeTitle),
                        action = fragment.getString(StringResources.paymentModeText),
                        link = Link(inApp = "paiement-g"),
                        contentType = "etalement",
                        itemId = "verifier_mode_paiement",
                        itemName = "etalement")
                data += Section(title = fragment.getString(StringResources.installmentSection))
                // Schedules and SEPA mandates are merged into one list and sorted together, so the
                // two types interleave by createDate.
                val contractDocs = documents.documents.orEmpty().filter { d -> d.type == "paymentSchedule" || d.type == "mandat_sepa" }
                contractDocs.sortedByDescending { c -> c.createDate }.forEachIndexed { index, doc ->
                    val itemId = if (doc.type == "paymentSchedule") "telecharger_etalement" else "telecharger_mandat_sepa"
                    // Unlike the other branches, the row is added even when href is null, so a
                    // ContractDocument may reach its holder with a null url.
                    data += ContractDocument(name = doc.name, date = doc.createDate, url = doc.controls?.self?.href, isFirst = index == 0, contentType = "anm_mes_documents", itemId = itemId, itemCategory = "anm_mes_documents", cid = doc.cid)
                }
                // This spacer closes the installment list.
                data += EmptySection()
            }
            // The leading banner's link is a browser URL read from remote config under the key
            // shown. The same pattern is used for the other remote-config banners below.
            INSURANCE -> {
                data += InformationBannerData(title = fragment.getString(StringResources.insuranceTitle),
                        action = fragment.getString(StringResources.insuranceText),
                        link = Link(browser = Browser(AppRemoteConfig.getString("documents_insurance_mob_consult"))),
                        contentType = "assurance",
                        itemId = "mobile_perdu_casse",
                        itemName = "assurance")

                // The status filter is the same as in CONTRACTS. Each kept contract gets a header,
                // then rows that depend on whether it has insurance and of which type.
                documents.contracts?.filter { it.status in listOf(ContractItemStatus.ACTIF, ContractItemStatus.EN_CREATION) }?.forEach {
                    data += ContractSection(title = it.label, publicNumber = it.publicNumber, cid = it.cid) //Titre de section contrat
                    val insurance = it.insurance
                    // With no insurance on the contract, a single choose-a-formula banner is the
                    // whole block for that contract.
                    if (insurance == null) {
                        data += InformationBannerData(title = fragment.getString(StringResources.chooseFormulaTitle),
                                action = fragment.getString(StringResources.chooseFormulaText),
                                link = Link(browser = Browser(AppRemoteConfig.getString("documents_insurance_mob_choose_formula"))),
                                contentType = "assurance",
                                itemId = "choisir_assurance",
                                itemName = "assurance")
                    } else {
                        // Only "SPB" and "KARAPASS" add rows. Any other insurance type leaves the
                        // contract with just its ContractSection header.
                        when (insurance.type) {
                            "SPB" -> {
                                data += InformationBannerData(title = fragment.getString(StringResources.spbTitle),
                                        action = fragment.getString(StringResources.spbText),
                                        link = Link(browser = Browser(AppRemoteConfig.getString("documents_insurance_mob_spb"))),
                                        contentType = "assurance",
                                        itemId = "contacter_assurance_spb",
                                        itemName = "assurance")
                            }
                            "KARAPASS" -> {
                                // This banner carries only a title and puts the contract's cid in
                                // the action slot. It has no link or tracking fields.
                                data += InformationBannerData(title = fragment.getString(StringResources.karapassTitle), action = it.cid)
                                val contractDocs = documents.documents.orEmpty().filter { d -> d.cid == it.cid && d.type == "insuranceMemberShip" }
                                // Membership documents are matched by cid, sorted newest first and
                                // added even without an href, so url may be null here.
                                contractDocs.sortedByDescending { c -> c.createDate }.forEachIndexed { index, doc ->
                                    data += ContractDocument(name = doc.name, date = doc.createDate, url = doc.controls?.self?.href, isFirst = index == 0, contentType = "anm_mes_documents", itemId = "telecharger_confirmation_adhesion_assurance", itemCategory = "anm_mes_documents", cid = it.cid)
                                }
                                // The notice action uses the insurance's own link, which may be
                                // null, rather than a remote-config URL.
                                data += Action(title = fragment.getString(StringResources.insuranceNoticeTitle),
                                        link = insurance.link,
                                        contentType = "assurance",
                                        itemId = "avis_echeance",
                                        itemName = "assurance",
                                        cid = it.cid)

                                // The section header is added even if additionalDoc is null or
                                // produces no actions below.
                                data += Section(title = fragment.getString(StringResources.insuranceSection))

                                // Only list sizes 1 and 2 produce rows. Size 1 gives one generic
                                // conditions action, and size 2 gives a first and a second one. A
                                // null, empty or longer list adds nothing.
                                insurance.additionalDoc?.let { listDoc ->
                                    if (listDoc.size == 1) {
                                        data += Action(title = fragment.getString(StringResources.conditionsTitle),
                                                link = listDoc[0],
                                                contentType = "assurance",
                                                itemId = "acceder_aux_conditions",
                                                itemName = "assurance",
                                                cid = it.cid)
                                    } else if (listDoc.size == 2) {
                                        // Both actions share the itemId "acceder_aux_conditions".
                                        // Only the title and link differ between them.
                                        data += Action(title = fragment.getString(StringResources.conditionsFirstTitle),
                                                link = listDoc[0],
                                                contentType = "assurance",
                                                itemId = "acceder_aux_conditions",
                                                itemName = "assurance",
                                                cid = it.cid)
                                        data += Action(title = fragment.getString(StringResources.conditionsSecondTitle),
                                                link = listDoc[1],
                                                contentType = "assurance",
                                                itemId = "acceder_aux_conditions",
                                                itemName = "assurance",
                                                cid = it.cid)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Unlike CONTRACTS and INSURANCE, this branch walks every contract regardless of
            // status. A contract gets a block only when it has at least one of the four BT_*
            // voucher types.
            TRANSPORT_VOUCHER -> {
                data += InformationBannerData(title = fragment.getString(StringResources.transportTitle),
                        action = fragment.getString(StringResources.transportText),
                        link = Link(browser = Browser(AppRemoteConfig.getString("documents_transport_chronopost"))),
                        contentType = "bon_transport",
                        itemId = "chronopost",
                        itemName = "bon_transport")

                // The big heading and the footnote always follow the banner, even when no contract
                // has a voucher.
                data += BigSection(title = fragment.getString(StringResources.transportVoucherSection))

                data += Footnote(title = fragment.getString(StringResources.transportFootnote))

                documents.contracts?.forEach {
                    // A new list is created for each contract to test the type. Documents of other
                    // types with the same cid are ignored.
                    val contractDocs = documents.documents.orEmpty().filter { d -> d.cid == it.cid && d.type in listOf("BT_REPARATION", "BT_RESTIT_AB_PRET", "BT_RESTIT_MAT", "BT_RESTIT_PRET") }
                    if (contractDocs.isNotEmpty()) {
                        data += ContractSection(title = it.label, publicNumber = it.publicNumber, cid = it.cid) //Titre de section contrat
                        // The tracking itemId depends on document type. For example,
                        // "BT_REPARATION" gives "telecharger_bon_mobile_reparation", and anything
                        // that reaches else (here only "BT_RESTIT_PRET") gives the loan-return id.
                        contractDocs.sortedByDescending { c -> c.createDate }.forEachIndexed { index, doc ->
                            val itemId = when (doc.type) {
                                "BT_RESTIT_MAT" -> "telecharger_bon_restitution_equipement"
                                "BT_REPARATION" -> "telecharger_bon_mobile_reparation"
                                "BT_RESTIT_AB_PRET" -> "telecharger_bon_airbox_pret"
                                else -> "telecharger_bon_restitution_mobile_pret"
                            }
                            // As in CONTRACTS, vouchers without a self href are not shown.
                            doc.controls?.self?.href?.let { url ->
                                data += ContractDocument(name = doc.name, date = doc.createDate, url = url, isFirst = index == 0, contentType = "anm_mes_documents", itemId = itemId, itemCategory = "anm_mes_documents", cid = it.cid)
                            }
                        }

                        // Each of these four checks adds a link action when the contract has at
                        // least one document of that type, even if that document's row was dropped
                        // for lacking an href. The order is fixed: equipment, airbox, repair,
                        // loan. The link comes from additionalInfo.transportVoucher and may be
                        // null.
                        if (documents.documents.orEmpty().any { d -> d.cid == it.cid && d.type == "BT_RESTIT_MAT" }) {
                            data += LinkAction(text = fragment.getString(StringResources.restitutionMaterialTitle),
                                    link = documents.additionalInfo?.transportVoucher?.btRestitMat,
                                    contentType = "bon_transport",
                                    itemId = "preparer_restitution",
                                    itemName = "bon_transport",
                                    itemCategory = "bon_transport",
                                    cid = it.cid)
                        }
                        // This is the airbox-loan return action. It uses the btRestitAbPret link.
                        if (documents.documents.orEmpty().any { d -> d.cid == it.cid && d.type == "BT_RESTIT_AB_PRET" }) {
                            data += LinkAction(text = fragment.getString(StringResources.restitutionAirboxTitle),
                                    link = documents.additionalInfo?.transportVoucher?.btRestitAbPret,
                                    contentType = "bon_transport",
                                    itemId = "preparer_restitution",
                                    itemName = "bon_transport",
                                    itemCategory = "bon_transport",
                                    cid = it.cid)
                        }
                        // This is the repair voucher action. It shares itemId
                        // "preparer_restitution" with the other three.
                        if (documents.documents.orEmpty().any { d -> d.cid == it.cid && d.type == "BT_REPARATION" }) {
                            data += LinkAction(text = fragment.getString(StringResources.repairTitle),
                                    link = documents.additionalInfo?.transportVoucher?.btReparation,
                                    contentType = "bon_transport",
                                    itemId = "preparer_restitution",
                                    itemName = "bon_transport",
                                    itemCategory = "bon_transport",
                                    cid = it.cid)
                        }
                        // This is the loan-phone return action. Its link is btRestitPret.
                        if (documents.documents.orEmpty().any { d -> d.cid == it.cid && d.type == "BT_RESTIT_PRET" }) {
                            data += LinkAction(text = fragment.getString(StringResources.restitutionLoanTitle),
                                    link = documents.additionalInfo?.transportVoucher?.btRestitPret,
                                    contentType = "bon_transport",
                                    itemId = "preparer_restitution",
                                    itemName = "bon_transport",
                                    itemCategory = "bon_transport",
                                    cid = it.cid)
                        }
                        data += Section() // untitled section closes the contract block

                    }
                }
            }
            // This branch has the same per-contract shape as TRANSPORT_VOUCHER. Contracts are not
            // filtered by status, and a block appears only when "workDiagnosis" documents exist
            // for that cid.
            DIAGNOSTIC -> {
                // The title is passed positionally as the first constructor parameter. Every other
                // banner field stays null.
                data += InformationBannerData(fragment.getString(StringResources.diagnosticTitle))

                data += BigSection(title = fragment.getString(StringResources.diagnosticSection))

                documents.contracts?.forEach {
                    val contractDocs = documents.documents.orEmpty().filter { d -> d.cid == it.cid && d.type == "workDiagnosis" }
                    if (contractDocs.isNotEmpty()) {
                        data += ContractSection(title = it.label, publicNumber = it.publicNumber, cid = it.cid) //Titre de section contrat

                        // Only documents with a self href become rows. isFirst follows the sorted
                        // index.
                        contractDocs.sortedByDescending { c -> c.createDate }.forEachIndexed { index, doc ->
                            doc.controls?.self?.href?.let { url -> data += ContractDocument(name = doc.name, date = doc.createDate, url = url, isFirst = index == 0, contentType = "anm_mes_documents", itemId = "telecharger_diagnostic", itemCategory = "anm_mes_documents", cid = it.cid) }
                        }
                        // A FAQ link action from remote config follows the documents of every
                        // contract that has a block.
                        data += LinkAction(text = fragment.getString(StringResources.diagnosticLinkText),
                                link = Link(browser = Browser(AppRemoteConfig.getString("documents_diagnostic_faq_url"))),
                                contentType = "diagnostic_travaux",
                                itemId = "obtenir_explications",
                                itemName = "diagnostic_travaux",
                                itemCategory = "diagnostic_travaux",
                                cid = it.cid)

                        data += Section() // untitled section closes the contract block
                    }
                }
            }
        }
    }

    /**
     * The holder receives only the position. Each holder was given this adapter at creation and
     * can reach the rows through getData.
     */
    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Holders are built from the parent's inflater and attached later by RecyclerView
     * (attachToParent is false). Context and activity come from the fragment, so this must run
     * while the fragment is attached. Any view type not listed throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        return when (viewType) {
            ITEM_TYPE_SECTION_2 -> LabelViewHolder(this, LinearTextAltBinding.inflate(LayoutInflater.from(parent.context), parent, false), fragment.requireContext())
            ITEM_TYPE_SECTION_BIG -> TextViewHolder(this, LinearTextBinding.inflate(LayoutInflater.from(parent.context), parent, false), fragment.requireContext())
            // The action, info-banner and no-document holders also receive the activity. The other
            // holders get only a context.
            ITEM_TYPE_ACTION_ITEM -> ViewHolderAction(this, ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), fragment.requireContext(), fragment.requireActivity())
            ITEM_TYPE_LINKACTION -> ViewHolderLinkButton(this, LinkButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false), fragment.requireContext())
            ITEM_TYPE_INFOBANNER -> ViewHolderInformationBanner(this, InformationBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false), fragment.requireContext(), fragment.requireActivity())
            ITEM_TYPE_SECTION_FOOTNOTE -> TitleViewHolder(this, SingleMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false), fragment.requireContext())
            ITEM_TYPE_EMPTY_SECTION -> EmptyViewHolder(this, TextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false), fragment.requireContext())
            // ContractSection headers use the two-text layout, which holds the title and the
            // public number.
            ITEM_TYPE_SECTION_CONTRACT -> DetailViewHolder(this, LinearTextPairBinding.inflate(LayoutInflater.from(parent.context), parent, false), fragment.requireContext())
            ITEM_TYPE_CONTRACT_DOCUMENT -> ViewHolderContractDocument(this, ListItemAltBinding.inflate(LayoutInflater.from(parent.context), parent, false), fragment.requireContext())
            ITEM_TYPE_CONTRACT_WITHOUT_DOC -> ViewHolderContractWithoutDocument(this, MessageViewBinding.inflate(LayoutInflater.from(parent.context), parent, false), fragment.requireContext(), fragment.requireActivity())
            else -> throw (NullPointerException())
        }
    }

    /**
     * The row's class decides the type. All the row classes are distinct, so each maps to exactly
     * one constant. Any other object falls back to ITEM_TYPE_INFOBANNER.
     */
    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is ContractSection -> ITEM_TYPE_SECTION_CONTRACT
            is Section -> ITEM_TYPE_SECTION_2
            is BigSection -> ITEM_TYPE_SECTION_BIG
            is Footnote -> ITEM_TYPE_SECTION_FOOTNOTE
            is InformationBannerData -> ITEM_TYPE_INFOBANNER
            is LinkAction -> ITEM_TYPE_LINKACTION
            is EmptySection -> ITEM_TYPE_EMPTY_SECTION
            is ContractDocument -> ITEM_TYPE_CONTRACT_DOCUMENT
            is ContractNoDocument -> ITEM_TYPE_CONTRACT_WITHOUT_DOC
            is Action -> ITEM_TYPE_ACTION_ITEM
            else -> ITEM_TYPE_INFOBANNER
        }
    }

    /**
     * The count is the size of the row list built by setDocuments.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * This returns the live list, not a copy, so changes made through it alter what the adapter
     * reports.
     */
    fun getData(): ArrayList<Any> {
        return data
    }

    /**
     * This is the per-contract header row. cid lets holders and tracking tie the header to its
     * contract.
     */
    data class ContractSection(
            @get:JvmName("getTitle")
            val title: String? = null,

            @get:JvmName("getPublicNumber")
            val publicNumber: String? = null,

            @SuppressWarnings("unused")
            val cid: String? = null
    )

    /**
     * This is a plain class, so equality is by identity. Nothing in setDocuments sets cid, so it
     * stays null in the rows built here.
     */
    class EmptySection(
            @get:JvmName("getCid")
            val cid: String? = null
    )

    /**
     * This is a sub-section header. When untitled, it serves as the closing row of a transport or
     * diagnostic contract block.
     */
    data class Section(
            @get:JvmName("getTitle")
            val title: String? = null
    )

    data class BigSection(
            @get:JvmName("getTitle")
            val title: String? = null
    )

    /**
     * This row holds a single text. It is shown with the single-message layout.
     */
    class Footnote(
            @get:JvmName("getTitle")
            val title: String? = null
    )

    /**
     * This one class serves every banner. Unused fields stay null, so holders must allow a banner
     * with only a title, or with a cid placed in action. The link getter is exposed to Java as
     * getLink4.
     */
    data class InformationBannerData(
            @get:JvmName("getTitle")
            val title: String? = null,

            @get:JvmName("getAction")
            val action: String? = null,

            @get:JvmName("getLink4")
            val link: Link? = null,

            @get:JvmName("getContentType")
            val contentType: String? = null,

            @get:JvmName("getItemId")
            val itemId: String? = null,

            @get:JvmName("getItemName")
            val itemName: String? = null,

            @get:JvmName("getCid")
            val cid: String? = null
    )

    /**
     * This is a tappable list item for insurance links. Its link getter is renamed getLink2 for
     * Java callers.
     */
    data class Action(
            @get:JvmName("getTitle")
            val title: String? = null,

            @get:JvmName("getLink2")
            val link: Link? = null,

            @get:JvmName("getContentType")
            val contentType: String? = null,

            @get:JvmName("getItemId")
            val itemId: String? = null,

            @get:JvmName("getItemName")
            val itemName: String? = null,

            @get:JvmName("getCid")
            val cid: String? = null
    )

    /**
     * This is the link-button row. It is a plain class, so two rows with equal fields are not
     * equal. The link getter is named getLink5 on the JVM.
     */
    class LinkAction(
            @get:JvmName("getText")
            val text: String? = null,

            @get:JvmName("getLink5")
            val link: Link? = null,

            @get:JvmName("getContentType")
            val contentType: String? = null,

            @get:JvmName("getItemId")
            val itemId: String? = null,

            @get:JvmName("getItemCategory")
            val itemCategory: String? = null,

            @get:JvmName("getItemName")
            val itemName: String? = null,

            @get:JvmName("getCid")
            val cid: String? = null
    )

    /**
     * This is one downloadable document. date holds createDate as given, url may be null in the
     * installment and KARAPASS branches, and isFirst is private, so it still counts in equals and
     * toString but has no getter.
     */
    data class ContractDocument(
            @get:JvmName("getName")
            val name: String? = null,

            @get:JvmName("getDate")
            val date: String? = null,

            @get:JvmName("getUrl")
            val url: String? = null,

            @SuppressWarnings("unused")
            private val isFirst: Boolean = false,

            @get:JvmName("getContentType")
            val contentType: String? = null,

            @get:JvmName("getItemId")
            val itemId: String? = null,

            @get:JvmName("getItemCategory")
            val itemCategory: String? = null,

            @get:JvmName("getCid")
            val cid: String? = null
    )

    /**
     * This is the placeholder row for a contract with no documents. The link getter is exposed as
     * getLink3.
     */
    class ContractNoDocument(
            @get:JvmName("getLink3")
            val link: Link? = null,

            @get:JvmName("getCid")
            val cid: String? = null
    )

    companion object {
        // These are view-type ids returned by getItemViewType and read by onCreateViewHolder. They
        // must stay unique, or two row kinds would share one holder.
        const val ITEM_TYPE_SECTION_CONTRACT = 1
        const val ITEM_TYPE_SECTION_2 = 5
        const val ITEM_TYPE_SECTION_BIG = 9
        const val ITEM_TYPE_SECTION_FOOTNOTE = 7
        const val ITEM_TYPE_EMPTY_SECTION = 4
        const val ITEM_TYPE_ACTION_ITEM = 6
        const val ITEM_TYPE_LINKACTION = 8
        const val ITEM_TYPE_INFOBANNER = 0
        const val ITEM_TYPE_CONTRACT_DOCUMENT = 2
        const val ITEM_TYPE_CONTRACT_WITHOUT_DOC = 3

        // These are documentType selectors checked by setDocuments. They are a separate id space
        // from the view types above, so equal numbers in the two sets do not clash.
        const val CONTRACTS = 0
        const val PROOF_PURCHASE = 1
        const val INSTALLMENT = 2
        const val INSURANCE = 3
        const val TRANSPORT_VOUCHER = 9
        const val DIAGNOSTIC = 10
    }
}
