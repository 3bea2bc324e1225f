/*
 * Lists family members in a RecyclerView, with each row inflated from profile_item_member and
 * showing an avatar icon and first name. setMembers replaces the backing list and refreshes all
 * rows. onBindViewHolder binds the member at each position and passes in the click lambda given at
 * construction, so tapping a row's root container reports that member.
 */
package app.family

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.id as ViewIds
import com.orange.care.family.model.Avatar
import com.orange.care.family.model.FamilyMember

/**
 * Adapter for the users family
 */
class FamilyMemberAdapter(val onClickListener: (FamilyMember) -> Unit) :
        RecyclerView.Adapter<FamilyMemberAdapter.MemberViewHolder>() {

    val members = ArrayList<FamilyMember>()

    class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(member: FamilyMember, clickListener: ((FamilyMember) -> Unit)) {
            val rootContainer = itemView.findViewById<LinearLayout>(ViewIds.root_container)
            val avatar = itemView.findViewById<ImageView>(ViewIds.profile_item_member_iv_avatar)
            val name = itemView.findViewById<TextView>(ViewIds.profile_item_member_tv_name)

            // The avatar id is null when the member has no avatar, and it is passed to
            // getIconForAvatarId unchanged.
            avatar.setImageResource(Avatar.getIconForAvatarId(itemView.context, member.avatar?.id))
            name.text = member.firstName
            // A new listener is set on every bind, replacing the one left from the recycled row's
            // previous member.
            rootContainer.setOnClickListener {
                clickListener(member)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : MemberViewHolder = MemberViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.profile_item_member, parent, false))


    override fun onBindViewHolder(profileViewHolder: MemberViewHolder, position: Int) {
        profileViewHolder.bind(members[position], onClickListener)
    }

    fun setMembers(list: List<FamilyMember>) {
        this.members.clear()
        this.members.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = members.size
}
