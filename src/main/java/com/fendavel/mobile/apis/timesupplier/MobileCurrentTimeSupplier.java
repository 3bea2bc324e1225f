package com.fendavel.mobile.apis.timesupplier;

import java.util.Date;

/**
 * The device clock.
 */
public class MobileCurrentTimeSupplier implements IMobileCurrentTimeSupplier {

    @Override
    public Date getCurrentTime() {
        return new Date();
    }
}
