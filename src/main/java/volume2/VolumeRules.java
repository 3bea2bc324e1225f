package volume2;

import com.v3d.zalveren.external.manager.result.data.light.EQApplicationVolumeDataLight;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.cube.Aggregates;
import app.cube.Column;
import app.cube.CubeRecord;
import app.cube.Metric;
import app.log.LogHelper;

/**
 * <p> Contains rules to feed a Volume cube</p>
 */
public final class VolumeRules {

    /**
     * Metric : Upload volume
     */
    public static final Metric<Long> uploadRule = new Metric<Long>("UP_VOLUME",
            Aggregates.plusLong, 0L) {

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("PMD.NPathComplexity")
        @Override
        public List<Long> getRows(CubeRecord eqLightData) {
            // The cast assumes this metric only receives volume records; any other CubeRecord type
            // throws ClassCastException.
            EQApplicationVolumeDataLight data = (EQApplicationVolumeDataLight) eqLightData;

            // Skip events carrying an aggregated package name
            if (data.getPackageName().endsWith(".*")) {
                LogHelper.debug("CubeHelper",
                        String.format(Locale.US, "[%s] Ignoring %s event due to %s aggregated package name. %s",
                                getColumnName(), data.getClass().getSimpleName(), data.getPackageName(), data));
                // Returning null instead of an empty list marks the record as skipped.
                return null;
            }

            List<Long> values = new ArrayList<>();

            //Create an entry for every target column date
            Map<Date, Long> dates = Column.splitIntoBuckets(new Date(data.getDate()), data.getDuration(), 5);

            long mobilePlusValue = 0L;
            long roamingPlusValue = 0L;
            long wifiPlusValue = 0L;
            // Account UL volume in the target related source column
            if (data.getGeneration() == EQNetworkGeneration.WIFI) {
                wifiPlusValue = data.getUploadVolume();
            } else if (data.isRoaming()) {
                roamingPlusValue = data.getUploadVolume();
            } else {
                mobilePlusValue = data.getUploadVolume();
            }
            // One mobile, roaming and wifi value per date bucket: the share of the volume that the
            // bucket's part of the duration holds
            long elapsed = 0L;
            for (long part : dates.values()) {
                values.add(share(mobilePlusValue, elapsed, part, data.getDuration()));
                values.add(share(roamingPlusValue, elapsed, part, data.getDuration()));
                values.add(share(wifiPlusValue, elapsed, part, data.getDuration()));
                elapsed += part;
            }
            return values;
        }
    };


    /**
     * Metric : Download volume
     */
    public static final Metric<Long> downloadRule = new Metric<Long>("DOWN_VOLUME",
            Aggregates.plusLong, 0L) {

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("PMD.NPathComplexity")
        @Override
        public List<Long> getRows(CubeRecord eqLightData) {
            // The cast assumes a volume record, as in the upload rule.
            EQApplicationVolumeDataLight data = (EQApplicationVolumeDataLight) eqLightData;

            // Skip events carrying an aggregated package name
            if (data.getPackageName().endsWith(".*")) {
                LogHelper.debug("CubeHelper",
                        String.format(Locale.US, "[%s] Ignoring %s event due to %s aggregated package name. %s",
                                getColumnName(), data.getClass().getSimpleName(), data.getPackageName(), data));
                return null;
            }

            List<Long> values = new ArrayList<>();

            //Create an entry for every target column date
            Map<Date, Long> dates = Column.splitIntoBuckets(new Date(data.getDate()), data.getDuration(), 5);

            long mobilePlusValue = 0L;
            long roamingPlusValue = 0L;
            long wifiPlusValue = 0L;

            // Account DL volume in the target related source column
            if (data.getGeneration() == EQNetworkGeneration.WIFI) {
                wifiPlusValue = data.getDownloadVolume();
            } else if (data.isRoaming()) {
                roamingPlusValue = data.getDownloadVolume();
            } else {
                mobilePlusValue = data.getDownloadVolume();
            }

            // One mobile, roaming and wifi value per date bucket: the share of the volume that the
            // bucket's part of the duration holds
            long elapsed = 0L;
            for (long part : dates.values()) {
                values.add(share(mobilePlusValue, elapsed, part, data.getDuration()));
                values.add(share(roamingPlusValue, elapsed, part, data.getDuration()));
                values.add(share(wifiPlusValue, elapsed, part, data.getDuration()));
                elapsed += part;
            }
            return values;
        }
    };

    /**
     * Share of a volume that falls in a bucket, from the part of the duration elapsed before it and
     * the part it holds; the shares of all buckets add up to the volume. A record without duration
     * keeps its whole volume in its one bucket.
     */
    static long share(long volume, long elapsed, long part, long duration) {
        return duration <= 0 ? volume : Math.round((double) volume * (elapsed + part) / duration)
                - Math.round((double) volume * elapsed / duration);
    }

}
