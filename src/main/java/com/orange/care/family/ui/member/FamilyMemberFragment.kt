/*
 * Shows the detail screen of one family member, whose id comes from the fragment arguments, using
 * family and contract data held by SessionManager. Each onResume clears two loaded flags, then
 * either asks FamilyMemberVM to load the data or marks it loaded from the cache. Every load or
 * error callback sets its flag and calls buildView, which draws only once both flags are true.
 * buildView picks the hide or delete variant, sets the analytics pageName and has renderMember
 * fill the contract rows. The delete dialog reports back through onClick, and the outcome ends in
 * onMemberDeleted, which finishes the activity, or in the error layout.
 */
package com.orange.care.family.ui.member

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClick
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.common.ConfirmationActivity
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyMember
import com.orange.care.family.model.FamilyMemberDeleteOperation
import com.orange.care.family.model.MobilePhoneCarrierType
import com.orange.care.family.model.Procuration
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.Contracts
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import app.analytics.LinkProvider
import com.orange.orangeetmoi.R.attr as AttributeResourceIds
import com.orange.orangeetmoi.R.string as FamilyStrings
import com.orange.orangeetmoi.R.id as Id
import com.orange.orangeetmoi.R.layout as Layout2
import app.core.resources.SpeedTestHolder
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.UiUtils

/**
 * Acts as its own DialogInterface.OnClickListener so the confirm and cancel buttons of the dialog
 * built in showDeleteConfirmation land in onClick.
 */
class FamilyMemberFragment : BaseFragment(), DialogInterface.OnClickListener {

	/**
	 * Set in onCreateView only when the "FamilyMemberIdKey" argument exists; it is passed
	 * unchanged to findMember and to the edit, contracts and delete calls.
	 */
	private var familyMemberId: String? = null
	/**
	 * Snapshot taken in buildView; onResume compares it with a fresh lookup to decide whether to
	 * redraw from cache, and the delete flow reads its name and delete operation type.
	 */
	private var familyMember: FamilyMember? = null

	/**
	 * Analytics page name, overwritten in buildView according to the delete operation type and the
	 * member's contract roles; onClick compares it with the two mask names to choose the analytics
	 * action.
	 */
	private var pageName = FAMILY_MEMBER_PAGE_NAME

	/**
	 * Both flags are cleared in onResume and set by the load and error callbacks, so buildView
	 * draws once both sources have answered, in either order.
	 */
	private var familyLoaded: Boolean = false
	private var contractsLoaded: Boolean = false

	/**
	 * Replaces the content with the generic error layout; showErrorFromThrowable passes null texts
	 * for any throwable that carries no user messages. Also reached from buildView when the member
	 * id is not found.
	 */
	fun buildErrorView(userMessage: String?, userSubMessage: String?) {
		AppLogger.warning(TAG, "buildErrorView")

		showLayout(Layout2.genericError)

		val feedbackView = requireView().findViewById<Ob1FeedbackView>(Id.genericErrorFeedback)
		feedbackView.setTitleOrGenericMessage(userMessage)
		feedbackView.setDescriptionOrGenericMessage(userSubMessage)

		setLoading(true)
	}

	private fun buildView() {
		// An earlier call with only one flag set returns here without touching the views.
		if (contractsLoaded && familyLoaded) {

			(activity as BaseActivity).setMenuVisible(false)

			val familyManager = SessionManager.familyManager
			// The member can be missing, for example when the id argument is absent or the member
			// is no longer in the family, and the error layout is shown instead.
			if (familyManager.findMember(familyMemberId) == null) {
				buildErrorView(null, null)
				return
			}

			// The layout has to be shown before the lookups below, because every view they find
			// belongs to memberDetail.
			showLayout(Layout2.memberDetail)

			familyMember = familyManager.findMember(familyMemberId)

			//UI
			val avatarView = getContentView().findViewById<ImageView>(Id.memberAvatar)
			val nameView = getContentView().findViewById<TextView>(Id.memberName)
			val ageView = getContentView().findViewById<TextView>(Id.memberAge)
			val requestResponsabilityButton = getContentView().findViewById<Button>(Id.updateIdentityButton)
			val yourselfView = getContentView().findViewById<TextView>(Id.memberYourself)
			yourselfView.visibility = View.GONE

			val deleteActions = getContentView().findViewById<View>(Id.deleteActions)
			deleteActions.visibility = View.GONE

			if (familyMember != null) {
				requireActivity().setTitle(FamilyStrings.memberTitle)

				if (familyMember!!.isDeletable) {
					deleteActions.visibility = View.VISIBLE

					// Defaults are the hide texts and the mask page name, and a DELETE operation
					// type swaps both. Example: a deletable DELETE member with non-empty contract
					// roles ends with FAMILY_MEMBER_DELETE_WITH_OTHER_HOLDER_PAGE_NAME.
					var actionLabel = resources.getString(
						FamilyStrings.hideMemberLabel,
						familyMember!!.firstName
					)

					// A string resource id; in the branch without roles it becomes the text of the
					// message view, while actionLabel becomes the button text.
					var buttonLabel = FamilyStrings.hideMemberMessage
					pageName = FAMILY_MEMBER_MASK_PAGE_NAME

					if (familyMember!!.deleteOperationType == FamilyMemberDeleteOperation.DELETE) {
						actionLabel =
							resources.getString(FamilyStrings.deleteMemberLabel,familyMember!!.firstName)

						pageName = FAMILY_MEMBER_DELETE_PAGE_NAME
						buttonLabel = FamilyStrings.deleteMemberMessage
					}

					val messageView = deleteActions.findViewById<Ob1SubtitleBarBigTextView>(Id.deleteTitle)
					messageView.setLabel(actionLabel)

					val buttonView = deleteActions.findViewById<Button>(Id.deleteButton)

					// A member holding roles on contracts gets the informative background, a
					// hidden delete button and the procuration message, so this branch wires no
					// click that could start a deletion.
					if (familyMember!!.associatedContractsRole != null
						&& familyMember!!.associatedContractsRole!!.isNotEmpty()) {

						val deleteMessageView =
							deleteActions.findViewById<TextView>(Id.deleteMessage)
						deleteMessageView.visibility = View.GONE

						deleteActions.setBackgroundColor(
							UiUtils.getColorFromAttr(
								requireContext(),
								AttributeResourceIds.info_background
							)
						)

						getContentView().findViewById<View>(Id.deleteProcurationInfo).visibility = View.VISIBLE

						buttonView.visibility = View.GONE

						actionLabel = resources.getString(
							FamilyStrings.hideMemberProcurationLabel,
							familyMember!!.firstName
						)

						pageName = FAMILY_MEMBER_MASK_WITH_OTHER_HOLDER_PAGE_NAME

						if (familyMember!!.deleteOperationType == FamilyMemberDeleteOperation.DELETE) {
							actionLabel =
								resources.getString(FamilyStrings.deleteMemberProcurationLabel, familyMember!!.firstName)

							pageName = FAMILY_MEMBER_DELETE_WITH_OTHER_HOLDER_PAGE_NAME
						}

						val messageRequestResponsabilityView =
							deleteActions.findViewById<Ob1MessageView>(Id.deleteProcurationMessage)

						messageRequestResponsabilityView.tvTitle.visibility = View.VISIBLE
						messageRequestResponsabilityView.tvTitle.text = actionLabel


					} else {

						// Members without roles get the card background and a delete button that
						// opens the confirmation dialog.
						deleteActions.setBackgroundColor(
							UiUtils.getColorFromAttr(
								requireContext(),
								AttributeResourceIds.cardBackground
							)
						)

						val deleteMessageView =
							deleteActions.findViewById<TextView>(Id.deleteMessage)
						deleteMessageView.setText(buttonLabel)

						getContentView().findViewById<View>(Id.deleteProcurationInfo).visibility = View.GONE

						buttonView.text = actionLabel

						buttonView.setSafeClick {
							showDeleteConfirmation()
						}

						val messageRequestResponsabilityView =
							deleteActions.findViewById<Ob1MessageView>(Id.deleteProcurationMessage)
						messageRequestResponsabilityView.visibility = View.GONE

					}
				}

				//avatar
				if (familyMember!!.avatar != null) {
					val avatar = familyMember!!.avatar
					avatarView.setImageResource(avatar!!.getIconForAvatar(requireContext()))
				} else {
					// Members without an avatar show the icon taken from the theme attribute.
					val iconRes = UiUtils.getResourceIdFromAttr(
						requireContext(),
						AttributeResourceIds.thirdAttrId
					)
					avatarView.setImageResource(iconRes)
				}

				//name
				nameView.text = StringBuilder()
					.append(familyMember!!.firstName ?: "")
					.append(' ')
					.append(familyMember!!.lastName ?: "")
					.toString()

				//age
				if (!TextUtils.isEmpty(familyMember!!.birthDate)) {
					// An empty or null birth date shows the missing-date text instead of a
					// formatted date.
					ageView.text = resources.getString(
						FamilyStrings.memberBirthDate, UiUtils.formatLongDate(
							familyMember!!.birthDate
						)
					)
				} else {
					ageView.setText(FamilyStrings.memberBirthDateMissing)
				}

			}

			// The family owner gets the "yourself" label and no edit button. So does a member with
			// external identifications. Any other member gets a button opening the identity editor
			// in EDIT mode.
			if (familyMember?.id == SessionManager.familyManager.family?.ownerPid) {
				requestResponsabilityButton.visibility = View.GONE
				yourselfView.visibility = View.VISIBLE
			} else if (!familyMember!!.externalIdentifications) {
				requestResponsabilityButton.visibility = View.VISIBLE

				requestResponsabilityButton.setSafeClick {
					AnalyticsManager.sendSelectContent(
						"care_profil",

						requestResponsabilityButton.text?.toString(),

						pageName,

						requestResponsabilityButton.text?.toString()
					)

					startActivity(
						FamilyEditMemberIdentityActivity.createIntent(
							context, familyMemberId,
							FamilyEditMemberIdentityFragment.FamilyMemberEditMode.EDIT, null
						)
					)
				}

			} else {
				requestResponsabilityButton.visibility = View.GONE
				yourselfView.visibility = View.VISIBLE
			}

			// Wired for every member, whatever the branch taken above, and opens the contracts
			// editor for the same id.
			val memberTransfer = getContentView().findViewById<Button>(Id.updateContractsButton)

			memberTransfer.setSafeClick {
				AnalyticsManager.sendSelectContent(
					"care_profil",

					memberTransfer.text?.toString(),

					pageName,

					memberTransfer.text?.toString()
				)

				startActivity(
					FamilyEditMemberContractsActivity.createIntent(
						context,
						familyMemberId,
						null
					)
				)
			}

			// Runs after pageName has reached its final value, so the view event below carries the
			// chosen variant.
			renderMember(familyMember)
			setContentVisible(true)

			//Send Analytics
			AnalyticsManager.sendViewItem("gestion", pageName, "transverse")
		}
	}

	/**
	 * Both row containers are emptied first, so each redraw on a later onResume replaces the rows
	 * rather than adding to them. The member is dereferenced with !!, so a null argument throws.
	 */
	private fun renderMember(familyMember: FamilyMember?) {

		val topLayout = getContentView().findViewById<LinearLayout>(Id.contractsTopLayout)
		topLayout.setVerticalGravity(Gravity.NO_GRAVITY)

		val followedLinesLayout = getContentView().findViewById<LinearLayout>(Id.followedContracts)
		followedLinesLayout.removeAllViews()

		val telco = getContentView().findViewById<Ob1SubtitleBarBigTextView>(Id.contractsTitle)
		telco.text = resources.getString(FamilyStrings.contractsTitle, familyMember!!.firstName)

		val otherLinesLayout = getContentView().findViewById<LinearLayout>(Id.procurationContracts)

		otherLinesLayout.removeAllViews()

		val otherProcurationLabel = getContentView().findViewById<LinearLayout>(Id.procurationContractsHeader)
		otherProcurationLabel.visibility = View.GONE

		val inflater = LayoutInflater.from(context)
		val descriptionView = getContentView().findViewById<TextView>(Id.contractsDescription)

		// The first followed row is a carrier summary; carrier types not listed below keep the
		// layout's own text.
		val memberLineView = inflater.inflate(Layout2.memberLine, null) as TextView
		followedLinesLayout.addView(memberLineView)

		when (familyMember.mobilePhoneCarrier.type) {
			MobilePhoneCarrierType.OTHER -> {
				memberLineView.text = resources.getString(FamilyStrings.carrierOther)
			}
			MobilePhoneCarrierType.NONE -> {
				memberLineView.text = resources.getString(FamilyStrings.carrierNone)
			}
			MobilePhoneCarrierType.UNKNOWN -> {
				memberLineView.text = resources.getString(FamilyStrings.carrierUnknown)
			}
			MobilePhoneCarrierType.ORANGE_SOSH -> {
				memberLineView.text = resources.getString(FamilyStrings.carrierOrangeSosh)
			}
			else -> {}
		}

		if (!familyMember.associatedContracts.isNullOrEmpty()) {
			// With two or more followed contracts the summary is replaced by the
			// multiple-contracts text.
			if (familyMember.associatedContracts!!.size > 1) {
				memberLineView.text = resources.getString(FamilyStrings.multipleContracts)
			}
			// Follow contract without delegate

			for (contract in familyMember.associatedContracts!!) {
				//role
				if (familyMember.associatedContractsRole == null ||
					familyMember.associatedContractsRole!!.count {it.installedContractId == contract.installedContractId} == 0) {
					// A followed contract with no matching role gets a plain contract row,
					// otherwise a procuration row. Example: contracts A and B with a role on B
					// give a contract row for A and a procuration row for B.
					followedLinesLayout.addView(
						createContractView(
							followedLinesLayout,
							inflater,
							SessionManager.contractsManager.getContractItem(contract.installedContractId),
							contract.procuration
						)
					)
				} else {
					//Misc delegate
					followedLinesLayout.addView(
						createProcurationView(
							followedLinesLayout,
							inflater,
							SessionManager.contractsManager.getContractItem(contract.installedContractId),
							familyMember.firstName
						)
					)
				}
			}
		}

		// Roles whose first component matches no followed contract go to the second section, whose
		// header appears with the first such row. Example: roles B and C with contracts A and B
		// add one row, for C.
		if (!familyMember.associatedContractsRole.isNullOrEmpty()) {
			for (contractRole in familyMember.associatedContractsRole!!) {
				if (familyMember.associatedContracts == null || familyMember.associatedContracts!!.count {it.installedContractId == contractRole.component1()} == 0) {
					otherProcurationLabel.visibility = View.VISIBLE
					otherLinesLayout.addView(
						createOtherProcurationView(
							otherLinesLayout,
							inflater,
							SessionManager.contractsManager.getContractItem(contractRole.component1()),
							familyMember
						)
					)
				}
			}
		}
	}

	/**
	 * Builds a row for a contract the member holds a role on but does not follow: no usage link, a
	 * procuration label with the member's first name and a link that opens the procuration page in
	 * a web view for the contract's cid.
	 */
	private fun createOtherProcurationView(
		parentView: ViewGroup, inflater: LayoutInflater, contractItem: ContractItem?, familyMember: FamilyMember): View {

		val view = inflater.inflate(Layout2.memberContract, parentView, false)

		val status = view.findViewById<View>(Id.contractUsagesLink)
		status.visibility = View.GONE
		val procurationLabel = view.findViewById<TextView>(Id.contractProcurationLabel)

		procurationLabel.text = resources.getString(FamilyStrings.procurationGiven, familyMember.firstName)

		val giveProcurationBtn = view.findViewById<View>(Id.contractProcurationLink)
		giveProcurationBtn.setSafeClick {
			val link = Link()
			val webview =
				Webview("https://espaceclientv3.orange.fr/?page=procurations&idContrat=${contractItem?.cid}&waml_webview=true&source=OEM",resources.getString(FamilyStrings.procurationWebviewTitle))
			link.webview = webview
			LinkProvider(link).launchWithAnalyticsDefaults(
				requireContext(),
				cid = contractItem?.cid
			)
		}

		val nameLabel = view.findViewById<TextView>(Id.contractTitle)
		val telcoView = view.findViewById<TextView>(Id.contractSubtitle)

		val offerName = contractItem?.offerName
		val number = contractItem?.telco?.publicNumber
		val type = contractItem?.telcoType
		val telco = UiUtils.normalizePhoneNumber(number)

		//try to find contract owner
		var owner : FamilyMember? = null
		val family = SessionManager.familyManager.family
		if (family != null ) {
			// The owner is sought across all members; if no member follows this cid, the title is
			// the offer name alone.
			val members = family.getAllMembers()
			if (members != null) {
				// The owner is the first family member whose contracts include this cid. A member
				// without a contract list does not match.
				owner = members.firstOrNull { it -> it.associatedContracts?.any { contract -> contract.installedContractId == contractItem?.cid } == true }
			}
		}

		// Example: with an owner found, the title reads as the offer name, the word "de" and the
		// owner's first name.
		nameLabel.text = if (owner != null) "$offerName de ${owner.firstName}" else offerName

		telcoView.text = telco

		return view
	}

	/**
	 * Builds a row for a followed contract on which the member also holds a role: usage link
	 * hidden, procuration label and web view link shown.
	 */
	private fun createProcurationView(
		parentView: ViewGroup, inflater: LayoutInflater, contractItem: ContractItem?, firstName: String?
	): View {

		val view = inflater.inflate(Layout2.memberContract, parentView, false)

		val nameLabel = view.findViewById<TextView>(Id.contractTitle)
		val telcoView = view.findViewById<TextView>(Id.contractSubtitle)
		val button = view.findViewById<Ob1LinkButton>(Id.contractUsagesLink)

		// Like the other row builders, this one accepts a missing contract item or telco and
		// leaves the matching fields empty.
		val offerName = contractItem?.offerName
		val number = contractItem?.telco?.publicNumber
		val type = contractItem?.telcoType
		val telco = UiUtils.normalizePhoneNumber(number)

		button.visibility = View.GONE

		nameLabel.text = offerName

		telcoView.text = telco

		val procurationLabel = view.findViewById<TextView>(Id.contractProcurationLabel)
		procurationLabel.visibility = View.VISIBLE

		procurationLabel.text = resources.getString(FamilyStrings.procurationGiven, firstName)

		val giveProcurationBtn = view.findViewById<View>(Id.contractProcurationLink)
		giveProcurationBtn.setSafeClick {
			val link = Link()
			val webview =
				Webview("https://espaceclientv3.orange.fr/?page=procurations&idContrat=${contractItem?.cid}&waml_webview=true&source=OEM",resources.getString(FamilyStrings.procurationWebviewTitle))
			link.webview = webview
			LinkProvider(link).launchWithAnalyticsDefaults(
				requireContext(),
				cid = contractItem?.cid
			)
		}
		return view
	}

	/**
	 * Builds a plain followed-contract row. Both procuration views start hidden; the usage link is
	 * always shown, and the procuration link only when the profile link resolves.
	 */
	private fun createContractView(
		parentView: ViewGroup, inflater: LayoutInflater, contractItem: ContractItem?, procuration: Procuration?
	): View {

		val view = inflater.inflate(Layout2.memberContract, parentView, false)

		val nameLabel = view.findViewById<TextView>(Id.contractTitle)
		val telcoView = view.findViewById<TextView>(Id.contractSubtitle)

		view.findViewById<View>(Id.contractProcurationLabel).visibility = View.GONE
		view.findViewById<View>(Id.contractProcurationLink).visibility = View.GONE

		// Resolved once here only to decide visibility; the click below launches the unresolved
		// profileLink itself.
		val procurationLink = procuration?.profileLink?.getLinkFromReference()

		val offerName = contractItem?.offerName
		val number = contractItem?.telco?.publicNumber
		val type = contractItem?.telcoType
		val telco = UiUtils.normalizePhoneNumber(number)

		nameLabel.text = offerName

		telcoView.text = telco

		val alertsView = view.findViewById<Ob1LinkButton>(Id.contractUsagesLink)
		alertsView.visibility = View.VISIBLE

		alertsView.setSafeClick {
			AnalyticsManager.sendSelectContent(
				"care_profil",
				alertsView.text.toString(),
				"gestion_profil",
				"vos_proches",
				cid = contractItem?.cid)
			// The intent is built from SpeedTestHolder.uiContext, which is dereferenced with !!,
			// so a null context throws at click time.
			startActivity(SpeedTestHolder.uiContext!!.intentCid(requireContext(), contractItem?.cid))
		}

		val procurationsView = view.findViewById<Ob1LinkButton>(Id.contractProcurationLink)

		if (procurationLink != null) {
			procurationsView.visibility = View.VISIBLE

			procurationsView.text = getString(FamilyStrings.giveProcuration)

			procurationsView.setSafeClick {
				LinkProvider(procuration?.profileLink).launchWithAnalyticsDefaults(
					requireContext(),
					contentType = "care_gestion_contratsutilises",
					"donner_procuration",
					activity?.title.toString(),
					"donner_procuration",
					cid = contractItem?.cid)
			}
		} else {
			procurationsView.visibility = View.GONE
		}

		return view
	}

	/**
	 * The dialog cannot be dismissed by back or by an outside touch, so only its two buttons close
	 * it; its title and message come from the member's delete operation type.
	 */
	private fun showDeleteConfirmation() {
		val dialog =
			AlertDialog.Builder(requireContext(), CoreApplication.themeDialog)
				.setCancelable(false)
				.setTitle(familyMember!!.deleteOperationType.titleLabel)
				.setMessage(familyMember!!.deleteOperationType.messageLabel)
				.setPositiveButton(FamilyStrings.dialogConfirm, this)
				.setNegativeButton(FamilyStrings.dialogCancel, this)
				.show()
		dialog.setCanceledOnTouchOutside(false)
	}

	/**
	 * Every button press dismisses the dialog, and only the positive one starts the deletion.
	 */
	override fun onClick(viewDialog: DialogInterface, id: Int) {
		when (id) {
			DialogInterface.BUTTON_POSITIVE -> {
				var action = "valider_suppression_profil"

				// Both mask page names send the masking action; any other page name, the default
				// included, sends the deletion action.
				if (pageName == FAMILY_MEMBER_MASK_PAGE_NAME
					|| pageName == FAMILY_MEMBER_MASK_WITH_OTHER_HOLDER_PAGE_NAME) {
					action = "valider_masquage_profil"
				}

				AnalyticsManager.sendSelectContent("care_profil", action, pageName, action)

				setLoading(false)
				// Requires a loaded family and a member id, since both are dereferenced with !!.
				viewModel.deleteFamilyMember(
					SessionManager.familyManager.family!!,
					familyMemberId!!
				)
				// Observed only after the request is made, on the view lifecycle; success and
				// failure lead to onMemberDeleted or handleMemberError.
				viewModel.deletedMember.observe(viewLifecycleOwner) { result ->
					when (result) {
						is LoadResult.Loading -> setLoading(false)
						is LoadResult.Success<*> -> onMemberDeleted(result.data as FamilyMember?)
						is LoadResult.Failure -> handleMemberError(result.exception)
					}
				}
			}
		}
		viewDialog.dismiss()
	}

	fun onMemberDeleted(familyMemberResponse: FamilyMember?) {

		// Prefers the name from the server response and falls back to the cached member when the
		// response or its name is null.
		var firstName: String? = familyMemberResponse?.firstName

		if (null == firstName)
			firstName = familyMember!!.firstName

		// The confirmation screen is started before the hosting activity finishes below.
		ConfirmationActivity.start(
			requireContext(),
			resources.getString(familyMember!!.deleteOperationType.confirmationLabel, firstName),
			""
		)

		// The session is flagged for reload, then the member record is updated from the response,
		// or from the cached member when there is none, with false as the second argument.
		SessionManager.run {
			mustReload()
			familyManager.updateFamilyMember(familyMemberResponse ?: familyMember, false)
		}

		requireActivity().finish()
	}

	fun handleMemberError(error: Throwable?) {
		// An empty response body counts as a successful deletion, so onMemberDeleted gets null and
		// uses the cached member.
		if (error is ErableEmptyBodyException) {
			onMemberDeleted(null)
		} else {
			showErrorFromThrowable(error)
		}
	}

	/**
	 * The flag is set before buildView, so the view draws here if the contracts already answered;
	 * the family manager is forced to reload afterwards.
	 */
	fun onFamilyLoaded(family: Family) {
		this.familyLoaded = true

		buildView()

		//Reload session manager data
		SessionManager.familyManager.forceReload()
	}

	/**
	 * The error layout is shown without calling buildView, but the flag is set, so a later
	 * contracts callback still reaches buildView, which redraws from whatever the family manager
	 * holds.
	 */
	fun onFamilyError(error: Throwable?) {
		this.familyLoaded = true
		showErrorFromThrowable(error)
	}

	private fun onContractsLoaded(contracts: Contracts?) {
		this.contractsLoaded = true

		buildView()
	}

	/**
	 * A contracts failure is treated like a success, and the view is still built from the family
	 * data. Rows whose contract item is missing keep empty title and number fields.
	 */
	private fun onContractsError(error: Throwable?) {
		this.contractsLoaded = true

		buildView()
	}

	/**
	 * Only an ErableException supplies user texts; null or any other throwable leaves both null
	 * for buildErrorView.
	 */
	private fun showErrorFromThrowable(t: Throwable?) {
		var errMessage: String? = null
		var errDescription: String? = null

		if (t is ErableException) {
			errMessage = t.userMessage
			errDescription = t.userSubMessage
		}
		buildErrorView(errMessage, errDescription)
	}

	/**
	 * Created lazily by viewModels(), so it is scoped to this fragment and kept across
	 * configuration changes.
	 */
	private val viewModel: FamilyMemberVM by viewModels()

	override fun onResume() {
		super.onResume()

		AppLogger.verbose(TAG, "onResume")

		// Cleared on every resume so the screen redraws only after this round of loads or cache
		// checks has answered.
		familyLoaded = false
		contractsLoaded = false

		with(SessionManager) {

			//Family
			if (familyManager.findMember(familyMemberId) == null || familyManager.shouldReload
			) {
				// A reload happens when the member isn't cached or the family data has expired. A
				// previous observer is removed before a fresh one tied to viewLifecycleOwner is
				// registered.
				viewModel.family.removeObservers(viewLifecycleOwner)
				// Refetches when the member is not cached or the family manager asks for a reload;
				// removing the old observer first stops repeated resumes from stacking callbacks.
				viewModel.getFamily(true)
				viewModel.family.observe(viewLifecycleOwner) { result ->
					when (result) {
						is LoadResult.Loading -> setLoading(false)
						is LoadResult.Success<*> -> onFamilyLoaded(result.data as Family)
						is LoadResult.Failure -> onFamilyError(result.exception)
					}
				}
			} else {
				// Redraws from cache only when the lookup differs from the stored snapshot;
				// otherwise familyLoaded stays false, buildView returns early and the screen drawn
				// before is kept.
				if (familyManager.findMember(familyMemberId) != familyMember) {
					//Already loaded
					familyLoaded = true
					buildView()
				}
			}

			//Contracts
			if (contractsManager.getContracts() == null || contractsManager.shouldReload
			) {
				// The observer is removed before the request for the same reason as the family
				// observer above.
				viewModel.contractsResult.removeObservers(viewLifecycleOwner)
				viewModel.getContracts()
				viewModel.contractsResult.observe(viewLifecycleOwner) { result ->
					when (result) {
						is LoadResult.Loading -> setLoading(false)
						is LoadResult.Success<*> -> onContractsLoaded(result.data as Contracts?)
						is LoadResult.Failure -> onContractsError(result.exception)
					}
				}
			} else {
				//Already loaded
				contractsLoaded = true
				// With cached contracts this is the call that draws the screen, once the family
				// branch above has set its flag.
				buildView()
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// The id is read only when the key is present; otherwise familyMemberId stays null and
		// buildView shows the error layout.
		if (null != arguments) {
			if (requireArguments().containsKey("FamilyMemberIdKey"))
				familyMemberId =
					requireArguments().getString("FamilyMemberIdKey")
		}

		// The title stays empty until buildView sets the member title.
		requireActivity().setTitle("")

		return super.onCreateView(inflater, container, savedInstanceState)
	}

	/**
	 * The page names are sent as analytics page names; onClick checks only the two mask names to
	 * choose its action.
	 */
	companion object {
		private const val TAG = "FamilyMemberFragment"

		private const val FAMILY_MEMBER_PAGE_NAME = "fiche_membre_titulaire"

		private const val FAMILY_MEMBER_DELETE_PAGE_NAME = "fiche_membre_supprimer"

		private const val FAMILY_MEMBER_DELETE_WITH_OTHER_HOLDER_PAGE_NAME = "fiche_membre_supprimer_procuration"

		private const val FAMILY_MEMBER_MASK_PAGE_NAME = "fiche_membre_masquer"

		private const val FAMILY_MEMBER_MASK_WITH_OTHER_HOLDER_PAGE_NAME = "fiche_membre_masquer_procuration"
	}
}
