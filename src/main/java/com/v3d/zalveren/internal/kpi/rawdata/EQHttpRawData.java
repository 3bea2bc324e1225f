package com.v3d.zalveren.internal.kpi.rawdata;

/**
 * HTTP transfer data; it overrides the socket, RTT and throughput accessors, but each override
 * keeps the base behaviour of reading an unset value as zero.
 */
public class EQHttpRawData extends EQThroughputRawData {

	/**
	 * To get the active sockets value 
	 * @return The active sockets value
	 */
	@Override
	public Integer getActiveSockets() 
	{
		// Callers always get a number; null is reported as 0, so an unset count and a real zero
		// look the same.
		if (null != mActiveSockets) {
			return mActiveSockets;
		} else {
			return 0;
		}
	}
	
	/**
	 * To get the drop sockets value 
	 * @return The drop sockets value
	 */
	@Override
	public Integer getDropSockets() 
	{
		if (null != mDropSockets) {
			return mDropSockets;
		} else {
			return 0;
		}		
	}
	
	/**
	 * To get the fail sockets value 
	 * @return The fail sockets value
	 */
	@Override
	public Integer getFailSockets() 
	{
		if (null != mFailSockets) {
			return mFailSockets;
		} else {
			return 0;
		}		
	}
	
    /**
     * To get the instant throughput value
     * @return The throughput value
     */
    @Override
    public Float getInstantThroughput() 
    {
        // An unset instant throughput reads as 0f.
        if (null != mInstantThroughput){
            return mInstantThroughput;
        }else{
            return 0f;
        }
    }
    
    /**
     * To get the number of sockets
     * @return The number of sockets
     */
    public int getNbSockets() {
		// Primitive int field, so this is 0 until setNbSockets is called.
		return mNbSockets;
	}

    /**
	 * To get the Rtt data value 
	 * @return The Rtt data value
	 */
    @Override
    public Long getRttSize()
    {		
		// An unset RTT size reads as 0.
		if (null != mRttSize) {
			return mRttSize;
		} else {
			return 0L;
		}
    }    

    /**
	 * To get the Rtt type value 
	 * @return The Rtt type value
	 */
    @Override
    public Integer getRttType()
    {		
		// An unset RTT type reads as 0, which callers cannot tell apart from a type whose value is
		// 0.
		if (null != mRttType) {
			return mRttType;
		} else {
			return 0;
		}
    }
    
	/**
	 * To set the active sockets value
	 * @param activeSocketsValue The new active sockets value
	 * 
	 * @see EQHttpRawData#getActiveSockets()
	 */
	@Override
	public void setActiveSockets(Integer activeSocketsValue) 
	{		
		// Stores null as is; the getter maps it to 0 on read.
		mActiveSockets = activeSocketsValue;
	}
		
	/**
	 * To set the drop sockets value
	 * @param dropSocketsValue The new drop sockets value
	 * 
	 * @see EQHttpRawData#getDropSockets()
	 */
	@Override
	public void setDropSockets(Integer dropSocketsValue) 
	{		
		mDropSockets = dropSocketsValue;
	}
	
	/**
	 * To set the fail sockets value
	 * @param failSocketsValue The new fail sockets value
	 * 
	 * @see EQHttpRawData#getFailSockets()
	 */
	@Override
	public void setFailSockets(Integer failSocketsValue) 
	{		
		mFailSockets = failSocketsValue;
	}
	  
    /**
     * To set the throughput value
     * @param instantThroughputValue The new throughput value
     * 
     * @see EQThroughputRawData#getInstantThroughput()
     */
    @Override
    public void setInstantThroughput(Float instantThroughputValue)
    {        
    	mInstantThroughput = instantThroughputValue;
    }
    
    /**
     * To set the number of sockets 
     * @param nbSocketsValue The new number of sockets
     * 
     * @see EQHttpRawData#getNbSockets()
     */
    public void setNbSockets(int nbSocketsValue) 
    {
        mNbSockets = nbSocketsValue;
    }

    /**
     * To set the Rtt data 
     * @param rttSizeValue The new Rtt data
     * 
     * @see EQThroughputRawData#getRttSize()
     */
    @Override
    public void setRttSize(Long rttSizeValue) 
    {
        mRttSize = rttSizeValue;
    }
    
    /**
     * To set the Rtt type
     * @param rttTypeValue The new Rtt type
     * 
     * @see EQThroughputRawData#getRttType()
     */
    @Override
    public void setRttType(Integer rttTypeValue)
    {
        mRttType = rttTypeValue;
    }

	/**
	 * Always -1 for this raw data type.
	 */
	@Override
	public int getId() 
	{
		return -1;
	}
}
