/*
 * CoreSpiceService variant whose c() override returns a RoamingSpiceCacheFactory.
 */
package com.orange.coreapps.service;

import com.b.a.a.c.b_2;

public class CoreSpiceServiceRoaming extends CoreSpiceService {
    @Override
    protected b_2 c() {
        return new RoamingSpiceCacheFactory(this);
    }
}
