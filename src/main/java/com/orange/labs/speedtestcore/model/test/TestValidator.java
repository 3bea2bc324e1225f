package com.orange.labs.speedtestcore.model.test;

import android.content.Context;

import com.orange.labs.mrnetworkcore.itf.MRSystemCapture;

import network.NetworkUtils2;

import app.network3.SpeedTestConfig;

public class TestValidator {

    private boolean mHandover = false;

    private SpeedTestConfig mSpeedTestConfig;

    public TestValidator(SpeedTestConfig speedTestConfig) {
        mSpeedTestConfig = speedTestConfig;
    }

    /**
     * Once a change is seen, mHandover stays true for the rest of this validator's life, even if
     * the network goes back.
     */
    public boolean controlHandOver(Context context, int start_type) {
        if (!this.mHandover) {
            int type = getCurrentNetworkType(context);
            // -1 counts as an unknown type and is never reported as a handover.
            if ((type == -1) || (start_type == type)) {
                return this.mHandover;
            }
            // le type de réseau a changé depuis le début du test
            this.mHandover = true;
            return this.mHandover;
        }
        return this.mHandover;
    }

    /**
     * Permet a l'appelelant de récupérer la valeur de la connexion en cours
     *
     * @param context The context app to get system capture
     * @return la valeur de connection pour être comparer a celle du début du test
     */
    public int getCurrentNetworkType(Context context) {
        MRSystemCapture capture = NetworkUtils2.getSystemCapture(context);
        return capture.getNetwork();
    }

    /**
     * Vérifie si le contenu envoyé est valid (within right range)
     *
     * @param type        network type
     * @param downloadRate the download rate in kb
     * @return true si in range else return false
     */
    public boolean isDataDLValid(int type, float downloadRate, boolean handover) {
        // Without a config no upper bound applies, so any rate passes this check.
        if (mSpeedTestConfig == null) {
            return true;
        } else {
            // The rate is multiplied by 1000 before comparison; for example 50 becomes 50000
            // against getMaxDownloadBytes(). type and handover have no effect.
            return !(downloadRate * 1000 > mSpeedTestConfig.getMaxDownloadBytes());
        }
    }

    public boolean isDataULValid(int type, float uploadRate, boolean handover) {
        if (mSpeedTestConfig == null) {
            return true;
        } else {
            // Same bound logic as the download check, but against getMaxUploadBytes().
            return !(uploadRate * 1000 > mSpeedTestConfig.getMaxUploadBytes());
        }
    }

    private boolean valuesAreValid(TestResult result) {
        return (isDataDLValid(result.getType(), result.getDownloadRate(), result.isHandover()) && isDataULValid(result.getType(), result.getUploadRate(), result.isHandover()));
    }

    /**
     * Détermine si les valeurs sont de nature à ce que le test soit envoyé au backend ou non
     *
     * @return <i>true</i> si le test est valide (valeurs positives et dans les bornes, sinon <i>false</i>)
     */
    public boolean isTestValid(TestResult result) {
        // Each value must be strictly positive before the bounds are checked, so a zero ping or
        // rate rejects the test before valuesAreValid is reached.
        return result != null && result.getPing() > 0 && result.getDownloadRate() > 0 && result.getUploadRate() > 0 && valuesAreValid(result);
    }
}
