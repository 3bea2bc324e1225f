/*
 * Declares the dimension columns of the application volume cube. Each is a Dimension with a column
 * name, a default value and a getRows that reads one field of an ApplicationVolumeBucket. For a
 * bucket, getRows returns a one-element list; for any other CubeRecord it returns null. Some
 * fields are transformed on the way: the start time is truncated to the hour, the bearer
 * generation becomes its enum ordinal, booleans become small codes, and null subscriber and
 * subscription ids become "" and -1.
 */
package com.v3d.zalveren.internal.provider.impl.applications.volume.cube;

import app.cube.CubeRecord;
import app.cube.Dimension;

import app.volume2.ApplicationVolumeBucket;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * List of dimensions for application volume
 */
public class ApplicationVolumeDimensions {

    /**
     * Date.
     */
    public static final Dimension<Long> date = new Dimension<Long>("DATE", 0l) {
        @Override
        public List<Long> getRows(final CubeRecord pData) {
            // Stays null when the record is not an ApplicationVolumeBucket, the same rule every
            // dimension here follows.
            List<Long> mResult = null;

            // instanceof is also false for null, so a null record yields null rather than an
            // exception.
            if (pData instanceof ApplicationVolumeBucket) {
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(((ApplicationVolumeBucket) pData).getStartTime());
                // Truncates to the hour in the default time zone. 14:37:25.500 becomes
                // 14:00:25.500 after subtracting 37 minutes, then 14:00:00.000 once seconds and
                // milliseconds are zeroed.
                mCalendar.add(Calendar.MINUTE, -mCalendar.get(Calendar.MINUTE));
                mCalendar.set(Calendar.SECOND, 0);
                mCalendar.set(Calendar.MILLISECOND, 0);
                // Each double-brace list is an anonymous ArrayList subclass with capacity 1. Its
                // initializer runs at once, so the hour computed above is the value stored.
                mResult = new ArrayList<Long>(1) {{
                    add(mCalendar.getTimeInMillis());
                }};
            }

            return mResult;
        }
    };

    /**
     * Roaming
     */
    public static final Dimension<Long> roaming = new Dimension<Long>("ROAMING", 0l) {
        @Override
        public List<Long> getRows(final CubeRecord pData) {
            List<Long> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                final long mRoaming = ((ApplicationVolumeBucket) pData).getRoaming();
                mResult = new ArrayList<Long>(1) {{
                    add(mRoaming);
                }};
            }

            return mResult;
        }
    };

    /**
     * Whether the application is in foreground.
     */
    public static final Dimension<Long> foreground = new Dimension<Long>("FOREGROUND", 0l) {
        @Override
        public List<Long> getRows(final CubeRecord pData) {
            List<Long> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                // getState() is stored unchanged; any meaning of its values is defined by
                // ApplicationVolumeBucket, not here.
                final long mState = ((ApplicationVolumeBucket) pData).getState();
                mResult = new ArrayList<Long>(1) {{
                    add(mState);
                }};
            }

            return mResult;
        }
    };

    /**
     * Aggregated bearer.
     */
    public static final Dimension<Long> aggregateBearer = new Dimension<Long>("AGGREGATE_BEARER", 0l) {
        @Override
        public List<Long> getRows(final CubeRecord pData) {
            List<Long> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                // Stores the generation's enum ordinal, so reordering that enum's constants
                // changes the code written for the same generation.
                final long mBearer = ((ApplicationVolumeBucket) pData).getGeneration().ordinal();
                mResult = new ArrayList<Long>(1) {{
                    add(mBearer);
                }};
            }

            return mResult;
        }
    };

    /**
     * Version of the application
     */
    public static final Dimension<String> appVersion = new Dimension<String>("APP_VERSION", "") {
        @Override
        public List<String> getRows(final CubeRecord pData) {
            List<String> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                final String mAppVersion = ((ApplicationVolumeBucket) pData).getAppVersion();
                mResult = new ArrayList<String>(1) {{
                    add(mAppVersion);
                }};
            }

            return mResult;
        }
    };

    /**
     * Application name
     */
    public static final Dimension<String> appName = new Dimension<String>("APP_NAME", "") {
        @Override
        public List<String> getRows(final CubeRecord pData) {
            List<String> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                final String mAppName = ((ApplicationVolumeBucket) pData).getAppName();
                mResult = new ArrayList<String>(1) {{
                    add(mAppName);
                }};
            }

            return mResult;
        }
    };

    /**
     * Package name
     */
    public static final Dimension<String> packageName = new Dimension<String>("PACKAGE_NAME", "") {
        @Override
        public List<String> getRows(final CubeRecord pData) {
            List<String> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                final String mPackageName = ((ApplicationVolumeBucket) pData).getPackageName();
                mResult = new ArrayList<String>(1) {{
                    add(mPackageName);
                }};
            }

            return mResult;
        }
    };

    /**
     * Data activity
     */
    public static final Dimension<Long> dataActivity = new Dimension<Long>("DATA_ACTIVITY", -1l) {
        @Override
        public List<Long> getRows(final CubeRecord pData) {
            List<Long> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                // Encoded as 2 for data activity and 1 for none, which keeps the column default of
                // -1 distinct from both.
                final long mDataActivity = ((ApplicationVolumeBucket) pData).isDataActivity() ? 2l : 1l;
                mResult = new ArrayList<Long>(1) {{
                    add(mDataActivity);
                }};
            }

            return mResult;
        }
    };

    /**
     * Screen on or off when data are retrieved
     */
    public static final Dimension<Long> screenOn = new Dimension<Long>("SCREEN_ON", 0l) {
        @Override
        public List<Long> getRows(final CubeRecord pData) {
            List<Long> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                // Stores 1 when the bucket's isMetered() is true and 0 otherwise.
                final long mScreenOn = ((ApplicationVolumeBucket) pData).isMetered() ? 1l : 0l;
                mResult = new ArrayList<Long>(1) {{
                    add(mScreenOn);
                }};
            }

            return mResult;
        }
    };

    /**
     * Subscriber id when data are retrieved
     */
    public static final Dimension<String> subscriberId = new Dimension<String>("SUBSCRIBER_ID", "") {
        @Override
        public List<String> getRows(final CubeRecord pData) {
            List<String> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                final ApplicationVolumeBucket data = (ApplicationVolumeBucket) pData;
                mResult = new ArrayList<String>(1) {{
                    // A null subscriber id is written as the empty string, which equals the column
                    // default.
                    String mSubscriberId = data.getSubscriberId();
                    if(mSubscriberId != null) {
                        add(mSubscriberId);
                    } else {
                        add("");
                    }
                }};
            }

            return mResult;
        }
    };

    /**
     * Subscription id when data are retrieved
     */
    public static final Dimension<Long> subscriptionId = new Dimension<Long>("SUBSCRIPTION_ID", -1l) {
        @Override
        public List<Long> getRows(final CubeRecord pData) {
            List<Long> mResult = null;

            if (pData instanceof ApplicationVolumeBucket) {
                mResult = new ArrayList<Long>(1) {{
                    // A null subscription id is written as -1, matching the column default;
                    // otherwise the Integer is widened to long.
                    Integer lSubscriptionId = ((ApplicationVolumeBucket) pData).getSubscriptionId();
                    if(lSubscriptionId != null) {
                        add(lSubscriptionId.longValue());
                    } else {
                        add(Long.valueOf(-1L));
                    }
                }};
            }

            return mResult;
        }
    };
}
