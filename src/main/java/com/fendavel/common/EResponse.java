/*
 * Enumerates response kinds, each constant carrying a parent constant and five flag values set
 * through chained constructors that fill unstated flags with defaults. Constants with a null
 * parent are roots; _DirectMatch, _Reword, _Garbage, _Error, _Operator and _NoAnswer are the roots
 * the other constants point at. getRoot follows parent links up to a root, and isOperator tests
 * whether that root is _Operator. getRoleName and the static initializer both build on isOperator.
 * When not given, the notification flag is derived from the automatic flag, and isNotification
 * reads it back.
 */
package com.fendavel.common;

import java.util.EnumSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ordinals follow declaration order, so inserting a constant mid-list shifts the ordinal of every
 * constant after it. A parent must be declared above any constant that names it, since Java
 * rejects a forward or self reference there, which also keeps parent chains from looping.
 */
public enum EResponse implements IMDLabelDistribution {
	/**
	 * Deprecated roots such as this one take a null parent and default flags, so getRoot returns
	 * the constant itself.
	 */
	@Deprecated
	_DirectMatch(null),
	@Deprecated
	_Reword(null),
	@Deprecated
	_Garbage(null),
	@Deprecated
	_Error(null),
	/**
	 * These four and GarbageRescuer are roots too, built through the enabled-state constructor
	 * with Disabled; no constant uses them as a parent.
	 */
	@Deprecated
	CompleteSimpleConditions(null, EResponseEnabled.Disabled),
	@Deprecated
	CompleteMultipleChoiceCondition(null, EResponseEnabled.Disabled),
	@Deprecated
	DirectMatchAndCompleteMultipleChoiceCondition(null, EResponseEnabled.Disabled),
	@Deprecated
	GarbageAndCompleteMultipleChoiceCondition(null, EResponseEnabled.Disabled),
	@Deprecated
	_Operator(null),
	@Deprecated
	GarbageRescuer(null, EResponseEnabled.Disabled),
	DMDisabledKnowledge(_DirectMatch),
	/**
	 * Passing both clicked and notification selects the constructor that keeps the state Manual
	 * yet forces Notification, so isNotification is true here.
	 */
	DMClickRedirectionLink(_DirectMatch, EResponseClicked.Clicked, EResponseNotification.Notification),
	DMPushReplace(_DirectMatch),
	/**
	 * Both this and the next constant go through the clicked-only constructor, so each gets Manual
	 * and hence NotNotification.
	 */
	DMRewordClicked(_DirectMatch, EResponseClicked.Clicked),
	DMRewordClickedAuto(_DirectMatch, EResponseClicked.Clicked),
	DMClickJavascriptLink(_DirectMatch, EResponseClicked.Clicked, EResponseNotification.Notification),
	@Deprecated
	_NoAnswer(null),
	DMUnderstoodQuestion(_DirectMatch),
	RWOneReword(_Reword),
	RWTwoRewords(_Reword),
	RWThreeRewords(_Reword),
	GBMisunderstoodQuestion(_Garbage),
	GBTooManyMisunderstoodQuestions(_Garbage),
	/**
	 * Explicit Notification with Manual state; since the root is _Error, the static initializer
	 * adds this constant to nonOperatorNotifications.
	 */
	ERRApplicationException(_Error,EResponseNotification.Notification),
	ERRAPIException(_Error),
	OPRegularOperatorAnswer(_Operator),
	DMClickSpaceRedirectionLink(_DirectMatch,EResponseClicked.Clicked,EResponseNotification.Notification),
	DMSpaceRedirection(_DirectMatch),
	NAWaitingForOperator(_NoAnswer),
	/**
	 * Automatic with no explicit notification, so the derivation in the five-flag constructor
	 * makes it a notification.
	 */
	DMLiveChatConnectionSucceed(_DirectMatch,EResponseAutomatic.Automatic),
	GBLiveChatConnectionFailed(_Garbage, EResponseAutomatic.Automatic),
	NAGoalPage(_NoAnswer,EResponseAutomatic.Automatic),
	GBContextualGarbage(_Garbage),
	DMPersonalitiesConflict(_DirectMatch),
	DMClickPersonalityChoice(_DirectMatch,EResponseClicked.Clicked),
	DMMetaUnderstoodQuestion(_DirectMatch),
	DMPrivateMetaKnowledge(_DirectMatch),
	/**
	 * Automatic but explicitly NotNotification, so isNotification returns false despite the
	 * automatic flag.
	 */
	DMClientPush(_DirectMatch,EResponseAutomatic.Automatic,EResponseNotification.NotNotification),
	NANotificationFromOperator (_NoAnswer, EResponseAutomatic.Automatic),
	NANotificationFromUser (_NoAnswer, EResponseAutomatic.Automatic),
	DMLiveChatConnectionInQueue(_DirectMatch, EResponseAutomatic.Automatic),
	DMLiveChatLeaveQueue(_DirectMatch, EResponseAutomatic.Automatic),
	DMSocial(_DirectMatch),
	NABeforeCloseDialog(_NoAnswer, EResponseAutomatic.Automatic),
	GBKnowledge(_Garbage),
	NAKnowledge(_NoAnswer),
	DMEmptySentence(_DirectMatch,EResponseAutomatic.Automatic),
	NAHiddenKnowledge(_NoAnswer,EResponseNotification.Notification),
	NAHiddenClientPush(_NoAnswer,EResponseAutomatic.Automatic),
	DMFieldBoxSuccess(_DirectMatch),
	NAMailDialogRequestSucceed(_NoAnswer,EResponseAutomatic.Automatic),
	NAMailDialogRequestFailed(_NoAnswer,EResponseAutomatic.Automatic),
	DMRewordTeaser(_DirectMatch),
	OPAutoOperatorAnswer(_Operator,EResponseAutomatic.Automatic),
	NAAutoCloseDialog(_NoAnswer,EResponseAutomatic.Automatic),
	GBFieldBoxFailed(_Garbage),
	DMContextualGarbage(_DirectMatch),
	DMFieldBoxRequestAll(_DirectMatch,EResponseAutomatic.Automatic),
	DMExportableFAQ(_DirectMatch),
	OPLiveChatEndByInternaut(_Operator),
	/**
	 * Internal scope through the scope-only constructor; still Manual and NotNotification, and an
	 * operator response because its root is _Operator.
	 */
	OPInternalOperatorInteraction(_Operator,EResponseScope.Internal),
	OPInternalManagerInteraction(_Operator,EResponseScope.Internal),
	OPRegularManagerAnswer(_Operator),
	DMDefaultLanguageAnswer(_DirectMatch),
	OPSendSurveySentence(_Operator,EResponseAutomatic.Automatic),
	OPAutoReengageOperatorAnswer(_Operator,EResponseAutomatic.Automatic),
	OPAutoHelloOperatorAnswer(_Operator,EResponseAutomatic.Automatic),
	OPLiveChatEndByOperator(_Operator),
	OPLiveChatEndByManager(_Operator),
	@Deprecated
	NAOperatorChangeStatus(_NoAnswer, EResponseAutomatic.Automatic),
	NAChatboxError(_NoAnswer, EResponseAutomatic.Automatic),
	DMUnreachableKnowledge(_DirectMatch),
	NAUpdateUrl(_NoAnswer, EResponseAutomatic.Automatic),
	NAOperatorRemoveDialog(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatLeaveQueueFailed(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatEndFailed(_NoAnswer, EResponseAutomatic.Automatic),
	NAOperatorChangeStatusConnected(_NoAnswer, EResponseAutomatic.Automatic),
	NAOperatorChangeStatusPause(_NoAnswer, EResponseAutomatic.Automatic),
	NAOperatorChangeStatusDisconnected(_NoAnswer, EResponseAutomatic.Automatic),
	NAOperatorChangeStatusTemporarilyDisconnected(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatCoBrowsingRequest(_NoAnswer, EResponseAutomatic.Automatic),
	@Deprecated
	NALiveChatCoBrowsingUnexepectedRequest(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatLeaveQueueAndConnectOperator(_NoAnswer, EResponseAutomatic.Automatic),
	RWFourRewords(_Reword),
	RWFiveRewords(_Reword),
	RWSixRewords(_Reword),
	RWSevenRewords(_Reword),
	RWHeightRewords(_Reword),
	RWNineRewords(_Reword),
	RWTenRewords(_Reword),
	NASendSurveyManually(_NoAnswer,EResponseNotification.Notification),
	NASendSurveyOnDialogTimeout(_NoAnswer,EResponseAutomatic.Automatic),
	NASendSurveyOnDialogEndedByInternaut(_NoAnswer,EResponseAutomatic.Automatic),
	NASendSurveyOnDialogClosedByManager(_NoAnswer,EResponseAutomatic.Automatic),
	NASendSurveyOnDialogClosedByOperator(_NoAnswer,EResponseAutomatic.Automatic),
	GBLiveChatServiceClosed(_Garbage, EResponseAutomatic.Automatic),
	GBLiveChatConnectionAttemptWhileInQueue(_Garbage, EResponseAutomatic.Automatic),
	NAOperatorChangeStatusBreak(_NoAnswer, EResponseAutomatic.Automatic),
	NAOperatorChangeStatusTraining(_NoAnswer, EResponseAutomatic.Automatic),
	NAOperatorChangeStatusPhone(_NoAnswer, EResponseAutomatic.Automatic),
	NAOperatorChangeStatusTalkingWithSupervisor(_NoAnswer, EResponseAutomatic.Automatic),
	NAOperatorChangeStatusNoNewDialog(_NoAnswer, EResponseAutomatic.Automatic),
	NAOperatorChangeStatusSearchingForInformation(_NoAnswer, EResponseAutomatic.Automatic),
	NAOperatorChangeStatusDisconnectedNoPolling(_NoAnswer, EResponseAutomatic.Automatic),
	/**
	 * Passing Manual explicitly gives the same flags as the parent-only constructor, including
	 * NotNotification.
	 */
	NAFileUpload(_NoAnswer, EResponseAutomatic.Manual),
	NASendSurveyAuto(_NoAnswer, EResponseAutomatic.Automatic),
	NAManualTransferToOperator(_NoAnswer, EResponseAutomatic.Automatic),
	NAAutomaticTransferToOperator(_NoAnswer, EResponseAutomatic.Automatic),
	NAManualTransferToCompetency(_NoAnswer, EResponseAutomatic.Automatic),
	NAAutomaticTransferToCompetency(_NoAnswer, EResponseAutomatic.Automatic),
	NAManualTransferToOperatorFailed(_NoAnswer, EResponseAutomatic.Automatic),
	NAAutomaticTransferToOperatorFailed(_NoAnswer, EResponseAutomatic.Automatic),
	NAManualTransferToCompetencyFailed(_NoAnswer, EResponseAutomatic.Automatic),
	NAAutomaticTransferToCompetencyFailed(_NoAnswer, EResponseAutomatic.Automatic),
	RWFielboxTooManyResults(_Reword),
	NAAutoCloseDialogBecauseUserLeft(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatLeaveQueueUnexpected(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatCoBrowsingScriptLoadingRequest(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatCoBrowsingScriptLoadingSucceed(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatCoBrowsingScriptLoadingFailed(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatCoBrowsingAuthenticationRequest(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatCoBrowsingAuthenticationSucceed(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatCoBrowsingAuthenticationFailed(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatCoBrowsingSecurityCodeGenerationRequest(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatCoBrowsingSecurityCodeGenerationSucceed(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatCoBrowsingSecurityCodeGenerationFailed(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatCoBrowsingSecurityCodeGenerationTimedOut(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatCoBrowsingSecurityCodeNotificationError(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatCoBrowsingSecurityCodeRedemptionSucceed(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatCoBrowsingSecurityCodeRedemptionTimedOut(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatCoBrowsingInvitationUrlNotificationSucceed(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatCoBrowsingStartSessionFailed(_NoAnswer, EResponseAutomatic.Automatic),
	NAManagerTransferToOperator(_NoAnswer, EResponseAutomatic.Automatic),
	NAManagerTransferToOperatorFailed(_NoAnswer, EResponseAutomatic.Automatic),
	NAManagerTransferToCompetency(_NoAnswer, EResponseAutomatic.Automatic),
	NAManagerTransferToCompetencyFailed(_NoAnswer, EResponseAutomatic.Automatic),
	@Deprecated
	NASidebarHistoryBackButton(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatMonitoredDialogHelpAccepted(_NoAnswer, EResponseAutomatic.Automatic),
	NALiveChatMonitoredDialogHelpDeclined(_NoAnswer, EResponseAutomatic.Automatic),
	@Deprecated
	NASidebarHistoryForwardButton(_NoAnswer, EResponseAutomatic.Automatic),
	NAStartVideoChatRequest(_NoAnswer, EResponseAutomatic.Automatic),
	NADeclineVideoChat(_NoAnswer, EResponseAutomatic.Automatic),
	NAVideoChatEnded(_NoAnswer, EResponseAutomatic.Automatic),
	NAOperatorSendDialogByMailSucceed(_NoAnswer,EResponseAutomatic.Automatic),
	NAOperatorSendDialogByMailFailed(_NoAnswer,EResponseAutomatic.Automatic),
	NAOperatorChangeStatusDebug(_NoAnswer, EResponseAutomatic.Automatic),
	DMRewordAfterFeedback(_DirectMatch, EResponseAutomatic.Automatic),
	/**
	 * Appending new constants after this last one keeps every existing ordinal unchanged.
	 */
	NAFailedPush(_NoAnswer, EResponseAutomatic.Automatic),
	;

	private static final Logger logger = LoggerFactory
			.getLogger(EResponse.class);
	/**
	 * Filled once by the static initializer below; declared above it so the set exists before the
	 * loop adds to it, since static initializers run in textual order.
	 */
	private static final EnumSet<EResponse> nonOperatorNotifications = EnumSet.noneOf(EResponse.class);

	/**
	 * Fixed membership of the six survey-sending constants; a new survey-sending constant appears
	 * here only if listed by hand.
	 */
	public static final  EnumSet<EResponse> surveySendResponses = EnumSet.of(NASendSurveyManually, NASendSurveyOnDialogTimeout, NASendSurveyOnDialogEndedByInternaut, NASendSurveyOnDialogClosedByManager, NASendSurveyOnDialogClosedByOperator, NASendSurveyAuto);

	static {
		// Runs after every constant is constructed, so each one's flags and parent are set.
		// Example: ERRApplicationException is a notification rooted at _Error and is added.
		// OPAutoOperatorAnswer is automatic, hence a notification, but it is rooted at _Operator
		// and skipped.
		for (EResponse response : EResponse.values()) {
			if (response.isNotification() && !response.isOperator()) {
				nonOperatorNotifications.add(response);
			}
		}

	}

	/**
	 * Null only for root constants; otherwise an earlier-declared constant, which getRoot follows
	 * upward.
	 */
	private final EResponse parent;
	
	/**
	 * Disabled only for the five constants built through the enabled-state constructor with
	 * Disabled; every other path passes Enabled.
	 */
	private final EResponseEnabled enabledState;

	/**
	 * Manual unless a constant passes Automatic; also decides the default of notificationState.
	 */
	private final EResponseAutomatic automaticState;

	private final EResponseClicked clickedState;

	private final EResponseScope scopeState;
	
	/**
	 * Either given explicitly or derived from automaticState; isNotification compares against it.
	 */
	private final EResponseNotification notificationState;

	/**
	 * Parent-only constants such as DMSocial end up Enabled, Manual, NotClicked and Public, and,
	 * via the derivation, NotNotification.
	 */
	EResponse(final EResponse parent) {
		this(parent, EResponseEnabled.Enabled);
	}
	
	/**
	 * Automatic here makes the constant a notification by derivation; Manual, as NAFileUpload
	 * passes, leaves it NotNotification.
	 */
	EResponse(final EResponse parent, final EResponseAutomatic automaticState) {
		this(parent, EResponseEnabled.Enabled, automaticState, EResponseClicked.NotClicked, EResponseScope.Public);
	}
	
	/**
	 * An explicit notification skips the derivation, which is how DMClientPush stays
	 * NotNotification while Automatic.
	 */
	EResponse(final EResponse parent, final EResponseAutomatic automaticState, final EResponseNotification notificationState) {
		this(parent, EResponseEnabled.Enabled, automaticState, EResponseClicked.NotClicked, EResponseScope.Public,notificationState);
	}
	
	/**
	 * Clicked constants are Manual, so derivation gives NotNotification unless the overload below
	 * is used.
	 */
	EResponse(final EResponse parent, final EResponseClicked clickedState) {
		this(parent, EResponseEnabled.Enabled, EResponseAutomatic.Manual, clickedState, EResponseScope.Public);
	}
	
	EResponse(final EResponse parent, final EResponseClicked clickedState, final EResponseNotification notificationState) {
		this(parent, EResponseEnabled.Enabled, EResponseAutomatic.Manual, clickedState, EResponseScope.Public,notificationState);
	}
	
	/**
	 * Used with Disabled by the deprecated condition constants and with Enabled by the parent-only
	 * constructor.
	 */
	EResponse(final EResponse parent, final EResponseEnabled enabledState) {
		this(parent, enabledState, EResponseAutomatic.Manual, EResponseClicked.NotClicked, EResponseScope.Public);
	}

	EResponse(final EResponse parent, final EResponseEnabled state, final EResponseAutomatic automaticState, final EResponseClicked clickedState, final EResponseScope scopeState) {
		// Derivation rule: Automatic maps to Notification and anything else to NotNotification;
		// calling equals on the constant also gives false for a null argument.
		this(parent, state, automaticState, clickedState, scopeState,EResponseAutomatic.Automatic.equals(automaticState)?EResponseNotification.Notification:EResponseNotification.NotNotification);
	}
	

	/**
	 * Every other constructor ends here; it stores values as given, without null checks.
	 */
	EResponse(final EResponse parent, final EResponseEnabled enabledState, final EResponseAutomatic automaticState, final EResponseClicked clickedState, final EResponseScope scopeState, final EResponseNotification notificationState) {
		this.parent = parent;
		this.enabledState = enabledState;
		this.automaticState = automaticState;
		this.clickedState = clickedState;
		this.scopeState = scopeState;
		this.notificationState = notificationState;
	}
	
	/**
	 * Manual with an explicit notification flag, as used by ERRApplicationException and
	 * NAHiddenKnowledge.
	 */
	EResponse(final EResponse parent, final EResponseNotification notificationState) {
		this(parent, EResponseEnabled.Enabled, EResponseAutomatic.Manual, EResponseClicked.NotClicked, EResponseScope.Public,notificationState);
	}

	/**
	 * Only scope is chosen; the remaining flags take the defaults, and notification is derived
	 * from Manual.
	 */
	EResponse(final EResponse parent, final EResponseScope scopeState) {
		this(parent, EResponseEnabled.Enabled, EResponseAutomatic.Manual, EResponseClicked.NotClicked, scopeState);
	}

	public String getRoleName() {
		// Two roles only: operator responses by root map to operator, and everything else,
		// including errors and no-answer kinds, maps to assistant.
		return this.isOperator() ? "operator" : "assistant";
	}

	/**
	 * @return true if this response is a notification, false if not
	 */
	public boolean isNotification() {
		// Null-safe because equals is called on the constant, though every constructor path sets a
		// value.
		return EResponseNotification.Notification.equals(this.notificationState);
	}

	/**
	 * Returns the root of the current EResponse by following the parents. Example
	 * <ul>
	 * <li>OPRegularOperatorAnswer returns _Operator</li>
	 * <li>ERRAPIException returns _Error</li>
	 * <li>_Error returns _Error</li>
	 * </ul>
	 */
	public EResponse getRoot() {
		// Example: NAGoalPage moves to _NoAnswer, whose parent is null, so the loop stops after
		// one step and returns _NoAnswer.
		EResponse result = this;
		while (result.parent != null) {
			result = result.parent;
		}
		return result;
	}


	/**
	 * @return true if a response is from an operator, false if not
	 */
	public boolean isOperator() {
		// Example: _Operator is its own root and returns true; OPSendSurveySentence reaches
		// _Operator in one step and also returns true.
		return EResponse._Operator.equals(this.getRoot());
	}

}
