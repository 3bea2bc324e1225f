package app.classifier;

import com.v3d.zalveren.internal.provider.impl.classifier.EQPrediction;

import app.gps2.GpsFeatures;

/**
 * Predicts indoor or outdoor from the normalized GPS features.
 */
public interface Predictor {

    EQPrediction predict(GpsFeatures featuresVector);
}
