/*
 * Top-level voice settings built from two nested objects. The status-calculation part starts as a
 * fresh StatusCalculation, so its defaults apply when its key is missing. mVoiceObservation has no
 * initializer and stays null in that case, so callers of getVoiceObservation must handle null.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm.voice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Voiceparams {

    @SerializedName("statuscalculation")
    @Expose
    private StatusCalculation mStatusCalculation = new StatusCalculation();


    @SerializedName("voiceobservation")
    @Expose
    private VoiceObservation mVoiceObservation;


    public StatusCalculation getStatusCalculation() {
        return mStatusCalculation;
    }

    public VoiceObservation getVoiceObservation() {
        return mVoiceObservation;
    }
}
