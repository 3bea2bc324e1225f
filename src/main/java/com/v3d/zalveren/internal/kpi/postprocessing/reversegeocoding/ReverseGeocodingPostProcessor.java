/*
 * Fills in address details for the GPS part of a KPI stored in a post-processing tracker file.
 * getCallable reads the tracker's Gps proto and converts it to an EQGpsKpiPart. It pairs that part
 * with a Geocoder-backed GeocodingService that uses the device's default locale. The inner task's
 * call() asks that service for at most one address, converts the answer back to a Gps proto and
 * passes it to the inherited update. internalUpdate builds the tracker to store from a Gps proto,
 * keeping the stored GPS part unless the new one has both latitude and longitude.
 */
package com.v3d.zalveren.internal.kpi.postprocessing.reversegeocoding;

import android.content.Context;
import android.location.Geocoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessor;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorCallback;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorResult;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.GpsPojoAdapter;
import com.v3d.postprocessingkpi.proto.model.PostProcessingTracker;

import fr.v3d.model.proto.Gps;
import fr.v3d.model.proto.Kpi;

import java.util.Locale;
import java.util.concurrent.Callable;

import app.log.LogHelper;

import geocoding.GeocodingService;

public class ReverseGeocodingPostProcessor extends KpiPostProcessor<ReverseGeocodingPostProcessorConfiguration,Gps> {

    private String TAG = "V3D-KPI-POSTPROCESSING";
    private final Context mContext;

    public ReverseGeocodingPostProcessor(Context context, @NonNull KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile, @NonNull ReverseGeocodingPostProcessorConfiguration configuration, @Nullable KpiPostProcessorCallback callback){
        super(kpiPostProcessingTrackerFile,configuration,callback);
        mContext=context;
    }
    @NonNull
    @Override
    public Callable<KpiPostProcessorResult> getCallable() {
        final PostProcessingTracker postProcessingTracker = mKpiPostProcessingTrackerFile.getPostProcessingTracker();
        // The adapter's output goes straight into the task, and the task accepts null here by
        // skipping the geocoding call.
        EQGpsKpiPart gpsKpiPart = new GpsPojoAdapter().generateKpiFromProtocolBuffer(postProcessingTracker.kpi.gps);
        // A new Geocoder and service are built for every callable, so no geocoding state is shared
        // between runs.
        final Geocoder geocoder = new Geocoder(mContext,Locale.getDefault());
        final GeocodingService geocoderService = new GeocodingService(geocoder);
        return new GeocodingCallableTask(geocoderService,gpsKpiPart);
    }

    @NonNull
    @Override
    public PostProcessingTracker internalUpdate(@NonNull Gps gpsKpi) {
        LogHelper.verbose(TAG,"updateInternal() with Gps infos : " + gpsKpi);
        final PostProcessingTracker postProcessingTracker = mKpiPostProcessingTrackerFile.getPostProcessingTracker();
        // The result starts as a rebuilt copy of the current tracker, so input that fails
        // isNotEmpty leaves the stored GPS part as it was; a Gps with gps_lat set and gps_lon null
        // returns the tracker unchanged.
        PostProcessingTracker result = postProcessingTracker.newBuilder()
                .build();
        if(isNotEmpty(gpsKpi)) {
            // Only the gps field of the existing Kpi is replaced; every other KPI part is carried
            // over.
            Kpi mandatoryKpi = postProcessingTracker.kpi.newBuilder()
                    .gps(gpsKpi).build();
            result = postProcessingTracker
                    .newBuilder()
                    .setKpi(mandatoryKpi)
                    .build();
        }

        LogHelper.verbose(TAG,"Will return post processing tracker :" + result);

        return result;
    }

    /**
     * Latitude and longitude must both be set, the same pair the configuration requires before it
     * schedules this processor.
     */
    private boolean isNotEmpty(@NonNull Gps gpsKpi) {
        return gpsKpi.gps_lat != null && gpsKpi.gps_lon != null;
    }

    /**
     * A non-static inner class, so call() can reach the outer processor's update, tracker file and
     * configuration.
     */
    public class GeocodingCallableTask implements Callable<KpiPostProcessorResult>{

        /**
         * Passed as the address limit to reverseGeocode, so at most one result is asked for.
         */
        private static final int MAX_ADDRESSES = 1;
        private static final String TAG = "V3D-KPI-POSTPROCESSING";
        private final GeocodingService mReverseGeocoder;
        private final EQGpsKpiPart mGpsKpiPart;

        public GeocodingCallableTask(GeocodingService reverseGeocoderService, @Nullable EQGpsKpiPart gpsKpiPart) {
            mReverseGeocoder = reverseGeocoderService;
            mGpsKpiPart = gpsKpiPart;
        }

        @Override
        public KpiPostProcessorResult call() throws Exception {

            // The worker thread is renamed with its own id so log lines from this task can be told
            // apart.
            Thread.currentThread().setName("reversegeocoding_post_processor_thread_" + Thread.currentThread().getId());

            LogHelper.verbose(TAG,"ReverseGeocoding post process task will execute, try to reverse geocode Gps info : " + mGpsKpiPart);

            // Starting from an empty part means update is still called when no GPS part was given,
            // with whatever the adapter makes of an empty part.
            EQGpsKpiPart reverseGeocodedKpisPart = new EQGpsKpiPart();

            if(mGpsKpiPart != null) {
                reverseGeocodedKpisPart = mReverseGeocoder.reverseGeocode(mGpsKpiPart, MAX_ADDRESSES);
            }

            update(new GpsPojoAdapter().generateProtocolBufferFromKpi(reverseGeocodedKpisPart));
            LogHelper.verbose(TAG,"Updated kpi : " + mKpiPostProcessingTrackerFile.getPostProcessingTracker().kpi);

            // The result points back to the same tracker file, this outer processor instance and
            // its configuration.
            return new KpiPostProcessorResult(mKpiPostProcessingTrackerFile,ReverseGeocodingPostProcessor.this,mConfiguration);
        }
    }
}
