package app.classifier;

import com.v3d.zalveren.internal.provider.impl.classifier.EQPrediction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.gps2.GpsFeatures;

/**
 * Logistic regression: the outdoor probability is sigmoid(coefficients . inputs + intercept).
 * Configuration: {"inputs": [names], "coefficients": [values], "intercept": value}.
 */
public class LogisticClassifier implements Predictor {

    public final List<String> inputs;
    public final double[] coefficients;
    public final double intercept;

    public LogisticClassifier(JSONObject config) throws JSONException {
        inputs = readNames(config.getJSONArray("inputs"));
        coefficients = readValues(config.getJSONArray("coefficients"));
        intercept = config.optDouble("intercept", 0.0);
        if (coefficients.length != inputs.size()) {
            throw new JSONException("coefficients and inputs differ in size");
        }
    }

    @Override
    public EQPrediction predict(GpsFeatures featuresVector) {
        double outdoor = sigmoid(dot(coefficients, featuresVector.valuesFor(inputs)) + intercept);
        return new EQPrediction(new double[]{outdoor, 1 - outdoor});
    }

    public static double sigmoid(double value) {
        return 1.0 / (1.0 + Math.exp(-value));
    }

    public static double dot(double[] a, double[] b) {
        double sum = 0;
        for (int i = 0; i < a.length; i++) {
            sum += a[i] * b[i];
        }
        return sum;
    }

    public static List<String> readNames(JSONArray array) throws JSONException {
        List<String> names = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            names.add(array.getString(i));
        }
        return names;
    }

    public static double[] readValues(JSONArray array) throws JSONException {
        double[] values = new double[array.length()];
        for (int i = 0; i < array.length(); i++) {
            values[i] = array.getDouble(i);
        }
        return values;
    }
}
