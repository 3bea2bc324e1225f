package com.v3d.zalveren.internal.provider.impl.classifier;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.Location;

import com.v3d.zalveren.internal.provider.impl.classifier.exception.EQMalformedAssetsException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.classifier.Predictor;
import app.classifier.LogisticClassifier;
import app.classifier.Normalization;
import app.classifier.SvmClassifier;

import app.gps2.GpsFeatures;

/**
 * Provides indoor / outdoor prediction from an ensemble of classifiers
 */

public class EnsembleClassifier implements Predictor {

    /**
     * Keys for easy access to each classifier
     */
    public static final Short KEY_LOGISTIC = 0;
    /**
     * Short keys are boxed here, so map lookups must also use Short values; an Integer key would
     * not match.
     */
    public static final Short KEY_SVM      = 1;
    public static final Short KEY_SNR      = 2;

    /**
     * Singleton instance
      */
    public static EnsembleClassifier instance = null;

    /**
     * Json configuration
     */
    public static JSONObject          config = null;

    /**
     * The entire set of classifiers involved
     */
    public HashMap<Short, Predictor>    classifiers     = new HashMap<Short, Predictor>();

    /**
     * The ensemble classifier normalizer
     */
    public Normalization normalizer = null;

    /**
     * @return the unique instance
     */
    public static EnsembleClassifier getInstance() {
        // Lazy creation is not synchronized, so concurrent first calls can build two instances.
        if(instance == null) {
            instance = new EnsembleClassifier();
        }
        return instance;
    }

    /**
    * Instance default constructor
    */
    public EnsembleClassifier() {
    }

    /**
    * Read a Json raw resource and return its content
    * @param context the context giving access to the resources
    * @param assetFile the raw resource id
    * @return the parsed Json object
    */
    public static JSONObject readJsonResource(Context context, final int assetFile)
            throws JSONException, IOException {
        InputStream assetStream = context.getResources().openRawResource(assetFile);
        // available() is used as the full resource size and only one read is made, so a short read
        // leaves trailing zero bytes in the JSON text.
        byte[]      buffer      = new byte[assetStream.available()];
        assetStream.read(buffer);
        assetStream.close();
        String json = new String(buffer, "UTF-8");
        return new JSONObject(json);
    }

    /**
     * Get the prediction for the given feature vector
     * @param featuresVector the normalized features
     * @return the ensemble prediction
     */
    @Override
    public EQPrediction predict(GpsFeatures featuresVector) {
        // With an empty classifier map, before loadAssets, both sums stay 0 and the result is
        // INDOOR with probability 0.
        int    indoorCount  = 0, outdoorCount = 0;
        double indoorProba  = 0, outdoorProba = 0;
        double worstProba   = 1;

        // Compute the votes
        for(Short classifierKey : classifiers.keySet()) {
            Predictor   classifier  = classifiers.get(classifierKey);
            EQPrediction prediction = classifier.predict(featuresVector);
            if(prediction.getLabel() == EQPrediction.Label.INDOOR) {
                indoorCount++;
                indoorProba += prediction.getProbability();
            } else {
                outdoorCount++;
                outdoorProba += prediction.getProbability();
            }
            if(prediction.getProbability() < worstProba) {
                worstProba = prediction.getProbability();
            }
        }

        // Drop the worst vote when more than two classifiers agree
        if(outdoorCount > 2) {
            // Only three classifiers are loaded, so this fires only on a unanimous vote. Then
            // worstProba belongs to one of that side's votes, and removing it leaves two votes,
            // which matches the divide by two.
            outdoorProba -= worstProba;
        }
        if(indoorCount > 2) {
            indoorProba -= worstProba;
        }
        // Dividing by two gives an average only when two votes remain. A 2 to 1 split uses the
        // pair sum halved for the majority and a single vote halved for the minority; for example,
        // votes of 0.8 and 0.6 for outdoor and 0.9 for indoor give 0.7 outdoor against 0.45
        // indoor.
        double[] probas = new double[]{outdoorProba/2, indoorProba/2};

        return new EQPrediction(probas);
    }


    /**
     * Get the prediction for the given feature vector
     * @param satellites the satellites in view
     * @param locationGPS the location infos
     * @return the ensemble prediction
     */
    public EQPrediction predict(Iterable<GpsSatellite> satellites, Location locationGPS) {
        GpsFeatures features = new GpsFeatures(satellites, locationGPS);
        // normalizer is null until loadAssets succeeds, so calling this earlier throws
        // NullPointerException.
        return predict(normalizer.normalize(features));
    }

    /**
     * Load classifiers assets
     * Must be called before any use of this class
     * @param context the context giving access to the resources
     * @param assetsResource the raw resource id of the Json configuration
     */
    public void loadAssets(Context context, final int assetsResource) throws EQMalformedAssetsException {

        // Loading runs only while the map is empty. If a later classifier fails to parse, the
        // earlier entries stay, and later calls skip loading and never retry it.
        try {
            // Ensure assets are not already loaded
            if (classifiers.isEmpty()) {

                // Load json complete structure
                config = readJsonResource(context, assetsResource);

                // Get the normalizer
                normalizer   = new Normalization(config.getJSONObject("normalization"));
                // Get the classifiers
                classifiers.put(KEY_LOGISTIC, new LogisticClassifier(config.getJSONObject("logistic")));
                // The snr section is also built as a logistic classifier, just under its own key.
                classifiers.put(KEY_SVM, new SvmClassifier(config.getJSONObject("svm")));
                classifiers.put(KEY_SNR, new LogisticClassifier(config.getJSONObject("snr")));
            }

        } catch (JSONException jsonException) {
            // Only the message is kept, so the cause and stack trace of the original exception are
            // lost.
            throw new EQMalformedAssetsException(jsonException.getMessage());
        } catch (IOException ioException) {
            throw new EQMalformedAssetsException(ioException.getMessage());
        }
    }

}
