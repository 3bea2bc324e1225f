package app.volume3;

import com.v3d.zalveren.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Class containing the information of the mobile data usage
 */
public class Snapshot {

    ///////////////////////////////////////////////////////////////////////////////////////////
    //
    // ATTRIBUTES
    //
    ///////////////////////////////////////////////////////////////////////////////////////////
    public final int                                 parsingMethod;
    public final String                              subscriberId;
    public final int                                 subscriptionId;
    public final long                                beginTimestampInMillis;
    public final long                                endTimestampInMillis;
    /**
     * Maps are keyed by each item's getKey(), so one entry exists per key.
     */
    public final HashMap<String, GlobalData>        global;
    public final HashMap<String, ApplicationVolume> applications;
    public final ArrayList<ApplicationInfo>          applicationsInfo;

    ///////////////////////////////////////////////////////////////////////////////////////////
    //
    // CONSTRUCTOR
    //
    ///////////////////////////////////////////////////////////////////////////////////////////
    public Snapshot(int parsingMethod, String subscriberId, int subscriptionId,
             long beginTimestampInMillis, long endTimestampInMillis,
             HashMap<String, GlobalData> global, HashMap<String, ApplicationVolume> applications,
             ArrayList<ApplicationInfo> applicationsInfo) {
        this.parsingMethod           = parsingMethod;
        this.subscriberId            = subscriberId;
        this.subscriptionId          = subscriptionId;
        this.beginTimestampInMillis = beginTimestampInMillis;
        this.endTimestampInMillis   = endTimestampInMillis;
        this.global                 = global;
        this.applications           = applications;
        this.applicationsInfo       = applicationsInfo;
    }

    public final ApplicationVolume mergeApplications(ApplicationVolume application1, ApplicationVolume application2){

        // Identity fields and timestamps come from application1 only; just the byte counts are
        // summed, and long addition can overflow on extreme values.
        return new ApplicationVolume(application1.getSubscriberId(),application1.getSubscriptionId(),application1.getBeginDataInMillis(), application1.getEndDataInMillis(), application1.getUid(),application1.getBackgroundMode(),application1.getConnectionType(),application1.getRoaming(),
                application1.getDownloadedBytes()+application2.getDownloadedBytes(),
                application1.getUploadedBytes()+application2.getUploadedBytes()
        );
    }

    public final GlobalData mergeGlobalData(GlobalData global1, GlobalData global2){

        // Identity fields and timestamps come from global1 only; just the byte counts are summed.
        return new GlobalData(global1.getSubscriberId(),global1.getSubscriptionId(),global1.getBeginDataInMillis(), global1.getEndDataInMillis(),global1.getBackgroundMode(),global1.getConnectionType(),global1.getRoaming(),
                global1.getDownloadedBytes()+global2.getDownloadedBytes(),
                global1.getUploadedBytes()+global2.getUploadedBytes()
        );
    }

    // If multiple entries from application with the same uid exists, keep the last one of the list
    public void removeDuplicateUids() {

        // Insertion order follows the reverse walk, so the result lists applications last-to-first
        // by their final occurrence.
        Map<Integer, ApplicationInfo> map = new LinkedHashMap<>();
        // A copy is walked so applicationsInfo can be cleared and refilled afterwards.
        List<ApplicationInfo> list = new ArrayList<>(applicationsInfo);

        // Walking backwards means the first uid seen is the last in the list, which is the entry
        // kept.
        for (int i = list.size()-1; i >= 0; i--) {
            ApplicationInfo current = list.get(i);
            if (!map.containsKey(current.getUid())) {
                map.put(current.getUid(), current);
            }
        }

        // Mutates the list in place, so anyone holding the same list, including the constructor's
        // applicationInfoData argument, sees the change.
        applicationsInfo.clear();
        applicationsInfo.addAll(map.values());
    }

    /**
     * Constructor building the maps of the snapshot from lists of mobile data
     *
     * @param parsingMethod used to parse file
     * @param subscriptionId      of the SIM card we are considering
     * @param subscriberId      of the SIM card we are considering
     * @param beginTimestampInMillis Time when this snapshot started in Millis
     * @param endTimestampInMillis   Time when this snapshot ended in Millis
     * @param globalData       List containing data usage of mobile data for the entire PDA
     * @param applicationVolumes      List containing data usage of mobile data for each application in the PDA
     * @param applicationInfoData      List containing the information of each application using mobile data
     */
    public Snapshot(int parsingMethod, String subscriberId, int subscriptionId,
             long beginTimestampInMillis, long endTimestampInMillis,
             ArrayList<GlobalData> globalData,
             ArrayList<ApplicationVolume> applicationVolumes,
             ArrayList<ApplicationInfo> applicationInfoData) {
        this.parsingMethod           = parsingMethod;
        this.subscriberId            = subscriberId;
        this.subscriptionId          = subscriptionId;
        this.beginTimestampInMillis = beginTimestampInMillis;
        this.endTimestampInMillis   = endTimestampInMillis;
        this.global                 = new HashMap<>();

        for(GlobalData gd : globalData){

            String key = gd.getKey();
            GlobalData currentGlobalData = this.global.get(key);

            //if there is no current global data with that key, we can add it
            if(currentGlobalData == null)
                this.global.put(key,gd);
            else //If we have one, we have to merge it
                this.global.put(key,mergeGlobalData(gd,currentGlobalData));
        }

        this.applications           = new HashMap<>();
        // As with global data, application entries with equal keys accumulate their byte counts
        // across the whole list.
        for(ApplicationVolume av : applicationVolumes){

            String key = av.getKey();
            ApplicationVolume currentAV = this.applications.get(key);

            //if there is no current application data, we can add it
            if(currentAV == null)
                this.applications.put(key,av);
            else //If we have one, we have to merge it
                this.applications.put(key,mergeApplications(av,currentAV));

        }

        // Stored without copying, so removeDuplicateUids also changes the caller's list.
        this.applicationsInfo       = applicationInfoData;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //
    // GET
    //
    ///////////////////////////////////////////////////////////////////////////////////////////

    public HashMap<String, ApplicationVolume> getApplications() {
        return applications;
    }

    public ArrayList<ApplicationInfo> getApplicationsInfo() {
        return applicationsInfo;
    }

    public long getBeginTimestampInMillis() {
        return beginTimestampInMillis;
    }

    public long getEndTimestampInMillis() {
        return endTimestampInMillis;
    }

    public HashMap<String, GlobalData> getGlobal() {
        return global;
    }

    public int getParsingMethod() {
        return parsingMethod;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }
    ///////////////////////////////////////////////////////////////////////////////////////////
    //
    // TO STRING
    //
    ///////////////////////////////////////////////////////////////////////////////////////////

    public String toShortString() {
        // Includes the subscription id, which toString omits.
        return "Snapshot{" +
                "mParsingMethodUsed=" + parsingMethod +
                ", mSubscriptionId='" + subscriptionId + '\'' +
                ", mSubscriberId='" + subscriberId + '\'' +
                ", mBeginTimestampInMillis=" + beginTimestampInMillis +
                ", mEndTimestampInMillis=" + endTimestampInMillis +
                '}';
    }

    @Override
    public String toString() {
        return "Snapshot{" +
                "mParsingMethodUsed=" + parsingMethod +
                ", mSubscriberId='" + subscriberId + '\'' +
                ", mBeginTimestampInMillis=" + beginTimestampInMillis +
                ", mEndTimestampInMillis=" + endTimestampInMillis +
                ", mGlobal=" + global +
                ", mApplications=" + applications +
                ", mApplicationsInfo=" + applicationsInfo +
                '}';
    }
}
