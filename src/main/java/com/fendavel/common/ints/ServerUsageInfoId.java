package com.fendavel.common.ints;

/**
 * ServerUsageInfo id
 * 
 * 
 *
 */
public class ServerUsageInfoId extends AbstractInt<ServerUsageInfoId>{

    /**
     * NONE value of the ID.
     */
    public static final ServerUsageInfoId NONE = new ServerUsageInfoId(-1);

    /**
     * Default value of the ID.
     */
    public static final ServerUsageInfoId DEFAULT = new ServerUsageInfoId(0);

    /**
     * @param i value
     */
    @Deprecated
    public ServerUsageInfoId(final int i) {
        // Deprecated but still public; the int goes to AbstractInt as given, including -1 and 0.
        super(i);
    }
	
	
}
