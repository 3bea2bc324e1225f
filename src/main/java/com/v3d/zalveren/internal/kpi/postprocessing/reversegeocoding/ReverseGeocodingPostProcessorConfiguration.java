/*
 * Decides when reverse geocoding should run on a KPI and builds the processor that does it.
 * shouldPostProcessKpi requires four things: a GPS part with latitude and longitude, none of
 * address, city, country code or zip code set, and a current time earlier than the configured
 * expiration date. The single-argument constructor maps the proto's retry and max_retries into the
 * base retry settings, with defaults of 0 and DEFAULT_MAX_RETRIES, and no following
 * post-processors.
 */
package com.v3d.zalveren.internal.kpi.postprocessing.reversegeocoding;

import android.content.Context;

import androidx.annotation.NonNull;

import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorCallback;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorConfiguration;
import com.v3d.postprocessingkpi.proto.model.ReverseGeocodingConfiguration;

import fr.v3d.model.proto.Gps;
import fr.v3d.model.proto.Kpi;

import java.util.List;

import anonymous.AnonymousConfig;

import app.log.LogHelper;

public class ReverseGeocodingPostProcessorConfiguration extends KpiPostProcessorConfiguration<ReverseGeocodingPostProcessor> {

    private final ReverseGeocodingConfiguration mReverseGeocodingConfiguration;

    /**
     * Used by the single-argument constructor when the proto leaves max_retries unset.
     */
    public static final int DEFAULT_MAX_RETRIES = 5;

    public ReverseGeocodingPostProcessorConfiguration(int defaultRetryCount,
                                                      int maxRetries,
                                                      List<KpiPostProcessorConfiguration<?>> nextPostProcojessor,
                                                      @NonNull ReverseGeocodingConfiguration reverseGeocodingconfig) {
        super(defaultRetryCount, maxRetries, nextPostProcojessor);
        LogHelper.debug("V3D-KPI-POSTPROCESSING","init reverse geocoding post process config with retry count : " + reverseGeocodingconfig.retry);
        mReverseGeocodingConfiguration = reverseGeocodingconfig;
    }

    @Override
    public boolean shouldPostProcessKpi(Kpi kpi) {
        // Example: a Gps with gps_lat and gps_lon set but city already filled returns false,
        // because the reverse-location check needs all four address fields null.
        return kpi.gps != null
                && !areMandatoryGpsFieldsMissing(kpi.gps)
                && areReverseLocationFieldsEmpty(kpi.gps)
                && isNotOutdated();
    }

    private boolean isNotOutdated() {
        // expiration_date is compared as epoch milliseconds; a current time equal to it already
        // counts as outdated.
        return System.currentTimeMillis() < mReverseGeocodingConfiguration.expiration_date;
    }

    @Override
    public ReverseGeocodingPostProcessor getPostProcessor(Context context, KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile, KpiPostProcessorCallback kpiPostProcessorCallback, AnonymousConfig anonymousConfig) {
        // The processor gets this configuration object, so its task and result refer back to these
        // retry and expiration settings.
        return new ReverseGeocodingPostProcessor(context,kpiPostProcessingTrackerFile,this,kpiPostProcessorCallback);
    }

    public ReverseGeocodingPostProcessorConfiguration(@NonNull ReverseGeocodingConfiguration reverseGeocodingconfig) {
        // Example: a proto with retry and max_retries both null gives a default retry count of 0
        // and maxRetries of 5, with a null list of next post-processors.
        this(reverseGeocodingconfig.retry != null ? reverseGeocodingconfig.retry.intValue() : 0  ,
            reverseGeocodingconfig.max_retries != null ? reverseGeocodingconfig.max_retries.intValue() : DEFAULT_MAX_RETRIES, null, reverseGeocodingconfig);
    }

    private boolean areMandatoryGpsFieldsMissing(@NonNull Gps gpsKpiPart) {
        return gpsKpiPart.gps_lat == null || gpsKpiPart.gps_lon == null;
    }

    /**
     * Any single one of these fields being set is enough to treat the GPS part as already geocoded
     * and skip it.
     */
    private boolean areReverseLocationFieldsEmpty(@NonNull Gps gpsKpiPart) {
        return gpsKpiPart.address == null
                && gpsKpiPart.city == null
                && gpsKpiPart.country_code == null
                && gpsKpiPart.zip_code == null;
    }

    /**
     * Exposes the same expiration_date value that isNotOutdated checks.
     */
    public long getExpirationTimestamp() {
        return mReverseGeocodingConfiguration.expiration_date;
    }

    @Override
    public String toString() {
        return "ReverseGeocodingPostProcessorConfiguration{" +
                "mReverseGeocodingConfiguration=" + mReverseGeocodingConfiguration +
                '}';
    }

}
