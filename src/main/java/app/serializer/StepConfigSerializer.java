/*
 * Maps scenario step configurations to their per-type StepSerializer in two directions: by the
 * step object's class for writing, and by the integer step_type in a step's JSON for reading. Both
 * lookups cover twelve step kinds. A new kind must be added to each: its class in getSerializerFor
 * and its number in deserialize. Both return null when nothing matches, and SsmScenarioSerializer
 * then skips the step or rejects the scenario.
 */
package app.serializer;

import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.CoverageStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.FtpStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.HttpStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.MailStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.PauseStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.PingStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ScoringStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ShooterStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.SmsStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.VideoStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.VoiceStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.WebStepConfig;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogHelper;
import scenario.CoverageStepSerializer;
import scenario.MailStepSerializer;
import scenario.PauseStepSerializer;
import scenario.PingStepSerializer;
import scenario.SmsStepSerializer;
import scenario.StepSerializer;
import scenario.VideoStepSerializer;
import scenario.VoiceStepSerializer;
import scenario.WebStepSerializer;
import scoring.serialization.ScoringStepSerializer;
import ssm.ShooterStepSerializer;
import ssm.serializer.FtpStepConfigSerializer;
import step.http.HttpStepConfigSerializer;

public class StepConfigSerializer {

    public static final String TAG = "SsmStepEntitySerializer";

    /**
     * deserialize reads this key to pick the serializer, so a step's JSON must carry it for that
     * step to be readable.
     */
    private static final String TYPE = "step_type";

    /**
     * The instanceof checks run top to bottom and the first match wins, so a subclass placed below
     * its parent class would never be reached. A null step matches none and gives null.
     */
    public StepSerializer getSerializerFor(StepConfig step) {

        if (step instanceof CoverageStepConfig) {
            return new CoverageStepSerializer();
        } else if(step instanceof HttpStepConfig) {
            return new HttpStepConfigSerializer();
        } else if (step instanceof FtpStepConfig) {
            return new FtpStepConfigSerializer();
        } else if (step instanceof  PauseStepConfig) {
            return new PauseStepSerializer();
        } else if (step instanceof ShooterStepConfig) {
            return new ShooterStepSerializer();
        } else if (step instanceof ScoringStepConfig) {
            return new ScoringStepSerializer();
        } else if (step instanceof  WebStepConfig) {
            return new WebStepSerializer();
        } else if (step instanceof VideoStepConfig) {
            return new VideoStepSerializer();
        } else if (step instanceof VoiceStepConfig) {
            return new VoiceStepSerializer();
        } else if (step instanceof SmsStepConfig) {
            return new SmsStepSerializer();
        } else if (step instanceof PingStepConfig) {
            return new PingStepSerializer();
        } else if (step instanceof MailStepConfig) {
            return new MailStepSerializer();
        }

        return null;
    }


    public StepSerializer deserialize(String entry) {

        try {

            JSONObject jsonObject = new JSONObject(entry);
            // getInt throws when step_type is missing or not a number; the exception is logged and
            // null is returned.
            int type = jsonObject.getInt(TYPE);

            // Number to serializer: 1 coverage, 2 HTTP, 3 FTP, 4 mail, 6 shooter, 7 scoring, 8
            // ping, 9 SMS, 10 video, 11 voice, 12 web, 13 pause. 5 and any other value fall
            // through to null.
            switch (type) {

                case 1:
                    return new CoverageStepSerializer();
                case 2:
                    return new HttpStepConfigSerializer();
                case 3:
                    return new FtpStepConfigSerializer();
                case 13:
                    return new PauseStepSerializer();
                case 6:
                    return new ShooterStepSerializer();
                case 7:
                    return new ScoringStepSerializer();
                case 12:
                    return new WebStepSerializer();
                case 10:
                    return new VideoStepSerializer();
                case 11:
                    return new VoiceStepSerializer();
                case 9:
                    return new SmsStepSerializer();
                case 8:
                    return new PingStepSerializer();
                case 4:
                    return new MailStepSerializer();
            }

        } catch (JSONException e) {
            LogHelper.warn(TAG, e.getMessage());
        }

        return null;
    }

}
