/*
 * Turns one rubric of a help response into chat messages appended to a shared HelpusHelpMessages
 * root. manage picks a path by type: contact, solution, or a default path that also covers ACCUEIL
 * and IMAGE rubrics. Each path that sets page names in SessionManager.helpmeManager then stamps
 * click-tracking fields on its items from those names, so the writes must come first; most paths
 * also send a view event through AnalyticsManager. root.lastRubricGroupId moves on after each
 * group of items, so items shown together share one group id.
 */
package com.orange.care.helpme.model.response

import com.google.gson.annotations.SerializedName
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.helpme.ui.helpus.HelpusHelpMessage
import com.orange.care.helpme.ui.helpus.HelpusHelpMessageType
import com.orange.care.helpme.ui.helpus.HelpusHelpMessages
import java.io.Serializable

class HelpmeRubric : Serializable {
    @SerializedName("title")
    var title: String? = null

    var question: String? = null

    var response: String? = null

    var introduction: String? = null

    @SerializedName("items")
    var items: List<HelpmeItem>? = null

    var type: HelpmeRubricType? = null

    /**
     * Adds the introduction and title as plain answers, then shows either the ACCUEIL chips or,
     * for other types, sets the page and lists the items. Outside ACCUEIL, items get itemIdOnClick
     * "contrat" with their offerName when the response type is CONTRACTLIST, and "suggestions"
     * with their code otherwise.
     */
    private fun manageDefaultRubric(root: HelpusHelpMessages, onItemClick: ((itemModel: HelpmeItem) -> Unit)? = null, responseType: HelpmeResponseType?, cid:String? = null) {
        if(!introduction.isNullOrEmpty()) {
            root.messages.add(HelpusHelpMessage(HelpusHelpMessageType.ANSWER, this.introduction))
        }
        if(!title.isNullOrEmpty()) {
            root.messages.add(HelpusHelpMessage(HelpusHelpMessageType.ANSWER, this.title))
        }
        if(type == HelpmeRubricType.ACCUEIL) {
            manageDataViewAccueil(root, onItemClick, cid)
        } else {
            // Page setup must run before the items are stamped below, because the stamping copies
            // aecPage and rootPage from the manager.
            if (responseType == HelpmeResponseType.CONTRACTLIST) {
                manageDataViewContractList(cid)
            } else {
                manageDataViewDefault(cid)
            }
            if(!items.isNullOrEmpty()){
                items?.forEach {
                if (responseType == HelpmeResponseType.CONTRACTLIST) {
                    it.contentTypeOnClick = SessionManager.helpmeManager.aecPage
                    it.itemIdOnClick = "contrat"
                    it.itemCategoryOnClick = it.offerName
                    it.itemNameOnClick = SessionManager.helpmeManager.rootPage
                    it.rubricGroupId = root.lastRubricGroupId
                } else {
                    it.contentTypeOnClick = SessionManager.helpmeManager.aecPage
                    it.itemIdOnClick = "suggestions"
                    it.itemCategoryOnClick = it.code
                    it.itemNameOnClick = SessionManager.helpmeManager.rootPage
                    it.rubricGroupId = root.lastRubricGroupId
                }
            }
                // All items of this rubric carry the same group id; the counter moves on only when
                // items were present.
                root.lastRubricGroupId++
                if (type == HelpmeRubricType.IMAGE) {
                    // IMAGE rubrics show every item in one horizontal image chip row; other types
                    // add one message per item using that item's own viewType.
                    root.messages.add(HelpusHelpMessage(HelpusHelpMessageType.HORIZONTAL_CHIPS_IMAGE, null, null, onItemClick, items = items))
                } else {
                    items?.forEach { item ->
                        root.messages.add(HelpusHelpMessage(item.viewType, null, item, onItemClick))
                    }
                }
            }
        }

    }

    /**
     * Link variants are used when the item has a link and tip variants otherwise; LAST is used
     * only for the final index. With size 3, indexes 0 and 1 give MIDDLE and index 2 gives LAST.
     */
    private fun getSolutionType(item: HelpmeItem, index: Int, size: Int) : HelpusHelpMessageType {
        return if(item.link != null) {
            if(index == size -1) HelpusHelpMessageType.SOLUTION_LINK_LAST else HelpusHelpMessageType.SOLUTION_LINK_MIDDLE
        } else {
            if(index == size -1) HelpusHelpMessageType.SOLUTION_TIP_LAST else HelpusHelpMessageType.SOLUTION_TIP_MIDDLE
        }
    }

    /**
     * Sets the ACCUEIL page names and sends its view event, then shows all items as one horizontal
     * text chip row; onEach stamps the items in place and hands the same list to the message.
     */
    private fun manageDataViewAccueil (root: HelpusHelpMessages, onItemClick: ((itemModel: HelpmeItem) -> Unit)? = null, cid:String? = null){
        SessionManager.helpmeManager.aecPage = "aec_aide_hp"
        SessionManager.helpmeManager.helpPage = "aide_hp"
        SessionManager.helpmeManager.itemCategoryOnClick = "aide_hp"
        SessionManager.helpmeManager.rootPage = "accueil"
        AnalyticsManager.sendViewItem("accueil", SessionManager.helpmeManager.rootPage, "aide_et_contact" , cid = cid)
        if(!items.isNullOrEmpty()) {
            root.messages.add(HelpusHelpMessage(HelpusHelpMessageType.HORIZONTAL_CHIPS_TEXT, null, null, onItemClick, items = items?.onEach {
                it.contentTypeOnClick = SessionManager.helpmeManager.aecPage
                it.itemIdOnClick = "suggestions"
                it.itemCategoryOnClick = it.code
                it.itemNameOnClick = SessionManager.helpmeManager.rootPage
                it.rubricGroupId = root.lastRubricGroupId
            }))
            root.lastRubricGroupId++
        }
    }

    private fun manageDataViewContractList(cid:String? = null){
        SessionManager.helpmeManager.aecPage = "aec_aide_contrat"
        SessionManager.helpmeManager.helpPage = "aide_contrat"
        SessionManager.helpmeManager.itemCategoryOnClick = "aide_contrat"
        SessionManager.helpmeManager.rootPage = "contrat"
        AnalyticsManager.sendViewItem("contrat", SessionManager.helpmeManager.rootPage, "aide_et_contact",cid = cid)
    }

    private fun manageDataViewDefault (cid:String? = null){
        // The counter is increased before it is read, so each default rubric gets a new page
        // suffix: a counter at 2 gives aide_precision_3.
        SessionManager.helpmeManager.precisionCounter++
        SessionManager.helpmeManager.aecPage = "aec_aide_precision"
        SessionManager.helpmeManager.helpPage = "aide_precision_" + SessionManager.helpmeManager.precisionCounter
        SessionManager.helpmeManager.itemCategoryOnClick = "aide_precision_" + SessionManager.helpmeManager.precisionCounter
        SessionManager.helpmeManager.rootPage = "precision"
        AnalyticsManager.sendViewItem("precision", SessionManager.helpmeManager.rootPage, "aide_et_contact",cid=cid)
    }

    /**
     * Adds the introduction as a solution header whatever its value, then one row per item styled
     * by getSolutionType. Each item's category joins solutionTraceKenobi and idParcours with an
     * underscore.
     */
    private fun manageSolution(root: HelpusHelpMessages, onItemClick: ((itemModel: HelpmeItem) -> Unit)? = null, mIdParcours: String?, cid: String? = null) {
        SessionManager.helpmeManager.aecPage = "aec_aide_solution"
        SessionManager.helpmeManager.helpPage = "aide_solution"
        SessionManager.helpmeManager.itemCategoryOnClick = "aide_solution"
        SessionManager.helpmeManager.rootPage = "solution"
        AnalyticsManager.sendViewItem("solution", SessionManager.helpmeManager.rootPage, "aide_et_contact",cid= cid)
        root.messages.add(HelpusHelpMessage(HelpusHelpMessageType.SOLUTION_INTRODUCTION, this.introduction))
        if (items != null) {
            items?.forEachIndexed{index, item ->
                root.messages.add(HelpusHelpMessage(getSolutionType(item, index, items!!.size),
                        null, item.also {
                            it.contentTypeOnClick = SessionManager.helpmeManager.aecPage
                            it.itemIdOnClick = "solution_en_ligne"
                            it.itemCategoryOnClick = it.solutionTraceKenobi + "_" + mIdParcours
                            it.itemNameOnClick = SessionManager.helpmeManager.rootPage
                            it.rubricGroupId = root.lastRubricGroupId
                            it.idParcours = mIdParcours
                        }, onItemClick))
            }
            // One group id covers the whole solution list; the counter still moves on once if the
            // list is empty but not null.
            root.lastRubricGroupId++
        }
    }

    /**
     * Shows the question as an answer and the response as a single vertical chip; no page names
     * are set and no view event is sent here. The chip carries a nested rubric holding this
     * rubric's introduction and items, which are the fields manageContactOnResponseClick reads.
     */
    private fun manageContact(root: HelpusHelpMessages, onItemClick: ((itemModel: HelpmeItem) -> Unit)? = null, mIdParcours: String?, cid:String? = null) {
        if(!question.isNullOrEmpty()) {
            root.messages.add(HelpusHelpMessage(HelpusHelpMessageType.ANSWER, this.question))
        }
        if(!response.isNullOrEmpty()) {
            root.messages.add(
                HelpusHelpMessage(
                    HelpusHelpMessageType.VERTICAL_CHIPS, null,
                    item = HelpmeItem().also {
                        it.label = response
                        it.contentTypeOnClick = "aec_aide_solution"
                        it.itemIdOnClick = "solution_contact"
                        it.itemCategoryOnClick = response
                        it.itemNameOnClick = "aide_solution"
                        it.rubricGroupId = root.lastRubricGroupId
                        it.idParcours = mIdParcours
                        it.cid = cid
                        // The nested rubric shares this rubric's items list, so the forEach below
                        // restamps the same item objects. With the counter at 4 on entry, the chip
                        // gets group 4, the contact items get 5, and the counter ends at 6.
                        it.hmRubricToDisplayWhenContactResponseClick = HelpmeRubric().apply {
                            root.lastRubricGroupId++
                            introduction = this@HelpmeRubric.introduction
                            // Inside apply, it still refers to the chip item, so this sets the
                            // chip's cid, not a field of the nested rubric.
                            it.cid = cid
                            items = this@HelpmeRubric.items
                            items?.forEach { contactItem ->
                                contactItem.contentTypeOnClick = "aec_aide_solution_contact"
                                contactItem.itemIdOnClick = "suggestions_contact"
                                contactItem.itemCategoryOnClick = contactItem.solutionTraceKenobi + "_" + mIdParcours
                                contactItem.itemNameOnClick = "aide_solution_contact"
                                contactItem.rubricGroupId = root.lastRubricGroupId
                                contactItem.idParcours = mIdParcours
                                contactItem.cid = cid
                            }
                            it.label = this@HelpmeRubric.response
                            root.lastRubricGroupId++
                        }
                    },
                    onItemClick = onItemClick)
            )
        }
    }

    /**
     * Sets the solution contact page and sends its view event. It then appends the tapped label as
     * a question, the introduction as an answer, and all items in one horizontal contact chip row
     * with item, footer and phone callbacks. It writes to a plain message list, so no group id is
     * read or advanced.
     */
    fun manageContactOnResponseClick(messages: MutableList<HelpusHelpMessage>, onItemClick: ((itemModel: HelpmeItem) -> Unit)? = null, onFooterClick: ((itemModel: HelpmeItem) -> Unit)? = null, onPhoneClick: ((itemModel: HelpmeItem) -> Unit)? = null, label: String, cid:String? = null) {

        SessionManager.helpmeManager.aecPage = "aec_aide_solution"
        SessionManager.helpmeManager.helpPage = "aide_solution_contact"
        SessionManager.helpmeManager.itemCategoryOnClick = "aide_solution_contact"
        SessionManager.helpmeManager.rootPage = "solution_contact"
        AnalyticsManager.sendViewItem("solution_contact", SessionManager.helpmeManager.rootPage, "aide_et_contact",cid= cid)

        messages.add(HelpusHelpMessage(HelpusHelpMessageType.QUESTION, label))
        if(!introduction.isNullOrEmpty()) {
            messages.add(HelpusHelpMessage(HelpusHelpMessageType.ANSWER, this.introduction))
        }
        if(!items.isNullOrEmpty()){
            messages.add(HelpusHelpMessage(HelpusHelpMessageType.HORIZONTAL_CHIPS_CONTACT, null, null, onItemClick, onFooterClick, onPhoneClick, this.items))
        }
    }

    /**
     * Equality uses only title and items: rubrics that differ only in question, response,
     * introduction or type compare equal. hashCode uses the same two fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelpmeRubric) return false
        if (title != other.title) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (items?.hashCode() ?: 0)
        return result
    }

    /**
     * CONTACT and SOLUTION rubrics get their own paths, and any other type, including null, takes
     * the default path. responseType is used only on the default path, and idParcours only on the
     * other two.
     */
    fun manage(root: HelpusHelpMessages, onItemClick: ((itemModel: HelpmeItem) -> Unit)? = null, responseType: HelpmeResponseType? , idParcours: String?, cid: String? = null) {
        when (type) {
            HelpmeRubricType.CONTACT -> manageContact(root, onItemClick = onItemClick, mIdParcours = idParcours, cid = cid)
            HelpmeRubricType.SOLUTION -> manageSolution(root, onItemClick, idParcours, cid)
            else -> manageDefaultRubric(root, onItemClick = onItemClick, responseType = responseType, cid = cid)
        }
    }
}
