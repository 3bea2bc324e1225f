package com.v3d.zalveren.internal.kpi;

import android.os.Bundle;

import java.io.Serializable;

/**
 * <p>
 * This class is the base interface for constructing effective KPI.
 * </p>
 */
public interface EQKpiInterface  extends Serializable {

	/**
	 * Constant used for serialization
	 */
	public static final long serialVersionUID = 1L;
	
	/**
	 * Bundle key under which generateBundle stores the KPI as a Serializable.
	 */
	public static final String KEY_DATA = "DATA";
	
	/**
	 * Wraps the KPI in a Bundle so it can be passed between Android components.
	 */
	public Bundle generateBundle();
	
	/**
	 * Format the KPI to display.
	 * @return formatted data
	 */
	public String formatKpi();
	
	/**
	 * Return the SQLLite ID of the KPI
	 * @return an int value as Unique ID of table
	 */
	public int getId();
}
