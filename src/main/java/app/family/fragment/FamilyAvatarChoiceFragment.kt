/*
 * Lets the user pick one of 20 numbered avatars and returns the chosen id to the calling activity.
 * onCreateView reads the currently selected id from the arguments. The first onResume builds the
 * grid once, marking avatars already used by family members as unavailable and the current one as
 * selected. Tapping an available avatar puts its id in the result and finishes the activity.
 */
package app.family.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.gridlayout.widget.GridLayout
import app.common3.DebouncedClickListener
import com.orange.orangeetmoi.R.string as FamilyStrings
import com.orange.orangeetmoi.R.id as Id
import com.orange.orangeetmoi.R.layout as Layout2
import com.orange.care.core.business.SessionManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.family.model.Avatar
import com.orange.care.family.model.Family
import com.orange.ob1.utils.Ob1UIUtils

class FamilyAvatarChoiceFragment : BaseFragment() {
    companion object {}

    private var avatarId: String? = null
    /**
     * Keeps populateAvatarGrid to the first resume, so later resumes don't add the 20 items to the
     * grid again.
     */
    private var gridPopulated = false

    /**
     * Result code 1984 carries the chosen id under "FamilyMemberIdAvatar", and the activity
     * finishes right after.
     */
    private fun onAvatarSelected(avatarTag: String, v: View) {
        avatarId = avatarTag

        val intent = Intent()
        intent.putExtra("FamilyMemberIdAvatar", avatarId)
        requireActivity().setResult(1984, intent)
        requireActivity().finish()
    }

    private fun populateAvatarGrid() {
        showLayout(Layout2.AVATAR_CHOICE)

        val family: Family? = SessionManager.familyManager.familyCache
        val avatarContainer = contentView.findViewById<GridLayout>(Id.AVATAR_CHOICE_GRID)
        val inflater = LayoutInflater.from(context)
        // Avatar ids are the strings "1" to "20". The same string drives the icon, the content
        // description, the family check and the selection match.
        for (i in 1..20) {
            val avatarTag = i.toString()
            val avatarItemView = inflater.inflate(Layout2.AVATAR_ITEM, avatarContainer, false)
            val avatarItemImageView = avatarItemView.findViewById<ImageView>(Id.AVATAR_IMAGE)
            avatarItemView.setContentDescription("image avatar " +
                Ob1UIUtils.getContentDescriptionForAvatarId(
                    requireContext(),
                    avatarTag
                ) + " "
            )
            avatarItemImageView.setImageResource(Avatar.getIconForAvatarId(requireContext(), i.toString()))
            // An avatar held by a family member is disabled and gets no click listener. With no
            // cached family, all 20 are selectable.
            if (family != null && family.hasAvatarMember(avatarTag)) {
                avatarItemImageView.isEnabled = false
                avatarItemView.setContentDescription("image avatar " +
                    Ob1UIUtils.getContentDescriptionForAvatarId(
                        requireContext(),
                        avatarTag
                    ) + " non disponible"
                )
            } else {
                avatarItemView.setOnClickListener(DebouncedClickListener(View.OnClickListener {
                    onAvatarSelected(avatarTag, it)
                }))
            }

            // This check is independent of the family check, so an avatar can be both disabled and
            // selected.
            if (avatarTag == avatarId) {
                avatarItemImageView.isSelected = true
                avatarItemView.setContentDescription("image avatar " +
                    Ob1UIUtils.getContentDescriptionForAvatarId(
                        requireContext(),
                        avatarTag
                    ) + " sélectionnée"
                )
            }

            avatarContainer.addView(avatarItemView)
            val layoutParams = avatarItemView.layoutParams as GridLayout.LayoutParams
            // A width of 0 with column weight 1 makes the cells share the row width equally; row
            // weight 1 does the same for height.
            layoutParams.width = 0
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
            layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f)
            avatarItemView.layoutParams = layoutParams
        }

        setLoaded(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        requireActivity().setTitle(FamilyStrings.CHOOSE_AVATAR_TITLE)
        if (arguments != null) {
            if (requireArguments().containsKey("avatarIdKey")) {
                avatarId = requireArguments().getString("avatarIdKey");
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (!gridPopulated) {
            populateAvatarGrid()
            gridPopulated = true
        }
    }
}
