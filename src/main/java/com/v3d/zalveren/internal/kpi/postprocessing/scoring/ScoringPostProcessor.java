package com.v3d.zalveren.internal.kpi.postprocessing.scoring;

import anonymous.AnonymousConfig;

import androidx.annotation.NonNull;

import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessor;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorCallback;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorResult;
import com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts.ShooterPartPojoAdapter;
import com.v3d.zalveren.internal.scenario.step.shooter.results.ShooterResultClient;
import com.v3d.postprocessingkpi.proto.model.MScoreConfiguration;
import com.v3d.postprocessingkpi.proto.model.PostProcessingTracker;

import app.kpi2.ProtocolResultParser;
import app.kpi2.RcaComputer;
import app.kpi2.ShooterKpiBuilder;
import app.log.LogHelper;
import app.scoring.ResultProcessor;
import app.scoring.ShooterConfig;
import app.scoring.ShooterEvviLin;
import app.serializer.MScoreStepSerializer;
import shooter.termination.ResultTerminationMapper;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Mscore;
import fr.v3d.model.proto.Shooter;

import java.util.concurrent.Callable;

/**
 * Runs the MScore scoring step for the KPI in a tracker file and stores the resulting shooter part
 * back into its Mscore.
 */
class ScoringPostProcessor extends KpiPostProcessor<MSCoreKpiPostProcessorConfiguration,Mscore> {

    private String TAG = "V3D-KPI-POSTPROCESSING";

    private KpiPostProcessingFileUtils mKpiPostProcessingFileUtils;
    /**
     * Handed to ShooterKpiBuilder when the task builds the shooter KPI.
     */
    private AnonymousConfig mKpiAnonymousFilter;

    /**
     * Sets only the base state; the public constructor delegates here and then fills the two extra
     * fields.
     */
    private ScoringPostProcessor(KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile, MSCoreKpiPostProcessorConfiguration configuration, KpiPostProcessorCallback callback) {
        super(kpiPostProcessingTrackerFile,configuration,callback);
    }

    @NonNull
    @Override
    public PostProcessingTracker internalUpdate(@NonNull Mscore mscoreKpi) {
        LogHelper.verbose(TAG,"updateInternal() with mscore infos : " + mscoreKpi);
        final PostProcessingTracker postProcessingTracker = mKpiPostProcessingTrackerFile.getPostProcessingTracker();
        // Only the mscore field is replaced, other KPI parts are kept, and there is no emptiness
        // check, so the given Mscore is always written; the tracker's kpi must be non-null here.
        Kpi mandatoryKpi = postProcessingTracker.kpi.newBuilder()
                .mscore(mscoreKpi).build();
        PostProcessingTracker result = postProcessingTracker.newBuilder()
                .setKpi(mandatoryKpi)
                .build();

        LogHelper.verbose(TAG,"Will return post processing tracker :" + result);
        return result;
    }

    public ScoringPostProcessor(KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile, MSCoreKpiPostProcessorConfiguration configuration, KpiPostProcessorCallback callback,
                                   KpiPostProcessingFileUtils kpiPostProcessingFileUtils, AnonymousConfig kpiAnonymousFilter) {
        this(kpiPostProcessingTrackerFile, configuration, callback);
        mKpiPostProcessingFileUtils =  kpiPostProcessingFileUtils;
        mKpiAnonymousFilter = kpiAnonymousFilter;
    }

	@NonNull
	@Override
	public Callable<KpiPostProcessorResult> getCallable() {
		// Each call returns a fresh task that shares this processor's tracker file, configuration
		// and anonymous config.
		return new ScoringPostProcessorTask();
	}

	public class ScoringPostProcessorTask implements Callable<KpiPostProcessorResult> {

		@NonNull
		@Override
		public KpiPostProcessorResult call() throws Exception {
			// The thread name carries its id so concurrent scoring runs can be told apart in logs.
			Thread.currentThread().setName("Scoring_post_processor_thread_" + Thread.currentThread().getId());

			LogHelper.verbose(TAG,"Scoring task will execute");

			// The step configuration comes from the tracker file's own mscore_configuration, not
			// from mConfiguration; its mscore_step_config must be set.
			final MScoreConfiguration mscoreConfiguration = mKpiPostProcessingTrackerFile.getPostProcessingTracker().mscore_configuration;
			// The one deserialized ShooterConfig drives the RcaComputer, the ResultProcessor and
			// the ShooterKpiBuilder, so all three use the same step settings.
			ShooterConfig config = new MScoreStepSerializer().deserialize(mscoreConfiguration.mscore_step_config.value);			final RcaComputer rcaComputer = new RcaComputer(config);

            ResultProcessor resultProcessor = new ResultProcessor(rcaComputer,config);

			//Update Mscore kpi
			final Kpi kpi = mKpiPostProcessingTrackerFile.getPostProcessingTracker().kpi;
			// A tracker without a KPI or without an mscore part skips scoring instead of failing.
			final Mscore mscoreKpi = kpi != null ? kpi.mscore : null;
			if(mscoreKpi != null) {
				// The result fetch uses the timeout from the configuration, which is 10000 ms when
				// the configuration leaves it unset.
				final ShooterEvviLin shooterEvviLin = resultProcessor.fetchMScoreResult(((MSCoreKpiPostProcessorConfiguration)mConfiguration).getTimeOutMillis(),
                        new ShooterResultClient(),
                        new ShooterKpiBuilder(config, mKpiAnonymousFilter, mscoreConfiguration.gps_enabled.value),
                        new ProtocolResultParser(),
                        mscoreConfiguration.url,
                        mscoreConfiguration,
                        mscoreKpi,
                        new ResultTerminationMapper());

                final ShooterPartPojoAdapter shooterKpipartPojoAdapter = new ShooterPartPojoAdapter();
                // The fetched shooter replaces the old shooter wholesale, while the other Mscore
                // fields are carried over by newBuilder.
                final Shooter shooter = shooterKpipartPojoAdapter.generateProtocolBufferFromKpi(shooterEvviLin.getKpiPart());
                update(mscoreKpi.newBuilder().shooter(shooter).build());
			}else{
				// In this branch update is never called, yet a result is still returned below.
				LogHelper.verbose(TAG,"Failed to get mscore kpi from Post processing tracker file");
			}

            // kpi was read before update ran, so this logs the KPI as it stood before scoring, not
            // the updated one.
            LogHelper.verbose(TAG,"Updated MScore kpi : " + kpi);
			// The result refers back to the same tracker file, this outer processor and its
			// configuration.
			return new KpiPostProcessorResult(mKpiPostProcessingTrackerFile,ScoringPostProcessor.this,mConfiguration);
		}
	}
}
