package com.v3d.zalveren.internal.configuration.server.model.tbm;

import java.util.ArrayList;
import java.util.List;

/**
 * Time based monitoring block; filled by TimeBasedMonitoringDeserializer.
 */
public class TimeBasedMonitoring {

    private List<Service> mService = new ArrayList<Service>();

    public List<Service> getService() {
        return mService;
    }

    public void setService(List<Service> service) {
        mService = service;
    }
}
