/*
 * Final-field value object describing an application list, a time range, a label and a count. Its
 * Builder's time range defaults to everything from 0 up to when the builder was created.
 */
package app.usage2;

import com.v3d.zalveren.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import java.util.ArrayList;

public class UsageSummary {

    /**
     * The list is stored by reference, so later changes made by the caller show up here.
     */
    public final ArrayList<ApplicationInfo> applications;
    public final long startTime;
    public final long endTime;
    public final String label;
    public final int count;

    public UsageSummary(ArrayList<ApplicationInfo> applications, long startTime, long endTime, String label, int count) {
        this.applications = applications;
        this.startTime = startTime;
        this.endTime = endTime;
        this.label = label;
        this.count = count;
    }

    public ArrayList<ApplicationInfo> getApplications() {
        return applications;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public static final class Builder {

        public final ArrayList<ApplicationInfo> applications;
        public long startTime;
        public long endTime;
        public final String label;
        public final int count;

        public Builder(ArrayList<ApplicationInfo> applications, String label, int count) {
            // Defaults: start 0 (the epoch) and end the builder's creation time in milliseconds.
            // build() keeps these unless the setters override them; for example, a builder made at
            // time T and only given setStartTime(S) spans S to T.
            this.startTime = 0;
            this.endTime = System.currentTimeMillis();
            this.applications = applications;
            this.label = label;
            this.count = count;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public UsageSummary build() {
            return new UsageSummary(applications, startTime, endTime, label, count);
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

    }
}
