/*
 * Decides whether a configuration transition is due by testing groups of filters against one
 * context snapshot from TransitionContextFactory. getTransitionId walks the groups in order and
 * returns the level of the first group whose filters all pass, paired with that context, or null
 * when none passes. mustTriggerTransition sends each filter by name to a detector method and uses
 * the filter's flag to invert the expected result. getAppCareTransitionId skips filtering
 * entirely.
 */
package config.transition;

import app.util.result.Pair2;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.io.ParseException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.config7.ConfigRequestData;
import vallelix.session.model.ItemGroup;
import vallelix.session.model.PathInfo;
import app.log.LogHelper;
import com.vividsolutions.jts.io.WKTReader;

public class TransitionEvaluator {

    public final TransitionContextFactory contextFactory;
    public final GpsPositionHolder gpsHolder;

    public TransitionEvaluator(TransitionContextFactory contextFactory, GpsPositionHolder gpsHolder) {
        this.contextFactory = contextFactory;
        this.gpsHolder = gpsHolder;
    }

    /**
     * Returns -1 as the identifier with a fresh context. The null timestamp makes the context use
     * the config file's own modification time.
     */
    public Pair2<Integer, ConfigRequestData> getAppCareTransitionId() {
        LogHelper.debug("V3D-EQ-CONFIG", "getTransitionIdOnAppCare()");
        ConfigRequestData context = contextFactory.buildContext(gpsHolder, null);
        return new Pair2<>(-1, context);
    }

    @Nullable
    public Pair2<Integer, ConfigRequestData> getTransitionId(List<ItemGroup> items, Long lastConfigurationTimestamp) {
        LogHelper.debug("V3D-EQ-CONFIG", "getTransitionId(" + items + " lastConfigurationTimestamp : " + lastConfigurationTimestamp + ")");

        // The context is built once per call, so every group is judged against the same snapshot.
        ConfigRequestData context = contextFactory.buildContext(gpsHolder, lastConfigurationTimestamp);

        // The order of groups decides priority: the first matching group wins, and an empty list
        // gives null.
        for (ItemGroup itemGroup : items) {
            if (mustTriggerTransition(itemGroup, context.getGpsPart(), context.getTimestamp(), 
                                        context.getNetworkType(), context.getOperatorName(), context.getCarrierName(), context.isRoaming(),
                                        context.getDeviceModel(), context.getAppVersion(), context.getCellRanges(), context.isActive()))
            {
                LogHelper.debug("V3D-EQ-CONFIG", "Transition is required, identifier : " + itemGroup.getLevel());
                return new Pair2<>(itemGroup.getLevel(), context);
            }
        }

        return null;
    }

    /**
     * True only when both arguments are positive and more than duration seconds have passed since
     * timestamp. For example, a timestamp of now − 120000 ms with duration 60 gives 120000 >
     * 60000, so true. A timestamp in the future gives false. Multiplying by 1000L does the
     * arithmetic in long.
     */
    public boolean isDurationFilterDetected(long timestamp, int duration) {
        LogHelper.debug("V3D-EQ-CONFIG", "isDurationTransitionFilterDetected(" + timestamp + ", " + duration + ")");

        boolean result = false;
        if (duration > 0 && timestamp > 0) {
            long now = System.currentTimeMillis();
            if (now > timestamp && now - timestamp > duration * 1000L) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns false whenever the position is unknown, the polygon is null or cannot be parsed, or
     * the operator is neither IN nor NOT IN. Only in the remaining cases does the point-in-polygon
     * test decide the result.
     */
    public boolean isLocationFilterDetected(Location lastPosition, String polygonWKT, String operator) {

        LogHelper.debug("V3D-EQ-CONFIG", "isLocationTransitionFilterDetected : " + polygonWKT + ", Operator : " + operator);

        LogHelper.debug("V3D-EQ-CONFIG", "Found last known location : " + lastPosition);

        // A latitude or longitude of exactly 0.0 counts as unknown. That is also what a Location
        // left unset by mustTriggerTransition holds.
        if (lastPosition.getLatitude() != 0.0 && lastPosition.getLongitude() != 0.0) {

            //TRACE: Position is known
            if (polygonWKT != null) {
                //TRACE: Polygon is known
                try {
                    //Convert the geoshape string into a polygon
                    WKTReader reader = new WKTReader();
                    Geometry geoShape = reader.read(polygonWKT);
                    LogHelper.debug("V3D-EQ-CONFIG", "Polygon : " + geoShape);
                    LogHelper.debug("V3D-EQ-CONFIG", "GeoMetryFactory : " + new GeometryFactory().createPoint(new Coordinate(lastPosition.getLongitude(), lastPosition.getLatitude())));

                    // The point is built as (longitude, latitude) because WKT geometries take x as
                    // longitude and y as latitude.
                    boolean isInZone = geoShape.contains(new GeometryFactory().createPoint(new Coordinate(lastPosition.getLongitude(), lastPosition.getLatitude())));
                    LogHelper.debug("V3D-EQ-CONFIG", "is last location in zone : " + isInZone);
                    //TRACE: Check if the position is inside or outside of zone
                    if (operator.equals("IN")) {
                        return isInZone;
                    } else if (operator.equals("NOT IN")) {
                        return !isInZone;
                    }
                } catch (ParseException e) {
                    LogHelper.warn("V3D-EQ-CONFIG", "Failed converting coordinates to Polygon");
                }
            } else {
                LogHelper.debug("V3D-EQ-CONFIG", "Last known position Not Found or not valid");
            }
        } else {
            LogHelper.debug("V3D-EQ-CONFIG", "Last known position Not Found or not valid");
        }
        return false;
    }

    /**
     * A group passes only if every one of its filters passes, so a group with no filters always
     * triggers. An unrecognized filter name counts as not detected, which rejects the group unless
     * the filter's flag is set.
     */
    public boolean mustTriggerTransition(ItemGroup itemGroup, 
                                            @Nullable EQGpsKpiPart gpsPart, 
                                            long timestamp, 
                                            String deviceAdmin,
                                            String deviceModel,
                                            String osRelease,
                                            boolean roamingStatus,
                                            String appVersion,
                                            String appVersionCode,
                                            List<Pair2<Integer, Integer>> cellRanges,
                                            boolean licenseStatus
                                                )
    {
        LogHelper.debug("V3D-EQ-CONFIG", "mustTriggerTransition(" + itemGroup + ", " + gpsPart + ", " + gpsPart);

        for (PathInfo filter : itemGroup.getItems()) {
            boolean isFilterDetected;
            switch (filter.getName()) {
                case "license_revocation":
                    isFilterDetected = negate(licenseStatus);
                    break;

                case "location":
                    // When gpsPart is null, latitude and longitude stay 0.0, so the location
                    // filter reports not detected.
                    Location lastKnownPosition = new Location("");
                    if (gpsPart != null) {
                        lastKnownPosition.setLatitude(gpsPart.getLatitude());
                        lastKnownPosition.setLongitude(gpsPart.getLongitude());
                    }
                    isFilterDetected = isLocationFilterDetected(lastKnownPosition, filter.getFirstSegment(), filter.getLabel());
                    break;

                case "duration":
                    // The first segment must be an integer number of seconds; a non-numeric value
                    // makes parseInt throw out of this method.
                    isFilterDetected = isDurationFilterDetected(timestamp, Integer.parseInt(filter.getFirstSegment()));
                    break;

                case "manufacturer":
                    isFilterDetected = isManufacturerFilterDetected(filter, deviceAdmin);
                    break;

                case "model":
                    isFilterDetected = isModelFilterDetected(filter, deviceModel);
                    break;

                case "os_version":
                    isFilterDetected = isOsVersionFilterDetected(filter, osRelease);
                    break;

                case "os":
                    isFilterDetected = isOsFilterDetected(filter);
                    break;

                case "roaming":
                    isFilterDetected = isRoamingFilterDetected(filter, roamingStatus);
                    break;

                case "agent_version":
                    isFilterDetected = isAgentVersionFilterDetected(filter, appVersion, appVersionCode);
                    break;

                case "sim_operator":
                    // Without any PLMN the filter counts as not detected, and the detector is not
                    // called.
                    isFilterDetected = cellRanges.isEmpty() ?
                            false : isSimOperatorFilterDetected(filter, cellRanges);
                    break;

                case "date":
                    isFilterDetected = isDateFilterDetected(filter.getFirstSegment());
                    break;

                default:
                    isFilterDetected = false;
                    break;
            }

            // The flag is the filter's reverse_filter. With it clear the filter must be detected,
            // with it set it must not be. Any mismatch rejects the group.
            if (!isFilterDetected && !filter.isFlag() || isFilterDetected && filter.isFlag()) {
                return false;
            }
        }

        return true;
    }

    /**
     * The current OS is fixed as "android" and is matched case-insensitively against any segment.
     */
    public boolean isOsFilterDetected(@NonNull PathInfo filter) {
        String currentOS = "android";
        LogHelper.debug("V3D-EQ-CONFIG", "isOsFilterDetected : current os : " + currentOS);

        for (String segment : filter.getSegments()) {
            if (currentOS.equalsIgnoreCase(segment))
                return true;
        }
        return false;
    }

    public boolean isManufacturerFilterDetected(@NonNull PathInfo filter, @NonNull String manufacturer) {

        LogHelper.debug("V3D-EQ-CONFIG", "isManufacturerFilterDetected : current manufacturer : " + manufacturer);
        for (String segment : filter.getSegments()) {
            if (manufacturer.equalsIgnoreCase(segment))
                return true;
        }
        return false;
    }

    /**
     * Matches "Android:<version>-<code>" against the segments, ignoring case, so version 1.2 with
     * code 34 gives "Android:1.2-34". A null version is never detected.
     */
    public boolean isAgentVersionFilterDetected(@NonNull PathInfo filter, String appVersion, String appVersionCode) {
        LogHelper.debug("V3D-EQ-CONFIG", "isAgentVersionFilterDetected : current agent version : " + appVersion);
        if (appVersion != null) {
            String currentAgent = "Android:" + appVersion + "-" + appVersionCode;
            for (String segment : filter.getSegments()) {
                if (currentAgent.equalsIgnoreCase(segment))
                    return true;
            }
        }
        return false;
    }

    /**
     * A segment matches only if every PLMN formats to it as "mcc:mnc". The values are plain
     * integers, so (208, 1) gives "208:1", not "208:01". One matching segment is enough to return
     * true.
     */
    public boolean isSimOperatorFilterDetected(@NonNull PathInfo filter, List<Pair2<Integer, Integer>> cellRanges) {
        for (String segment : filter.getSegments()) {
            boolean result = true;
            for (Pair2<Integer, Integer> plmn : cellRanges) {
                String simOperator = plmn.first + ":" + plmn.second;
                LogHelper.debug("V3D-EQ-CONFIG", "isSimOperatorFilterDetected : current sim operator : " + simOperator);
                if (!simOperator.equalsIgnoreCase(segment)) {
                    result = false;
                }
            }
            if (result) {
                return true;
            }
        }
        return false;
    }

    /**
     * A first segment of "1" matches while roaming and "0" matches while not roaming. Any other
     * value, or a missing segment, is never detected.
     */
    public boolean isRoamingFilterDetected(@NonNull PathInfo filter, boolean isRoaming) {
        LogHelper.debug("V3D-EQ-CONFIG", "isRoamingFilterDetected : " + filter.getFirstSegment() + " current Networkstatus : " + isRoaming);
        if (filter.getFirstSegment() != null) {
            if (isRoaming)
                return filter.getFirstSegment().equalsIgnoreCase("1");
            else
                return filter.getFirstSegment().equalsIgnoreCase("0");
        }
        return false;
    }

    /**
     * Parses yyyy-MM-dd'T'HH:mm:ss in the device's default time zone and reports detected once the
     * current time is past that moment. A malformed date is only logged and gives false.
     */
    public boolean isDateFilterDetected(String timestamp) {
        LogHelper.debug("V3D-EQ-CONFIG", "isDateTransitionFilterDetected : " + timestamp + " ?");
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            Date transitionDate = dateFormat.parse(timestamp);
            Date currentDate = new Date(System.currentTimeMillis());

            LogHelper.debug("V3D-EQ-CONFIG", "Transition date : " + transitionDate);
            LogHelper.debug("V3D-EQ-CONFIG", "Current date : " + currentDate);

            if (currentDate.after(transitionDate)) {
                LogHelper.debug("V3D-EQ-CONFIG", "Transition date is outdated");
                return true;
            }
        } catch (java.text.ParseException e) {
            LogHelper.warn("V3D-EQ-CONFIG", "" + e);
        }
        return false;
    }

    /**
     * Matches the device model against the segments, ignoring case.
     */
    public boolean isModelFilterDetected(@NonNull PathInfo filter, @NonNull String model) {
        LogHelper.debug("V3D-EQ-CONFIG", "isModelFilterDetected : current model : " + model);
        for (String segment : filter.getSegments()) {
            if (model.equalsIgnoreCase(segment))
                return true;
        }
        return false;
    }

    /**
     * The current version is written as "Android:<release>", so release 13 matches a segment
     * "Android:13" in any letter case.
     */
    public boolean isOsVersionFilterDetected(@NonNull PathInfo filter, @NonNull String osRelease) {
        LogHelper.debug("V3D-EQ-CONFIG", "isOsVersionFilterDetected : current OS Version : " + osRelease);

        String currentOsVersion = "Android:" + osRelease;
        for (String segment : filter.getSegments()) {
            if (currentOsVersion.equalsIgnoreCase(segment))
                return true;
        }
        return false;
    }

    /**
     * Used by license_revocation: the filter is detected when the license is not active.
     */
    public boolean negate(boolean isSdkActive) {
        return !isSdkActive;
    }

    public GpsPositionHolder getGpsHolder() {
        return gpsHolder;
    }
}
