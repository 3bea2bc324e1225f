/*
 * Declares scenario control and survey access, where every method except getAllScenarioDetails is
 * keyed by an int scenario id. Running, aborting and checking a scenario also take an
 * EQServiceMode, and running takes a ScenarioListener callback.
 */
package app.agent2;

import android.os.Bundle;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.onclick.enums.EQOnClickSurveyMode;
import com.v3d.zalveren.external.manager.survey.EQSurvey;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.script.model.ScriptIdentifier;

import java.util.ArrayList;

import scenariostep.ScenarioListener;

public interface SurveyService extends ServiceBase {

    boolean abortScenario(int eqScenarioId, EQServiceMode mode);

    int getGpsAccuracy(int eqScenarioId);

    EQSurvey getSurvey(int eqScenarioId);

    boolean isRunning(int eqScenarioId, EQServiceMode mode);

    boolean isGpsEnabled(int eqScenarioId);

    void prepareScenario(int eqScenarioId, EQServiceMode mode, Bundle bundle);

    /**
     * Declared to throw EQFunctionalException, so callers must handle a checked failure when
     * starting a scenario.
     */
    void runScenario(int eqScenarioId, EQServiceMode mode, ScenarioListener scenarioCallback) throws EQFunctionalException;

    EQOnClickSurveyMode getOnClickSurveyMode(int eqScenarioId);

    void registerKpi(int eqScenarioId, EQKpiInterface kpi);

    ScriptIdentifier getScenarioDetails(int eqScenarioId);

    void setSurvey(int eqScenarioId, EQSurvey eqSurvey);

    /**
     * The only query not keyed by a scenario id. It returns the details as an ArrayList of
     * ScriptIdentifier.
     */
    ArrayList<ScriptIdentifier> getAllScenarioDetails();
}
