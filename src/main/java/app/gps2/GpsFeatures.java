/*
 * Turns one snapshot of satellite status and an optional location fix into a flat map of named
 * numeric features. The constructor does all the work in one pass over the satellites and skips
 * any with an SNR of zero or less. It then fills the public map. valuesFor later reads that map
 * back as an array, in whatever key order the caller gives, and getFeature and putFeature let
 * callers read or add entries afterward.
 */
package app.gps2;

import android.location.GpsSatellite;
import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GpsFeatures {
    /**
     * Public and mutable, so the constructor's keys can be overwritten or extended through
     * putFeature or directly.
     */
    public HashMap<String, Double> features = new HashMap<String, Double>();

    public GpsFeatures(Iterable<GpsSatellite> iterable, Location location) {

        // préparation des arrays
        List<Double> top6snr = new ArrayList<>(6);
        // Holds a count of satellites per elevation band, not an SNR value.
        double[] snrPerElevation = new double[7];
        double[] snrMaxPerElevation = new double[7];
        for(int i=0; i<7; i++) {
            snrPerElevation[i] = 0.0;
            snrMaxPerElevation[i] = 0.0;
        }
        // Kept as a double because it is stored directly in the Double map and multiplied with SNR
        // values.
        double nSatsVisible = 0;

        // traitement des données sat
        for (GpsSatellite s: iterable) {
            // A satellite with an SNR of 0 or below is treated as not visible and affects no
            // feature.
            if (s.getSnr() > 0) {
                nSatsVisible += 1;
                top6snr.add((double) s.getSnr());

                // traitement elevation
                int[] elevBuckets = {5, 10, 20, 30, 40, 50, 90};

                boolean found = false;

                // The bands are upper bounds checked in order, so the first bound above the
                // elevation wins: an elevation of 15 fails 5 and 10 and lands in index 2. An
                // elevation of 90 or more matches no bound and is counted in no band.
                for (int i=0; i<7 && !found; i++) {

                    if  (s.getElevation() < elevBuckets[i]) {
                        snrPerElevation[i] += 1;
                        if (s.getSnr() > snrMaxPerElevation[i]) {
                            snrMaxPerElevation[i] = s.getSnr();
                        }
                        found = true;
                    }
                }
            }
        }

        // Pads with zeros so the six get calls below never go out of range when fewer than six
        // satellites are visible. With more than six, the list keeps them all and only the six
        // largest are read after sorting.
        int nSnrToAdd = 6 - top6snr.size();
        if (nSnrToAdd > 0) {
            for (int i=0; i<nSnrToAdd; i++) {
                top6snr.add(0.0);
            }
        }
        // Descending order puts the strongest SNR at index 0, and the zero padding sinks to the
        // end.
        Collections.sort(top6snr, Collections.reverseOrder());
        // end snr traitement

        double gpsAccuracy = 0;
        double speed = 0;
        // Without a fix, both location features stay 0.
        if (location != null) {
            gpsAccuracy = (double)location.getAccuracy();
            speed = (double)location.getSpeed();
        }

        // ajout feature location
        features.put("gps_accuracy", gpsAccuracy);
        features.put("speed",        speed);

        // ajout des 6 snr max
        features.put("all_snr_0",    top6snr.get(0));
        features.put("all_snr_1",    top6snr.get(1));
        features.put("all_snr_2",    top6snr.get(2));
        features.put("all_snr_3",    top6snr.get(3));
        features.put("all_snr_4",    top6snr.get(4));
        features.put("all_snr_5",    top6snr.get(5));

        // produit snr par nb sat
        features.put("product_n0",   top6snr.get(0) * nSatsVisible);
        features.put("product_n1",   top6snr.get(1) * nSatsVisible);
        features.put("product_n2",   top6snr.get(2) * nSatsVisible);
        features.put("product_n3",   top6snr.get(3) * nSatsVisible);
        features.put("product_n4",   top6snr.get(4) * nSatsVisible);
        features.put("product_n5",   top6snr.get(5) * nSatsVisible);

        // produit des 5 meilleurs snr
        features.put("product_4",    top6snr.get(0) *
                                     top6snr.get(1) *
                                     top6snr.get(2) *
                                     top6snr.get(3) *
                                     top6snr.get(4));

        // ajout feature nombre de sat
        features.put("n_sat_all",    nSatsVisible);

        // ajout nombre sat par excentricité
        features.put("elevation_0_n", snrPerElevation[0]);
        features.put("elevation_1_n", snrPerElevation[1]);
        features.put("elevation_2_n", snrPerElevation[2]);
        features.put("elevation_3_n", snrPerElevation[3]);
        features.put("elevation_4_n", snrPerElevation[4]);
        features.put("elevation_5_n", snrPerElevation[5]);
        features.put("elevation_6_n", snrPerElevation[6]);

        // ajout du best SNR par excentricite
        features.put("elevation_0_max", snrMaxPerElevation[0]);
        features.put("elevation_1_max", snrMaxPerElevation[1]);
        features.put("elevation_2_max", snrMaxPerElevation[2]);
        features.put("elevation_3_max", snrMaxPerElevation[3]);
        features.put("elevation_4_max", snrMaxPerElevation[4]);
        features.put("elevation_5_max", snrMaxPerElevation[5]);
        features.put("elevation_6_max", snrMaxPerElevation[6]);
    }

    /**
     * Builds an array in the order of inputs by looking each name up in the map. A name not in the
     * map gives null, and unboxing it into the double array throws NullPointerException. An empty
     * list gives an empty array.
     */
    public double[] valuesFor(List<String> inputs) {
        double[] inputValues = new double[inputs.size()];
        for (int i=0; i<inputs.size(); i++) {
            inputValues[i] = features.get(inputs.get(i));
        }
        return inputValues;
    }

    public Double getFeature(String key) {
        return this.features.get(key);
    }

    public void putFeature(String key, Double feat) {
       this.features.put(key, feat);
    }
}
