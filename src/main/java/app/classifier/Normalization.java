package app.classifier;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.gps2.GpsFeatures;

/**
 * Standardizes the GPS features: each feature listed in the configuration becomes
 * (value - mean) / std. Configuration: {"mean": {name: value}, "std": {name: value}}.
 */
public class Normalization {

    public final HashMap<String, Double> means = new HashMap<>();
    public final HashMap<String, Double> deviations = new HashMap<>();

    public Normalization(JSONObject config) throws JSONException {
        JSONObject mean = config.getJSONObject("mean");
        JSONObject std = config.getJSONObject("std");
        Iterator<String> keys = mean.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            means.put(key, mean.getDouble(key));
            deviations.put(key, std.optDouble(key, 1.0));
        }
    }

    /**
     * Normalizes the features in place and returns them; features without statistics are kept.
     */
    public GpsFeatures normalize(GpsFeatures features) {
        for (String key : means.keySet()) {
            Double value = features.getFeature(key);
            if (value != null) {
                double deviation = deviations.get(key);
                features.putFeature(key, deviation != 0 ? (value - means.get(key)) / deviation : 0.0);
            }
        }
        return features;
    }
}
