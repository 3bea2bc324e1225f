package com.v3d.zalveren.internal.provider.impl.connection.model;

import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.io.Serializable;

/**
 * This class holds APN information
 */
public class ApnModel implements Serializable
{
    /**
     * Construct a APN INFO
     */
	public ApnModel(SimIdentifier id, String label, int type)
	{
		//Save the apn label
		mApnLabel = label;
		// The SimIdentifier argument is not stored; only the label and type are kept and shown by
		// toString.
		mType = type;
	}

    //DATA
    //Current APN
	private final String mApnLabel;
    //Type
    private final int mType;

	/**
	 * Getter for the APN label
	 * @return 	APN Label
	 */
	public String getApnLabel()
	{
		return mApnLabel;
	}
	
	
	@Override
	public String toString() 
	{
		return "[Label:"+mApnLabel+" , Type:"+mType+"]";
	}
}
