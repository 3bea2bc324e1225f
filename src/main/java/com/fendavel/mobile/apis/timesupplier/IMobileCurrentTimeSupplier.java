package com.fendavel.mobile.apis.timesupplier;

import java.util.Date;

/**
 * Gives the current time to the read requests that default their range to it.
 */
public interface IMobileCurrentTimeSupplier {

    Date getCurrentTime();
}
