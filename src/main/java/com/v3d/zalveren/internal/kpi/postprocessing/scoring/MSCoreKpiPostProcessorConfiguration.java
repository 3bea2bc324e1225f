/*
 * Configures MScore scoring post-processing for a KPI and decides when it is needed.
 * shouldPostProcessKpi asks for scoring when the mscore or shooter part is missing, or when the
 * shooter's termination status is invalid and the module or computed results are absent. updateKpi
 * marks a KPI as finally failed by writing termination id 5 with the maximum-attempts message, one
 * of the messages the status check accepts, so that KPI no longer counts as invalid.
 * getPostProcessor builds a ScoringPostProcessor, and getTimeOutMillis supplies the time limit its
 * result fetch uses.
 */
package com.v3d.zalveren.internal.kpi.postprocessing.scoring;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorCallback;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorConfiguration;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.postprocessingkpi.proto.model.MScoreConfiguration;

import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Mscore;
import fr.v3d.model.proto.Shooter;
import fr.v3d.model.proto.StringValue;

import java.util.List;

import anonymous.AnonymousConfig;

import app.log.LogHelper;

public class MSCoreKpiPostProcessorConfiguration extends KpiPostProcessorConfiguration<ScoringPostProcessor> {

	public static final int DEFAULT_TIMEOUT_IN_MS = 10000;
	public static final int DEFAULT_MAX_RETRIES = 5;
	private final MScoreConfiguration mMscoreConfiguration;

	public MSCoreKpiPostProcessorConfiguration(final int defaultRetryCount,
	                                           final int maxRetries,
	                                           final List<KpiPostProcessorConfiguration<?>> nextPostProcojessor,
	                                           @NonNull final MScoreConfiguration mScoreconfig) {
		super(defaultRetryCount, maxRetries, nextPostProcojessor);
		LogHelper.debug("V3D-KPI-POSTPROCESSING", "init mscore post process config with retry count : " + mScoreconfig.retry);
		mMscoreConfiguration = mScoreconfig;
	}


	@Override
	public int getTimeOutMillis() {
		// When timeout is unset, DEFAULT_TIMEOUT_IN_MS is returned, which is 10000 ms.
		Integer timeout = mMscoreConfiguration.timeout;
		// A timeout of 0 is returned as is; only null falls back to the default.
		if(timeout != null) {
			return timeout;
		}
		return DEFAULT_TIMEOUT_IN_MS;
	}

	@Override
	public boolean shouldPostProcessKpi(Kpi kpi) {

		Shooter shooterKpi = null;
		Mscore mscoreKpi = kpi.mscore;

		if(mscoreKpi != null) {
			shooterKpi = mscoreKpi.shooter;
		}

		// Because && binds tighter than ||, the last line reads "status invalid AND (module
		// missing OR results empty)". Example: terminaison_id 3 with mscore_module set and th set
		// gives false; terminaison_id 3 with no mscore_module gives true; terminaison_id 5 with
		// "Data computation failed (no results found)" gives false.
		return mscoreKpi == null
				|| shooterKpi == null
				|| isKpiStatusInvalid(shooterKpi) && (mscoreKpi.mscore_module == null || areMscoreComputedResultsEmpty(shooterKpi));
	}

	@Override
	public void updateKpi(final KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile, @Nullable final Kpi kpiToUpdate) {
		Kpi kpi;
		// With no explicit KPI, the one currently stored in the tracker file is marked instead.
		if(kpiToUpdate == null){
			kpi = kpiPostProcessingTrackerFile.getPostProcessingTracker().kpi;
		}else{
			kpi = kpiToUpdate;
		}
		if(kpi != null) {
			Mscore mscore = kpi.mscore;
			// Without an mscore part nothing is written and the base updateKpi is not called.
			if(mscore != null) {
				// When the shooter part is missing, a new one is built.
				super.updateKpi(kpiPostProcessingTrackerFile,
						kpi.newBuilder().mscore(
								mscore.newBuilder().shooter((mscore.shooter != null ? mscore.shooter.newBuilder() : new Shooter.Builder())
										.terminaison_id(new Int32Value.Builder().value(5).build())
										.terminaison_codemsg(new StringValue.Builder().value("Data computation failed maximum attempts number reached").build())
										.build()).build()).build());
			}
		}
	}

	/**
	 * A null shooter counts as invalid. Otherwise the status is invalid when terminaison_id is
	 * missing or 3, or when it is 5 with an unrecognised message. Any other id, such as 5 with the
	 * maximum-attempts message, counts as valid.
	 */
	private boolean isKpiStatusInvalid(Shooter shooterKpi) {
		boolean result = true;
		if(shooterKpi != null) {
			final Integer terminaison_id = ProtocolBufferWrapper.getValue(shooterKpi.terminaison_id);
			final String terminaison_codemsg = ProtocolBufferWrapper.getValue(shooterKpi.terminaison_codemsg);
			result = terminaison_id == null
					|| terminaison_id.intValue() == 3
					|| (terminaison_id.intValue() == 5 && isCodeMessageInValid(terminaison_codemsg));
		}
		return result;
	}

	/**
	 * Only these three exact strings are accepted; a null message matches none of them and so
	 * counts as invalid.
	 */
	private boolean isCodeMessageInValid(String terminaison_codemsg) {
		return !"Data computation failed (no results found)".equals(terminaison_codemsg)
				&& !"Data computation failed failed to parse sample results".equals(terminaison_codemsg)
				&& !"Data computation failed maximum attempts number reached".equals(terminaison_codemsg);
	}

	@Override
	public ScoringPostProcessor getPostProcessor(Context context, KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile,
	                                                KpiPostProcessorCallback kpiPostProcessorCallback, AnonymousConfig anonymousConfig) {
		// The scoring processor gets a null file-utils argument and the caller's anonymous config,
		// which its task later hands to ShooterKpiBuilder.
		return new ScoringPostProcessor(kpiPostProcessingTrackerFile, this, kpiPostProcessorCallback, null, anonymousConfig);
	}

	/**
	 * Results count as empty only when all nine computed fields are null; any one set means
	 * scoring produced something.
	 */
	private boolean areMscoreComputedResultsEmpty(@NonNull Shooter mscoreKpiPart) {
		return mscoreKpiPart.date_iso8601_with_timezone == null
				&& mscoreKpiPart.process_identifier == null
				&&	mscoreKpiPart.tcp_congestion_control_machine == null
				&& mscoreKpiPart.jitter_buffer_overflow  == null
				&& mscoreKpiPart.jitter_buffer_underrun == null
				&& mscoreKpiPart.root_cause_analysis_1 == null
				&& mscoreKpiPart.root_cause_analysis_2 == null
				&& mscoreKpiPart.root_cause_analysis_3 == null
				&& mscoreKpiPart.th == null;
	}

	public MSCoreKpiPostProcessorConfiguration(MScoreConfiguration mscoreConfiguration) {
		// Unlike the reverse-geocoding configuration there is no default here: retry and
		// max_retries must both be set, or unboxing throws NullPointerException.
		this(mscoreConfiguration.retry.intValue(),
				mscoreConfiguration.max_retries.intValue(),
				null,
				mscoreConfiguration);
	}


	public long getExpiration(){
		return mMscoreConfiguration.expiration;
	}

	public int getMaxRetries(){
		// Reads the proto value directly, so a null max_retries throws on unboxing.
		return mMscoreConfiguration.max_retries;
	}

	public MScoreConfiguration getMscoreConfiguration(){
		return mMscoreConfiguration;
	}

	public String getSamples(){
		// samples must be set in the proto, since its value is read without a null check.
		return mMscoreConfiguration.samples.value;
	}

	public String getUrl(){
		return mMscoreConfiguration.url;
	}

	@Override
	public String toString() {
		return "MSCoreKpiPostProcessorConfiguration{" +
				"url=" + mMscoreConfiguration.url +
				"expiration=" + mMscoreConfiguration.expiration +
				"retry=" + mMscoreConfiguration.retry +
				"gps enabled=" + mMscoreConfiguration.gps_enabled +
				"sid=" + mMscoreConfiguration.sid +
				"timeout=" + mMscoreConfiguration.timeout +
				'}';
	}
}
