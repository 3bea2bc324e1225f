package com.v3d.zalveren.internal.scenario.step.sms.model;

import com.v3d.zalveren.internal.configuration.model.scenario.step.SmsStepConfig;
import com.v3d.zalveren.internal.kpi.base.EQSmsKpi;

import java.util.ArrayList;
import java.util.Iterator;
import com.v3d.zalveren.internal.kpi.part.EQSmsKpiPart;

/**
 * Groups SMS events by message id, with LOG events in networkParts and all other providers in
 * osParts, and turns them into SMS KPI fields.
 */
public class SmsKpiAggregator {
    public long e2eEnd;
    public long deviceConnectionTime;
    public ArrayList<SmsEventGroup> networkParts;
    public ArrayList<SmsEventGroup> osParts;
    public int partsSuccess;
    public SmsStepConfig stepConfig;

    /**
     * Returns null when there are no OS events. Otherwise it fills kpi in place and returns it.
     */
    public EQSmsKpi fillKpi(EQSmsKpi kpi) {
        ArrayList<SmsEventGroup> osGroups = this.osParts;
        if (osGroups == null || osGroups.size() == 0) {
            return null;
        }
        Iterator<SmsEventGroup> osIterator = this.osParts.iterator();
        long firstTimestamp = 0;
        long lastTimestamp = 0;
        int waitingCount = 0;
        int endId = 1;
        while (osIterator.hasNext()) {
            for (EQSMSEvent event : osIterator.next().getEvents()) {
                // A timestamp of 0 is treated as "not set", so the first non-zero timestamp wins.
                if (firstTimestamp == 0) {
                    firstTimestamp = event.getTimestamp();
                }
                if (event.getStatus() == EQSMSEvent.State.WAITING) {
                    waitingCount++;
                }
                if (event.getStatus() == EQSMSEvent.State.FAILED) {
                    endId = 2;
                }
                if (lastTimestamp < event.getTimestamp()) {
                    lastTimestamp = event.getTimestamp();
                }
            }
        }
        ArrayList<SmsEventGroup> networkGroups = this.networkParts;
        int networkFailures = 0;
        if (networkGroups != null) {
            Iterator<SmsEventGroup> networkIterator = networkGroups.iterator();
            // firstTimestamp is reset here and is not read afterwards.
            firstTimestamp = 0;
            while (networkIterator.hasNext()) {
                for (EQSMSEvent networkEvent : networkIterator.next().getEvents()) {
                    if (firstTimestamp == 0) {
                        firstTimestamp = networkEvent.getTimestamp();
                    }
                    networkEvent.getTimestamp();
                    if (networkEvent.getStatus() == EQSMSEvent.State.FAILED) {
                        networkFailures++;
                    }
                    if (lastTimestamp < networkEvent.getTimestamp()) {
                        lastTimestamp = networkEvent.getTimestamp();
                    }
                }
            }
        }
        if (endId == 2) {
            kpi.getSmsKpiPart().setEndId(endId);
        }
        // Transfer time is measured from the session id, which is used as the start timestamp in
        // milliseconds.
        kpi.getSmsKpiPart().setTransferTime(lastTimestamp - kpi.getSessionId());
        kpi.getSmsKpiPart().setPartsSuccess(this.partsSuccess);
        kpi.getSmsKpiPart()
                .setNetworkRetries(networkFailures > 0 ? networkFailures - 1 : networkFailures);
        kpi.getSmsKpiPart().setRetries(waitingCount > 0 ? waitingCount - 1 : waitingCount);
        if (this.e2eEnd > 0) {
            if (this.e2eEnd - kpi.getSessionId() > 0) {
                kpi.getSmsKpiPart().setE2eTime(this.e2eEnd - kpi.getSessionId());
            }
            if (this.deviceConnectionTime > 0
                    && this.deviceConnectionTime - kpi.getSessionId()
                            > 0) {
                kpi.getSmsKpiPart()
                        .setDeviceConnectionTime(
                                this.deviceConnectionTime
                                        - kpi.getSessionId());
            }
            // The timeout is in seconds. This compares the stored e2e time, which stays unset here
            // when e2eEnd is not after the session id.
            if (kpi.getSmsKpiPart().getE2eTime().intValue()
                    > this.stepConfig.getTimeout() * 1000) {
                kpi.getSmsKpiPart().setEndId(EQSmsKpiPart.END_ID_TIMEOUT);
                kpi.getSmsKpiPart()
                        .setTerminaisonCode(
                                "Sync["
                                        + (System.currentTimeMillis() - kpi.getSessionId())
                                        + "]");
            } else if (kpi.getSmsKpiPart().getE2eTime().intValue() < 0) {
                kpi.getSmsKpiPart().setE2eTime(null);
                kpi.getSmsKpiPart()
                        .setTerminaisonCode(
                                "Sync["
                                        + (System.currentTimeMillis() - kpi.getSessionId())
                                        + "]");
            }
        } else {
            kpi.getSmsKpiPart().setE2eTime(null);
        }
        return kpi;
    }

    /**
     * Events go into the group with the same id, creating the list and the group on first use.
     */
    public void addEvent(EQSMSEvent event) {
        int index;
        if (event.getProvider() == EQSMSEvent.Provider.LOG) {
            ArrayList<SmsEventGroup> networkGroups = this.networkParts;
            if (networkGroups == null) {
                this.networkParts = new ArrayList<>();
                index = -1;
            } else {
                // indexOf depends on SmsEventGroup.equals, which compares ids only.
                index = networkGroups.indexOf(new SmsEventGroup(event.getId()));
            }
            if (index != -1) {
                this.networkParts.get(index).addEvent(event);
                return;
            } else {
                SmsEventGroup smsEventGroup = new SmsEventGroup(event.getId());
                smsEventGroup.addEvent(event);
                this.networkParts.add(smsEventGroup);
                return;
            }
        }
        ArrayList<SmsEventGroup> osGroups = this.osParts;
        if (osGroups == null) {
            this.osParts = new ArrayList<>();
            index = -1;
        } else {
            index = osGroups.indexOf(new SmsEventGroup(event.getId()));
        }
        if (index != -1) {
            this.osParts.get(index).addEvent(event);
            return;
        }
        SmsEventGroup osEventGroup = new SmsEventGroup(event.getId());
        osEventGroup.addEvent(event);
        this.osParts.add(osEventGroup);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        ArrayList<SmsEventGroup> networkGroups = this.networkParts;
        if (networkGroups == null || networkGroups.size() <= 0) {
            builder.append("\nNo Network part");
        } else {
            Iterator<SmsEventGroup> networkIterator = this.networkParts.iterator();
            while (networkIterator.hasNext()) {
                builder.append("\nNetwork part = ");
                builder.append(networkIterator.next());
            }
        }
        ArrayList<SmsEventGroup> osGroups = this.osParts;
        if (osGroups == null || osGroups.size() <= 0) {
            builder.append("\nNo OS part");
        } else {
            Iterator<SmsEventGroup> osIterator = this.osParts.iterator();
            while (osIterator.hasNext()) {
                builder.append("\nOS part = ");
                builder.append(osIterator.next());
            }
        }
        return builder.toString();
    }

    public int getPartsSuccess() {
        return this.partsSuccess;
    }

    public void setPartsSuccess(int partsSuccess) {
        this.partsSuccess = partsSuccess;
    }

    public void setDeviceConnectionTime(long deviceConnectionTime) {
        this.deviceConnectionTime = deviceConnectionTime;
    }

    public void setStepConfig(SmsStepConfig stepConfig) {
        this.stepConfig = stepConfig;
    }

    public void setE2eEnd(long e2eEnd) {
        this.e2eEnd = e2eEnd;
    }
}
