package com.v3d.zalveren.internal.scenario.step.sms.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An SMS id and the events recorded for it, in arrival order.
 */
public class SmsEventGroup {

    /**
     * Stays null until the first addEvent call, so getEvents can return null.
     */
    public List<EQSMSEvent> events;

    public int id;

    public SmsEventGroup(int id) {
        this.id = id;
    }

    public void addEvent(EQSMSEvent event) {
        if (this.events == null) {
            this.events = new ArrayList<>();
        }
        this.events.add(event);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        List<EQSMSEvent> list = this.events;
        if (list == null || list.size() <= 0) {
            builder.append("\nNo Events");
        } else {
            for (EQSMSEvent event : this.events) {
                builder.append("\nEvent=");
                builder.append(event);
            }
        }
        return builder.toString();
    }

    public List<EQSMSEvent> getEvents() {
        return this.events;
    }

    public int getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        return this.id == ((SmsEventGroup) obj).getId();
    }
}
