package app.classifier;

import com.v3d.zalveren.internal.provider.impl.classifier.EQPrediction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.gps2.GpsFeatures;

/**
 * Linear SVM: the decision value coefficients . inputs + intercept is positive for outdoor, and
 * is turned into a probability with Platt scaling 1 / (1 + exp(probA * d + probB)).
 * Configuration: {"inputs": [names], "coefficients": [values], "intercept": value,
 * "prob_a": value, "prob_b": value}.
 */
public class SvmClassifier implements Predictor {

    public final List<String> inputs;
    public final double[] coefficients;
    public final double intercept;
    public final double probA;
    public final double probB;

    public SvmClassifier(JSONObject config) throws JSONException {
        inputs = LogisticClassifier.readNames(config.getJSONArray("inputs"));
        coefficients = LogisticClassifier.readValues(config.getJSONArray("coefficients"));
        intercept = config.optDouble("intercept", 0.0);
        probA = config.optDouble("prob_a", -1.0);
        probB = config.optDouble("prob_b", 0.0);
        if (coefficients.length != inputs.size()) {
            throw new JSONException("coefficients and inputs differ in size");
        }
    }

    @Override
    public EQPrediction predict(GpsFeatures featuresVector) {
        double decision = LogisticClassifier.dot(coefficients, featuresVector.valuesFor(inputs)) + intercept;
        double outdoor = 1.0 / (1.0 + Math.exp(probA * decision + probB));
        return new EQPrediction(new double[]{outdoor, 1 - outdoor});
    }
}
