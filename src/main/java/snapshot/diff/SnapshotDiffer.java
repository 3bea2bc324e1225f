package snapshot.diff;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import app.log.LogHelper;
import app.snapshot.SnapshotDelta;
import app.volume3.ApplicationVolume;
import app.volume3.GlobalData;
import app.volume3.Snapshot;

/**
 * Computes per-key byte deltas between two snapshots; an entry with a negative or zero delta is
 * dropped from the result.
 */
public class SnapshotDiffer {

	public final ArrayList<GlobalData> diffMobileStats(Collection<GlobalData> currentStats, HashMap<String, GlobalData> statsBefore) {
		ArrayList<GlobalData> results = new ArrayList<>();
		for (GlobalData currentMobileStats : currentStats) {
			if (currentMobileStats == null) {
				continue;
			}

			// An absent key gives a null "before" entry, and subtractMobileStats then returns an
			// all-zero volume, so the key is dropped as a zero delta below.
			GlobalData beforeMobileStats = statsBefore.get(currentMobileStats.getKey());
			GlobalData resultingVolume = subtractMobileStats(currentMobileStats, beforeMobileStats);

			//If the diff is "negative", we don't add this value to the delta! (in both cases: upload or download)
			if ((resultingVolume.getUploadedBytes() < 0 || resultingVolume.getDownloadedBytes() < 0)) {
				continue;
			}

			//If no upload and no download, don't add to result to avoid useless storage
			if (resultingVolume.getUploadedBytes() == 0 && resultingVolume.getDownloadedBytes() == 0) {
				continue;
			}

			results.add(resultingVolume);
		}

		return results;
	}

	public ArrayList<ApplicationVolume> diffAppStats(Collection<ApplicationVolume> currentStats, HashMap<String, ApplicationVolume> statsBefore, long previousEndTimestamp) {
		ArrayList<ApplicationVolume> results = new ArrayList<>();
		for (ApplicationVolume currentAppStats : currentStats) {
			if (currentAppStats == null) {
				continue;
			}

			// For application volumes a missing key means the volume appeared after the previous
			// snapshot, so the whole current volume counts as the delta.
			ApplicationVolume beforeAppVolume = statsBefore.get(currentAppStats.getKey());
			//If no such key in the already existing snapshot, that means that this volume was created during this session!
			//In this case, this whole volume must be added to result!
			if (beforeAppVolume == null) {
				//Substract the current volume to a new empty one
				beforeAppVolume = new ApplicationVolume(currentAppStats.getSubscriberId(), currentAppStats.getSubscriptionId(),
						currentAppStats.getBeginDataInMillis(), previousEndTimestamp, currentAppStats.getUid(), currentAppStats.getBackgroundMode(),
						currentAppStats.getConnectionType(), currentAppStats.getRoaming(), 0, 0);
			}

			// The zero volume built above copies uid, background mode, connection type and roaming
			// from the current entry, so the dimension check in subtractAppStats passes.
			ApplicationVolume resultingVolume = subtractAppStats(currentAppStats, beforeAppVolume);

			//If the diff is "negative", we don't add this value to the delta! (in both cases: upload or download)
			if (resultingVolume.getUploadedBytes() < 0 || resultingVolume.getDownloadedBytes() < 0) {
				continue;
			}

			//If no upload and no download, don't add to result to avoid useless storage
			if (resultingVolume.getUploadedBytes() == 0 && resultingVolume.getDownloadedBytes() == 0) {
				continue;
			}

			results.add(resultingVolume);
		}

		return results;
	}

	/**
	 * The delta spans from the previous snapshot's end to the current snapshot's end, and
	 * application info always comes from the current snapshot.
	 */
	public SnapshotDelta diffSnapshots(final Snapshot currentStats, final Snapshot previousStats) {
		//Don't compare two table filled by two various sources.
		if (currentStats.getParsingMethod() != previousStats.getParsingMethod()) {
			LogHelper.info("V3D-APP-STATS", "Try to compare two snapshot take from two various sources (" + currentStats.getParsingMethod() + " and " + previousStats.getParsingMethod() + ")");
			// When the parsing methods differ, the delta keeps the time span but holds empty
			// global and application lists.
			return new SnapshotDelta(currentStats.getSubscriberId(), currentStats.getSubscriptionId(),
					previousStats.getEndTimestampInMillis(), currentStats.getEndTimestampInMillis(),
					currentStats.getParsingMethod(), new ArrayList<GlobalData>(), new ArrayList<ApplicationVolume>(), currentStats.getApplicationsInfo());
		}


		//Now compare global and application data and add them to a new delta
		return new SnapshotDelta(currentStats.getSubscriberId(), currentStats.getSubscriptionId(),
				previousStats.getEndTimestampInMillis(), currentStats.getEndTimestampInMillis(),
				currentStats.getParsingMethod(),
				diffMobileStats(currentStats.getGlobal().values(), previousStats.getGlobal()),
				diffAppStats(currentStats.getApplications().values(), previousStats.getApplications(), previousStats.getEndTimestampInMillis()),
				currentStats.getApplicationsInfo());
	}

	/**
	 * The result spans from the previous end time to the current end time. With 5000 bytes
	 * downloaded now and 3000 before, the delta holds 2000.
	 */
	public final GlobalData subtractMobileStats(final GlobalData afterMobileStats, final GlobalData beforeMobileStats) {

		//If nothing was obtained already, return an empty volume
		if (beforeMobileStats == null) {
			// Without a previous entry, both byte counts are zero, so diffMobileStats never keeps
			// this value.
			return new GlobalData(afterMobileStats.getSubscriberId(), afterMobileStats.getSubscriptionId(),
					0,
					0, -1, -1, -1, 0, 0);
		}

		//Subtract the previous volumes from the current ones
		GlobalData mobileDelta = new GlobalData(afterMobileStats.getSubscriberId(), afterMobileStats.getSubscriptionId(),
				beforeMobileStats.getEndDataInMillis(),
				afterMobileStats.getEndDataInMillis(),
				afterMobileStats.getBackgroundMode(),
				afterMobileStats.getConnectionType(),
				afterMobileStats.getRoaming(),
				afterMobileStats.getDownloadedBytes() - beforeMobileStats.getDownloadedBytes(),
				afterMobileStats.getUploadedBytes() - beforeMobileStats.getUploadedBytes());


		return mobileDelta;
	}

	/**
	 * Two volumes have the same dimensions when background mode, connection type, roaming and uid
	 * all match; subscriber and subscription ids are not compared.
	 */
	public final boolean hasSameDimensions(ApplicationVolume a, ApplicationVolume b) {
		if (a.getBackgroundMode() != b.getBackgroundMode()) {
			return false;
		}
		if (a.getConnectionType() != b.getConnectionType()) {
			return false;
		}
		if (a.getRoaming() != b.getRoaming()) {
			return false;
		}
		if (a.getUid() != b.getUid()) {
			return false;
		}
		return true;
	}

	public final ApplicationVolume subtractAppStats(final ApplicationVolume afterAppVolume, final ApplicationVolume beforeAppVolume) {
		// Subtracting volumes whose dimensions differ throws instead of producing a mixed delta.
		if (!hasSameDimensions(afterAppVolume, beforeAppVolume)) {
			throw new IllegalStateException("Can't subtract two applications without the same dimension (" + afterAppVolume + ", " + beforeAppVolume + ")");
		}

		return new ApplicationVolume(afterAppVolume.getSubscriberId(), afterAppVolume.getSubscriptionId(),
				beforeAppVolume.getEndDataInMillis(), afterAppVolume.getEndDataInMillis(),
				afterAppVolume.getUid(), afterAppVolume.getBackgroundMode(), afterAppVolume.getConnectionType(), afterAppVolume.getRoaming(),
				afterAppVolume.getDownloadedBytes() - beforeAppVolume.getDownloadedBytes(),
				afterAppVolume.getUploadedBytes() - beforeAppVolume.getUploadedBytes());

	}
}
