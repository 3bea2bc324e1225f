package com.orange.care.app.business.experiment;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Mode d'emploi :
 * - Definir un ID de Scenario
 * - Appeler {@link #getVersion(String)} pour obtenir la version appropriée
 * - Creer les variations d'APK en remplaçant la funtion {@link #getVersion(String)}
 */
public class ABTesting {

    //ID Versioning APK
    public enum Scenario {
        MESSAGING("Messaging"),
        AIGUILLEUR("Aiguilleur"),
        ;

        public final String id;
        Scenario(String id) {
            this.id = id;
        }
    }
    
    /* Version suffix for a scenario; none by default */
    public static String getVersion(String scenarioId) {
        return null;
    }

    /* Generic version building */
    public static HashMap<String, String> buildVersionParams(Scenario scenario) {
        HashMap params = new HashMap();

        String version = getVersion(scenario.id);
        if (!TextUtils.isEmpty(version)) {
            params.put("numero_version", scenario.id + version);
        }

        return params;
    }
}
