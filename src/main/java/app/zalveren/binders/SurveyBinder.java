/*
 * Accepts a survey from a remote client and submits it to the manager registered as
 * "survey_manager", passing null as the second argument. EQTechnicalException and
 * EQFunctionalException from the submission are both turned into a RemoteException that carries
 * only the message. The client therefore sees that the submission failed but not which kind of
 * failure it was, and a successful submission returns nothing.
 */
package app.zalveren.binders;

import android.os.RemoteException;

import com.v3d.zalveren.external.manager.survey.EQSurvey;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;

import app.agent2.SurveySubmitter;
import app.binder.AbstractProxy;
import app.binder.RemoteExceptionFactory;
import app.kernel.KernelApi;
import app.survey.aidl.SurveyManagerApi;

public class SurveyBinder extends AbstractProxy
{
    public SurveyBinder()
    {
        binder = new SurveyManagerApi.Stub()
        {
            @Override
            public void sendSurvey(EQSurvey survey) throws RemoteException
            {
                try
                {
                    surveyManager().submitSurvey(survey, null);
                }
                catch(EQTechnicalException | EQFunctionalException e)
                {
                    throw RemoteExceptionFactory.createRemoteException(e.getMessage());
                }
            }
        };
    }

    @Override
    public Object createBinder()
    {
        return binder;
    }

    public final SurveySubmitter surveyManager()
    {
        return (SurveySubmitter) KernelApi.getManager("survey_manager");
    }
}
