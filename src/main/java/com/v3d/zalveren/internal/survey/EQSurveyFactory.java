package com.v3d.zalveren.internal.survey;

import android.content.Intent;

import com.v3d.zalveren.internal.kernel.KernelMode;

import kernel.KernelManager;

import java.io.Serializable;

public class EQSurveyFactory implements Serializable {


    /**
     * Returns null when the intent, its extras or the "survey_infos" extra is missing; callers
     * must handle a null result.
     */
    public static EQSurveyInfo getSurveyInfoFromIntent(Intent aIntent){

        EQSurveyInfo lInfo = null;

        //control Intent
        if ((aIntent != null) && (aIntent.getExtras() != null)){
            //control if SurveyInfo is included in Intent
            if (aIntent.getExtras().get(("survey_infos")) != null) {

              // The cast fails with ClassCastException if the "survey_infos" extra holds something
              // other than an EQSurveyInfo.
              lInfo = (EQSurveyInfo) aIntent.getExtras().get("survey_infos");
            }
        }
        return lInfo;
    }

    /**
     * Method to obtain survey SLM broadcast name
     * @return Broadcastname
     */
    public static String getSurveySlmBroadcastName(){
        // The action name is prefixed with the package name, so each host app sends and receives
        // its own survey broadcast.
        return KernelManager.getInstance().getKernel(KernelMode.FULL).getPackageName()+".BROADCAST_SURVEY_SLM";
    }

}
