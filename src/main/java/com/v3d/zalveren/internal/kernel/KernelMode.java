package com.v3d.zalveren.internal.kernel;

/**
 * This enumeration is used to identify how EQ-Core is initialized by the client
 * 
 */
public enum KernelMode {

	/**
	 * EQ-Core was initialized in full mode
	 */
	FULL, 
	
	/**
	 * EQ-Core was initialized in sampling mode
	 */
	SAMPLING, 
	
	/**
	 * EQ-Core was initialized in UI mode
	 */
	UI;
}
