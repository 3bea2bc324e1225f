package app.questionnaire;

import com.v3d.zalveren.external.EQService;

/**
 * The event questionnaire service, as named to the survey manager when it asks for a survey.
 */
public final class EldaTixService {

    private EldaTixService() {
    }

    /**
     * @return the name under which event questionnaire surveys are requested and stored
     */
    public static String loadConfigName() {
        return EQService.EVENT_QUESTIONNAIRE.name();
    }
}
