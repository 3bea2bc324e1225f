/*
 * Operator statuses arranged as a one-level tree: each constant may name a parent, and
 * getBaseStatus returns that parent or the constant itself. Availability and automatic mode come
 * from the constructor, and a child built from a parent alone copies both. The static sets are
 * built at class initialisation by collectByParent and getManualStatuses. That works because Java
 * initialises every enum constant before later static fields.
 */
package com.fendavel.common;

import com.fendavel.common.utils.DList;

import java.util.EnumSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum ELiveChatOperatorStatus implements IMDLabelDistribution {

	Connected(ELiveChatOperatorStatus$EStatusAvailable.Available),
	Pause(ELiveChatOperatorStatus$EStatusAvailable.Unavailable),
	Disconnected(ELiveChatOperatorStatus$EStatusAvailable.Unavailable, ELiveChatOperatorStatus$EStatusAutomatic.Automatic, null),
	TemporarilyDisconnected(ELiveChatOperatorStatus$EStatusAvailable.Unavailable, ELiveChatOperatorStatus$EStatusAutomatic.Automatic, null),

	Break(Pause),
	Training(Pause),
	Phone(Pause),
	TalkingWithSupervisor(Pause),

	NoNewDialog(ELiveChatOperatorStatus$EStatusAvailable.Unavailable, Connected),
	SearchingForInformation(Connected),


	DisconnectedNoPolling(Disconnected)

	, Debug(ELiveChatOperatorStatus$EStatusAvailable.Available)

	;

	private final static Logger logger = LoggerFactory.getLogger(ELiveChatOperatorStatus.class);

	/**
	 * Holds the eight statuses whose base is Connected or Pause: Connected, NoNewDialog,
	 * SearchingForInformation, Pause, Break, Training, Phone and TalkingWithSupervisor.
	 * EnumSet.copyOf rejects an empty non-EnumSet collection, so a parent change that leaves any
	 * derived set empty makes class initialisation fail.
	 */
	public static final EnumSet<ELiveChatOperatorStatus> availableStatuses = EnumSet.copyOf(ELiveChatOperatorStatus
			.collectByParent(Connected, Pause).getList());

	/**
	 * Connected, NoNewDialog and SearchingForInformation.
	 */
	public static final EnumSet<ELiveChatOperatorStatus> connectedStatuses = EnumSet.copyOf(ELiveChatOperatorStatus
			.collectByParent(Connected).getList());

	/**
	 * Only Debug, which has no children.
	 */
	public static final EnumSet<ELiveChatOperatorStatus> debugStatuses = EnumSet.copyOf(ELiveChatOperatorStatus
			.collectByParent(Debug).getList());

	/**
	 * Disconnected and DisconnectedNoPolling; TemporarilyDisconnected has no parent, so its base
	 * is itself and it is left out.
	 */
	public static final EnumSet<ELiveChatOperatorStatus> disconnectedStatuses = EnumSet.copyOf(ELiveChatOperatorStatus
			.collectByParent(Disconnected).getList());

	/**
	 * Eight statuses: Connected, Pause's four children, NoNewDialog, SearchingForInformation and
	 * Debug, with Pause itself excluded.
	 */
	public static final EnumSet<ELiveChatOperatorStatus> manualStatuses = EnumSet
			.copyOf(getManualStatuses().getList());

	public static final EnumSet<ELiveChatOperatorStatus> allStatuses = EnumSet.copyOf(new DList<ELiveChatOperatorStatus>(
			ELiveChatOperatorStatus.values()).getCollection());

	/**
	 * Listed by hand, not derived from parents; it mixes children of Connected and Pause.
	 */
	public static final EnumSet<ELiveChatOperatorStatus> busyStatuses = EnumSet.of(SearchingForInformation, Phone,
			TalkingWithSupervisor);

	// Status availability
	private ELiveChatOperatorStatus$EStatusAvailable availability;

	// parent status (used to compare statuses between them)
	private ELiveChatOperatorStatus parent;

	// is this status set automatically or only when the user manually decides it?
	private ELiveChatOperatorStatus$EStatusAutomatic automatic;

	/**
	 * Top-level status set manually with no parent.
	 */
	private ELiveChatOperatorStatus(ELiveChatOperatorStatus$EStatusAvailable _availability) {
		this(_availability, ELiveChatOperatorStatus$EStatusAutomatic.Manual, null);
	}

	/**
	 * Full constructor; the other three constructors all delegate here.
	 */
	private ELiveChatOperatorStatus(ELiveChatOperatorStatus$EStatusAvailable _availability, ELiveChatOperatorStatus$EStatusAutomatic _automatic,
			ELiveChatOperatorStatus _status) {
		this.parent = _status;
		this.automatic = _automatic;
		this.availability = _availability;
	}

	/**
	 * Child with its own availability and manual mode; NoNewDialog uses it to be Unavailable under
	 * the Available Connected.
	 */
	private ELiveChatOperatorStatus(ELiveChatOperatorStatus$EStatusAvailable _availability, ELiveChatOperatorStatus _status) {
		this(_availability, ELiveChatOperatorStatus$EStatusAutomatic.Manual, _status);
	}

	/**
	 * Availability and automatic mode are inherited from the given parent status.
	 */
	private ELiveChatOperatorStatus(ELiveChatOperatorStatus _status) {
		// The parent must be declared earlier so its fields are already set; Break, for example,
		// copies Unavailable and Manual from Pause.
		this(_status.availability, _status.automatic, _status);
	}

	/**
	 * For each non-null argument, scans every constant in declaration order and adds those whose
	 * base status equals it. A parent is included itself, since its base is itself. With no
	 * arguments the result is empty.
	 */
	private final static DList<ELiveChatOperatorStatus> collectByParent(ELiveChatOperatorStatus... parentStatus) {
		DList<ELiveChatOperatorStatus> result = new DList<ELiveChatOperatorStatus>();
		if (parentStatus.length > 0) {
			for (ELiveChatOperatorStatus aStatus : parentStatus) {
				if (aStatus != null) {
					for (ELiveChatOperatorStatus anItem : ELiveChatOperatorStatus.values()) {
						if (aStatus.equals(anItem.getBaseStatus())) {
							result.add(anItem);
						}
					}
				}
			}
		}
		return result;
	}

	private final static DList<ELiveChatOperatorStatus> getManualStatuses() {
		DList<ELiveChatOperatorStatus> manualStatuses = new DList<ELiveChatOperatorStatus>();
		for (ELiveChatOperatorStatus anItem : ELiveChatOperatorStatus.values()) {
			// Reads the automatic field directly, so Pause's children, which inherit Manual, are
			// included even though Pause is excluded.
			if (ELiveChatOperatorStatus$EStatusAutomatic.Manual.equals(anItem.automatic) && !Pause.equals(anItem)) {
				manualStatuses.add(anItem);
			}
		}
		return manualStatuses;
	}

	/**
	 * Children return their parent and top-level statuses return themselves; the tree has one
	 * level because no parent has a parent of its own.
	 */
	public ELiveChatOperatorStatus getBaseStatus() {
		return (parent != null ? parent : this);
	}

}
