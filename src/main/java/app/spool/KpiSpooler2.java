/*
 * Reads spooled KPI files as protocol buffers and stamps each decoded KPI with the agent id, the
 * cluster id and, when present, the group id and advertising id. loadKpis walks the files in the
 * order given, skipping any that fail to decode, and returns the filled KPIs paired with the files
 * they came from.
 */
package app.spool;

import app.util.result.Pair2;

import android.content.Context;
import android.content.ContextWrapper;

import anonymous.AnonymousConfig;

import app.ads.identifier.AdvertisingIdProvider;
import app.log.LogHelper;

import com.v3d.android.library.core.anonymous.AnonymousFilter;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.Kpi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KpiSpooler2 extends ContextWrapper {

	public final AdvertisingIdProvider advertisingIdProvider;
	public final String agentId;
	public final String clusterId;
	public final Integer groupId;
	public final AnonymousConfig privacyChecker;

	public KpiSpooler2(Context context, String agentId, String clusterId, Integer groupId, AnonymousConfig privacyChecker) {
		super(context);
		this.agentId = agentId;
		this.clusterId = clusterId;
		this.groupId = groupId;
		this.privacyChecker = privacyChecker;
		this.advertisingIdProvider = new AdvertisingIdProvider();
	}

	/**
	 * Loads all KPIs contained in files
	 *
	 * @param files Kpi files to read
	 * @return the KPIs read and the files they were read from
	 */
	public Pair2<List<Kpi>, List<File>> loadKpis(List<File> files) {
		List<Kpi> kpis = new ArrayList<>();
		List<File> readFiles = new ArrayList<>();

		// nothing is loaded without an agent id
		if (hasAgentId()) {
			String advertisingId = null;
			// The advertising id is looked up once per batch, and only when anonymity does not
			// cover it; otherwise every KPI in the batch goes out without one.
			if (!privacyChecker.isAnonymousFor(AnonymousFilter.ADVERTISING_ID)) {
				advertisingId = advertisingIdProvider.getAdvertisingId(this);
			}

			// For example, with files A (unreadable), B, C (boot) and D, the result is the KPIs
			// from B and C with the files [B, C]; A is not listed and D is left for a later call.
			for (File file : files) {
				Kpi kpi = readKpi(file);
				if (kpi != null) {
					kpis.add(fillKpi(kpi, advertisingId));
					readFiles.add(file);
					// a boot KPI ends the batch
					if (kpi.boot != null) {
						return new Pair2<>(kpis, readFiles);
					}
				}
			}
		}
		return new Pair2<>(kpis, readFiles);
	}

	public final boolean hasAgentId() {
		return agentId != null;
	}

	public Kpi fillKpi(Kpi kpi, String advertisingId) {
		Kpi.Builder builder = kpi.newBuilder();
		// Group id and advertising id are set only when non-null, while the agent id and cluster
		// id are always written.
		if (groupId != null) {
			builder.group_id(ProtocolBufferWrapper.getValue(groupId));
		}
		if (advertisingId != null) {
			builder.advertising_id(ProtocolBufferWrapper.getValue(advertisingId));
		}
		return builder
				.v3d_id(ProtocolBufferWrapper.getValue(agentId))
				.cluster_id(ProtocolBufferWrapper.getValue(clusterId))
				.build();
	}

	public Kpi readKpi(File file) {
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
			return Kpi.ADAPTER.decode(inputStream);
		} catch (IOException e) {
			LogHelper.error("ACME-EQ-SPOOLER", e.getLocalizedMessage());
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					// ignored
				}
			}
		}
	}

}
