/*
 * Shows a family's hidden members as a list headed by a create-member row, and each row opens the
 * member identity editor for a result. On resume it compares the session's family with the one
 * last drawn and rebuilds the list only when they differ. refreshFamily chooses between the error
 * layout and the content layout, and populateMembers fills the content container. The cid read
 * from the arguments in onCreateView goes to every analytics event and every editor intent. An
 * editor result equal to ID_FROM_EDIT_IDENTITY_ACTIVITY finishes the host activity.
 */
package app.family.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.common3.AppLogger
import app.common3.DebouncedClickListener
import com.orange.orangeetmoi.R.attr as AttributeResourceIds
import com.orange.orangeetmoi.R.string as FamilyStrings
import com.orange.orangeetmoi.R.id as Id
import com.orange.orangeetmoi.R.layout as Layout2
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyMember
import com.orange.care.family.ui.member.FamilyEditMemberIdentityActivity
import com.orange.care.family.ui.member.FamilyEditMemberIdentityFragment
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.utils.Ob1CoreUIUtils

class FamilyHiddenMembersFragment : BaseFragment() {

    /**
     * Last family drawn; it is compared by equals with the session's family to decide whether a
     * rebuild is needed.
     */
    private var family: Family? = null
    /**
     * Customer id from the arguments; it stays null when KEY_CID is absent and is passed on
     * unchanged.
     */
    private var cid: String? = null

    /**
     * Result ID_FROM_EDIT_IDENTITY_ACTIVITY closes the whole screen, whatever the request code; any other result only
     * reaches the base handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.verbose(TAG, "onActivityResult, requestCode $requestCode, resultCode $resultCode, data $data")
        if (resultCode == FamilyEditMemberIdentityFragment.ID_FROM_EDIT_IDENTITY_ACTIVITY) {
            requireActivity().finish()
        }
        // The base handler runs for every result, including one that has just requested finish.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        requireActivity().setTitle(FamilyStrings.hiddenMembersTitle)
        // arguments is checked first because requireArguments throws when no arguments were set.
        if (arguments != null && requireArguments().containsKey(KEY_CID)) {
            cid = requireArguments().getString(KEY_CID)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        AppLogger.verbose(TAG, "onResume")
        // Sent on every resume, before any refresh.
        AnalyticsManager.sendViewItem(null, SCREEN_NAME, FAMILY_CHAPTER, null, null, null, cid)

        val familyManager = SessionManager.getFamilyManager()
        // A null session family leaves the screen unchanged, and so does a family equal to the
        // cached one.
        if (familyManager.family != null && familyManager.family != family) {
            refreshFamily()
        }
    }

    ///
    /// Tools
    ///

    fun showErrorView(title: String?, message: String?) {
        AppLogger.warning(TAG, "buildErrorView")

        setLayout(Layout2.errorLayout)
        // The explicit cast throws if the lookup finds no view or a view of another type.
        val errorView = requireView().findViewById(Id.generic_error_fv_feeback) as Ob1FeedbackView
        errorView.setTitleOrGenericMessage(title)
        errorView.setDescriptionOrGenericMessage(message)

        setErrorVisible(true)
    }

    fun bindMemberItem(familyMember: FamilyMember, cliView: Ob1ListItem, inflater: LayoutInflater, userNumber: Int) {
        // An avatar whose icon resolves to 0 keeps the item's default left image; the icon is
        // resolved twice, once for the check and once to set it.
        if (familyMember.avatar != null && familyMember.avatar?.getIconForAvatar(requireContext()) != 0) {
            cliView.ivDrawableLeft.setImageResource(familyMember.avatar!!.getIconForAvatar(requireContext()))
        }
        cliView.tvTitle.text = familyMember.firstName
        // Visibility is set only when a last name exists; otherwise the item keeps the visibility
        // it was inflated with.
        if (familyMember.lastName != null) {
            cliView.tvDescription.text = familyMember.lastName
            cliView.visibility = View.VISIBLE
        }
        // The tag is the prefix plus the 1-based member number, so the first hidden member gets
        // "ttl_member1".
        cliView.tvTitle.tag = TTL_USER + userNumber
        cliView.setOnClickListener(
            DebouncedClickListener {
                AnalyticsManager.sendSelectContent(SCREEN_NAME, "Ajouter un membre masqué", SCREEN_NAME, FAMILY_CHAPTER, null, null, cid)
                // Opens the editor in ADD_HIDDEN mode for this member's id; the result comes back
                // through onActivityResult.
                startActivityForResult(
                    FamilyEditMemberIdentityActivity.createIntent(context, familyMember.id, FamilyEditMemberIdentityFragment.FamilyMemberEditMode.ADD_HIDDEN, cid), 1984)
            }
        )
    }

    fun refreshFamily() {
        val newFamily = SessionManager.getFamilyManager().family

        // The error view appears only when there is neither a cached family nor a session family.
        // With a cached family and a null session family, the old content stays in place and is
        // only made visible.
        if (family == null && newFamily == null) {
            showErrorView(null, null)
        } else {
            var refreshView = false
            newFamily?.let { family ->
                AppLogger.verbose(TAG, "Family is equal : ${(family == this.family)}")
                // Only a family unequal to the cached one replaces it and triggers a rebuild.
                if (family != this.family) {
                    this.family = family
                    refreshView = true
                }
            }

            if (refreshView) {
                setLayout(Layout2.contentLayout)

                populateMembers(this.family)
            }

            // Runs even when nothing was rebuilt, so the existing content is shown again.
            setContentVisible(true)
        }
    }


    fun populateMembers(family: Family?) {
        val mainPanel =
            getContentView().findViewById(Id.membersContainer) as LinearLayout
        // Cleared first so repeated calls do not stack duplicate rows; with a null family the
        // container ends up empty.
        mainPanel.removeAllViews()
        family?.let { family ->

            family.hiddenMembers.orEmpty().let { members ->
                val inflater = LayoutInflater.from(context)

                // The create-member row always comes first, even when hiddenMembers is null or
                // empty, because orEmpty turns null into an empty list.
                val cliView = inflater.inflate(Layout2.listItem, null) as Ob1ListItem
                mainPanel.addView(cliView)
                cliView.ivDrawableLeft.setImageResource(Ob1CoreUIUtils.getRessourceValue(requireContext(), AttributeResourceIds.iconAddMember))
                cliView.tvTitle.setText(FamilyStrings.createMemberTitle)

                cliView.setOnClickListener(
                    DebouncedClickListener {
                        AnalyticsManager.sendSelectContent(SCREEN_NAME, "Créer un nouveau membre", SCREEN_NAME, FAMILY_CHAPTER, null, null, cid)
                        // No member id is passed in ADD_FROM_SCRATCH mode, unlike the per-member
                        // rows.
                        startActivityForResult(
                            FamilyEditMemberIdentityActivity.createIntent(context, null, FamilyEditMemberIdentityFragment.FamilyMemberEditMode.ADD_FROM_SCRATCH, cid), 1984)
                    }
                )

                // Members follow in list order, and index + 1 gives each row's 1-based number for
                // its title tag.
                members.forEachIndexed { index, familyMember ->
                    val cliMember = inflater.inflate(Layout2.listItem, null) as Ob1ListItem
                    bindMemberItem(familyMember, cliMember, inflater, index + 1)
                    mainPanel.addView(cliMember)
                }
            }
        }

    }

    /**
     * SCREEN_NAME and FAMILY_CHAPTER label every analytics event sent here, and KEY_CID is the
     * argument key read in onCreateView.
     */
    companion object {
        private const val TAG = "FamilyHiddenMembersFragment"
        private const val TTL_USER = "ttl_member"
        private const val SCREEN_NAME = "ajouter_un_membre"
        private const val FAMILY_CHAPTER = "famille"
        private const val KEY_CID = "KEY_CID"
    }

    override fun onPause() {
        super.onPause()
    }
}
