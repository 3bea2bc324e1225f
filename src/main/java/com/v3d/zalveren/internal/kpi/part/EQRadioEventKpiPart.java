package com.v3d.zalveren.internal.kpi.part;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio events (cell and technology changes) collected on one SIM slot while a measure runs,
 * in the order they came.
 */
public class EQRadioEventKpiPart extends KpiPart {

	private static final long serialVersionUID = 1L;

	private final ArrayList<EQLorviNexPart> mRadioEvents = new ArrayList<>();

	/**
	 * Not stored in a table of its own, so it has no row id.
	 */
	@Override
	public int getId() {
		return 0;
	}

	public synchronized void addRadioEvent(EQLorviNexPart radioEvent) {
		mRadioEvents.add(radioEvent);
	}

	public synchronized List<EQLorviNexPart> getRadioEventList() {
		return new ArrayList<>(mRadioEvents);
	}

	@Override
	public String toString() {
		return String.valueOf(getRadioEventList().size());
	}

	@Override
	public String formatKpi() {
		return toString();
	}
}
