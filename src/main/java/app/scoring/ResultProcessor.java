/*
 * Turns test outcomes into a ShooterEvviLin. It sends samples to a result service, parses the
 * reply, refines it with RcaComputer.fixCause, and finishes a KPI part with a Termination.
 * computeData handles a live test: it checks the socket termination first, posts results only when
 * that code is 1, and continues on an OK or NO_RESULTS_FOUND reply. fetchMScoreResult rebuilds a
 * KPI part from a stored Mscore protocol buffer and requests the result again from its stored
 * serialized samples. In both methods a null ShooterResult gives termination code 3 and a non-null
 * one gives code 1.
 */
package app.scoring;

import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ShooterPartPojoAdapter;
import com.v3d.zalveren.internal.scenario.step.shooter.results.ResultResponse;
import com.v3d.zalveren.internal.scenario.step.shooter.results.ShooterResultClient;
import com.v3d.zalveren.internal.scenario.step.shooter.socket.ShooterSocketSummary;
import com.v3d.postprocessingkpi.proto.model.MScoreConfiguration;

import fr.v3d.model.proto.Mscore;
import fr.v3d.model.proto.Shooter;

import app.kpi2.ProtocolResultParser;
import app.kpi2.RcaComputer;
import app.kpi2.ShooterKpiBuilder;
import app.kpi2.ShooterResult;
import app.log.LogHelper;
import kpi.export.KpiRecord;
import kpi.export.SampleSerializer;
import shooter.termination.ResultTerminationMapper;
import shooter.termination.SocketTerminationMapper;
import shooter.termination.Termination;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ResultProcessor {
    /**
     * Shared by both methods to refine the parsed result against the raw sample records.
     */
    public final RcaComputer mscoreRequester;

    public ResultProcessor(RcaComputer rcaComputer, ShooterConfig config) {
        mscoreRequester = rcaComputer;
    }

    /**
     * If mScore is null, the result keeps the builder's empty ShooterKpiPart. If
     * scoreConfiguration or its samples is null, the result holds the adapted part without any
     * completion or response.
     */
    public ShooterEvviLin fetchMScoreResult(
            long startupTime,
            ShooterResultClient resultCollector,
            ShooterKpiBuilder kpiBuilder,
            ProtocolResultParser kpiFactory,
            String url,
            MScoreConfiguration scoreConfiguration,
            Mscore mScore,
            ResultTerminationMapper terminationMapper
    ) {
        LogHelper.verbose("V3D-KPI-POSTPROCESSING", "attempt to get MScore Result from url : " + url);
        ShooterEvviLin.Builder evviLinBuilder = ShooterEvviLin.builder();

        if (mScore != null){
            Shooter shooterPart = mScore.shooter;
            ShooterKpiPart kpiPart = new ShooterPartPojoAdapter().generateKpiFromProtocolBuffer(shooterPart);
            // The adapter receives only mScore.shooter, so the score module from the outer message
            // is set on the part separately.
            kpiPart.setScoreModule(ProtocolBufferWrapper.getValue(mScore.mscore_module));
            evviLinBuilder.setKpiPart(kpiPart);
            if (scoreConfiguration != null && scoreConfiguration.samples != null) {
                String serializedSamples = ProtocolBufferWrapper.getValue(scoreConfiguration.samples);
                // The request is sent before the samples are parsed locally, so the response is
                // recorded even when local parsing later fails with termination 5.
                ResultResponse resultResponse = resultCollector.sendRequest(url, serializedSamples, startupTime);
                evviLinBuilder.setResultResponse(resultResponse);
                SampleSerializer serializer = new SampleSerializer();
                SampleSerializer.ParseResult parseResult = serializer.deserialize(serializedSamples);
                LogHelper.verbose("V3D-KPI-POSTPROCESSING", "getResult() response = " + resultResponse.getState());
                if (parseResult.isSuccess()) {
                    ArrayList<KpiRecord> samples = parseResult.getSamples();
                    // Only an OK reply is parsed here. Any other state, including
                    // NO_RESULTS_FOUND, goes to the termination mapper with aborted fixed at
                    // false.
                    if (resultResponse.getState() == ResultResponse.State.OK) {
                        ShooterResult shooterResult = mscoreRequester.fixCause(kpiFactory.parse(resultResponse.getData()), samples);
                        evviLinBuilder.setShooterResult(shooterResult);
                        if (shooterResult == null) {
                            evviLinBuilder.setKpiPart(kpiBuilder.complete(kpiPart, null, new Termination(3, "Data computation failed (unknown content)")));
                        } else {
                            evviLinBuilder.setKpiPart(kpiBuilder.complete(kpiPart, shooterResult, new Termination(1, null)));
                        }
                    } else {
                        evviLinBuilder.setKpiPart(kpiBuilder.complete(kpiPart, null, terminationMapper.computeTermination(false, resultResponse)));
                    }
                } else {
                    LogHelper.warn("V3D-KPI-POSTPROCESSING", "Failed to parse samples for reason : " + parseResult.getError());
                    evviLinBuilder.setKpiPart(kpiBuilder.complete(kpiPart, null, new Termination(5, "Data computation failed failed to parse sample results")));
                }
            }
        }
        return evviLinBuilder.build();
    }


    /**
     * Elapsed time is taken at entry, before any network call, so realTimeDuration excludes the
     * posting time. Samples and the session URL are set on the result before any return, so every
     * path carries them.
     */
    public ShooterEvviLin computeData(
         ShooterSocketSummary summary, ArrayList<KpiRecord> results,
         long startTime,
         long timeout, AtomicBoolean aborted,
         ShooterResultClient resultCollector,
         SocketTerminationMapper statusChecker,
         ShooterKpiBuilder kpiBuilder,
         ProtocolResultParser kpiFactory,
         ScoringSession session,
         ResultTerminationMapper terminationMapper
    ){
        LogHelper.verbose("V3D-KPI-POSTPROCESSING", "computeData()");

        final long realTimeDuration = System.currentTimeMillis() - startTime;
        ShooterEvviLin.Builder evviLinBuilder = ShooterEvviLin.builder();
        SampleSerializer serializer = new SampleSerializer();
        String serializedSamples = serializer.serializeAll(results);
        evviLinBuilder.setSamples(serializedSamples);
        String url = session.getUrl();
        evviLinBuilder.setUrl(url);
        // Any code other than 1 returns at once, without contacting the result service, and the
        // KPI is built with no ShooterResult.
        Termination termination = statusChecker.computeTermination(summary, aborted.get());
        if(termination.getCode() != 1) {
            evviLinBuilder.setKpiPart(kpiBuilder.build(startTime, realTimeDuration, summary, termination, null));
            return evviLinBuilder.build();
        }
        // The raw records are sent here, not the serialized string built above.
        ResultResponse resultResponse = resultCollector.sendScanResults(url, results, timeout);
        evviLinBuilder.setResultResponse(resultResponse);
        // NO_RESULTS_FOUND continues like OK, so its data still goes through the parser. Unlike
        // fetchMScoreResult, the mapper here receives the real abort flag.
        if ((resultResponse.getState() != ResultResponse.State.OK) && (resultResponse.getState() != ResultResponse.State.NO_RESULTS_FOUND)) {
            evviLinBuilder.setKpiPart(kpiBuilder.build(startTime, realTimeDuration, summary, terminationMapper.computeTermination(aborted.get(), resultResponse), null));
            return evviLinBuilder.build();
        }
        ShooterResult shooterResult = mscoreRequester.fixCause(kpiFactory.parse(resultResponse.getData()), results);
        evviLinBuilder.setShooterResult(shooterResult);
        if (shooterResult == null) {
            evviLinBuilder.setKpiPart(kpiBuilder.build(startTime, realTimeDuration, summary, new Termination(3, "Data computation failed (unknown content)"), null));
        } else {
            evviLinBuilder.setKpiPart(kpiBuilder.build(startTime, realTimeDuration, summary, new Termination(1, null), shooterResult));
        }
        return evviLinBuilder.build();
    }

}
