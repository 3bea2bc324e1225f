/*
 * Holds the KPIs produced by one feed parse: the list starts empty, and setKpis swaps in the given
 * list reference as is.
 */
package app.comlink;

import com.v3d.zalveren.internal.kpi.base.EQComlinkKpi;

import java.util.ArrayList;

public class KpiList {

	public ArrayList<EQComlinkKpi> kpis;

	/**
	 * constructor.
	 */
	public KpiList() {
		this.kpis = new ArrayList<>();
	}

	/**
	 * getter.
	 *
	 * @return message list
	 */
	public ArrayList<EQComlinkKpi> getKpis() {
		return this.kpis;
	}

	/**
	 * setter.
	 */
	public void setKpis(ArrayList<EQComlinkKpi> messages) {
		this.kpis = messages;
	}

}
