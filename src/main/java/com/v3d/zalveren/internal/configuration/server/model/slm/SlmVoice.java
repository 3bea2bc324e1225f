/*
 * Extends the shared Slm settings with voice parameters read from the voiceparams JSON key.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.Voiceparams;

//  ---------------- Voice SLM ---------------------------
public class SlmVoice extends Slm {

    /**
     * Created up front, so getVoiceparams returns a default object when the key is absent.
     */
    @Expose
    @SerializedName("voiceparams")
    private Voiceparams voiceparams = new Voiceparams();

    /**
     * @return the voiceparams
     */
    public Voiceparams getVoiceparams() {
        return voiceparams;
    }

}
