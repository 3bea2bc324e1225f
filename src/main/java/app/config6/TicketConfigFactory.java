package app.config6;

import com.v3d.android.library.ticket.configuration.Answer;
import com.v3d.android.library.ticket.configuration.Custom;
import com.v3d.android.library.ticket.configuration.Question;
import com.v3d.android.library.ticket.configuration.Questionnaire;
import com.v3d.android.library.ticket.configuration.TicketConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.Configuration;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.SurveyTest;
import com.v3d.zalveren.internal.configuration.server.model.Ticket;
import com.v3d.zalveren.internal.configuration.server.model.ticket.Customs;
import com.v3d.zalveren.internal.configuration.server.model.ticket.TicketParams;
import com.v3d.zalveren.internal.utils.safemode.SafeModeState;

import java.util.ArrayList;
import java.util.List;

import app.consent.ConsentSettings;
import app.kpi.filter.KpiProviderFilter;
import cellinfo.CellGroup;
import cellinfo.CellInfo2;
import cellinfo.CellSnapshot;
import config2.TicketSettings;
import vallelix.config.state.MeasurementMap;
import license.License;

/**
 * Builds the ticket configuration from the server configuration, gated by consent, safe mode and
 * the KPI filter, and stamps it with the license DQA id.
 */
public class TicketConfigFactory extends StepConfigBuilder {

    public final License license;

    public TicketConfigFactory(ServerConfiguration serverConfiguration, ConsentSettings deviceState, License license) {
        super(serverConfiguration, deviceState);
        this.license = license;
    }
    public final Question buildQuestion(CellGroup group, CellSnapshot snapshot) {

        return new Question(group.getId(), group.getName(), buildAnswers(group.getCells(), snapshot));
    }



    /**
     * Returns null when the sample is absent from the retention state or its top level has no
     * group, so callers get no questionnaire rather than an empty one.
     */
    public final Questionnaire createLevelsQuestionnaire(int idSample, MeasurementMap retentionState, List<Custom> customInts, List<Custom> customDoubles, List<Custom> customStrings) {

        CellSnapshot snapshot = retentionState.getSample(idSample);
        if (snapshot == null) return null;

        // The snapshot's own level id selects the root question; nested questions are reached
        // through each answer's LAC.
        Question question = findQuestion(snapshot.getLevel(), snapshot);
        if (question == null) return null;

        return new Questionnaire(snapshot.getId(), question, customInts, customDoubles, customStrings);
    }


    public TicketConfiguration createTicketConfiguration(final KpiProviderFilter filter, SafeModeState safeModeByModule, MeasurementMap retentionState) {

        // Tickets are produced only with a server configuration present and safe mode disabled;
        // any other safe-mode state yields null.
        if ((configuration != null)
                && (safeModeByModule.equals(SafeModeState.DISABLED)))


        {
            final Ticket ticketConfiguration = configuration.getConfiguration().getTicket();
            SurveyTest questionnaire = ticketConfiguration.getSurveyTest();

            // Any one of these vetoes the ticket: disabled ticket config, no survey, reporting
            // consent off, or a filter that rejects "ticket_manager". A null filter allows it.
            if ((!ticketConfiguration.isEnable()) || (questionnaire == null) || !deviceState.isReportDataEnabled() || ((filter != null) && !(filter.isManagerAllowed("ticket_manager"))))
            {
                return null;
            }

            Customs customs = ticketConfiguration.getCustoms();
            // The survey id is used as the sample id to look up in the retention state.
            Questionnaire questionInfo = createLevelsQuestionnaire(questionnaire.getId(), retentionState, customs.getCustomInts(), customs.getCustomDoubles(), customs.getCustomStrings());
            if (questionInfo == null) {
                return null;
            }

            TicketParams ticketParams = ticketConfiguration.getTicketParams();
            return new TicketConfiguration(questionInfo, ticketParams.isTwoways(), ticketParams.isShowstatus(),
                    ticketParams.getPurge(), getGpsConfig(ticketConfiguration.getGps()), configuration.getConfiguration().getCampaignid(),
                    license.getDqaId());
        }

        return null;
    }

    /**
     * One answer per cell, in list order; an empty cell list gives an empty answer list, not null.
     */
    public final List<Answer> buildAnswers(List<CellInfo2> cellInfos, CellSnapshot snapshot) {
        List<Answer> answers = new ArrayList<>();

        for (CellInfo2 cellInfo : cellInfos) {

            // A null operator becomes an empty string, so Answer never receives null here.
            String operator = (cellInfo.getOperator() != null) ? cellInfo.getOperator() : "";

            // Each answer may carry a follow-up question keyed by the cell's LAC, or null when the
            // snapshot has no entry for it. A snapshot whose groups refer back to each other would
            // recurse without end.
            answers.add(new Answer(cellInfo.getCellId(), cellInfo.getPlmn(), cellInfo.isPrimary(), operator, findQuestion(cellInfo.getLac(), snapshot)));
        }
        return answers;
    }

    public final Question findQuestion(int id, CellSnapshot snapshot) {
        CellGroup group = snapshot.getEntry(id);
        if (group != null) return buildQuestion(group, snapshot);
        return null;
    }

    public TicketSettings createTicketResult(KpiProviderFilter filter, SafeModeState safeModeByModule, MeasurementMap retentionState) {

        TicketConfiguration ticketConfiguration = createTicketConfiguration(filter, safeModeByModule, retentionState);
        // The configuration check repeats the one inside createTicketConfiguration, which already
        // returned null when it was missing.
        if ((ticketConfiguration == null) || (configuration == null))
            return null;

        Configuration cfg = this.configuration.getConfiguration();
        return new TicketSettings(ticketConfiguration, cfg.getInterval(), deviceState.isWiFiModeEnabled(), cfg.getDataCollect().getRoamingMode());

    }
}
