package com.v3d.zalveren.external.manager.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Billing period of the user: it starts each month on the same day of month. Kept in the agent's
 * object cache and handed through the user preferences binder.
 */
public class EQBillingPeriod implements Parcelable, Serializable
{
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<EQBillingPeriod> CREATOR = new Parcelable.Creator<EQBillingPeriod>()
    {
        @Override
        public EQBillingPeriod createFromParcel(Parcel source)
        {
            return new EQBillingPeriod(source.readInt());
        }

        @Override
        public EQBillingPeriod[] newArray(int size)
        {
            return new EQBillingPeriod[size];
        }
    };

    /**
     * Day of month (1 to 31) on which the period starts; a day past the end of a month starts the
     * period on that month's last day.
     */
    private final int startDay;

    public EQBillingPeriod(int startDay)
    {
        this.startDay = startDay;
    }

    public int getStartDay()
    {
        return startDay;
    }

    /**
     * @param now a time in milliseconds
     * @return the start (midnight, local time) of the billing period holding that time
     */
    public long getStartTimestamp(long now)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (today < Math.min(startDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
        {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, -1);
        }
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(startDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar.getTimeInMillis();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(startDay);
    }
}
