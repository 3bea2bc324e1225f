/*
 * Holds a shared database column name; the private constructor blocks creating instances.
 */
package com.v3d.zalveren.internal.kpi;

public class KpiDatabaseNaming {

	public final static String COLUMN_NAME_KPI_ADVERTISING_ID = "kpibase_advertising_id";

	private KpiDatabaseNaming() {
		//private constructor
	}
	
}
