package activity

import com.v3d.android.library.location.gls.activity.ActivityInformation
import com.v3d.zalveren.internal.kpi.enums.EQActivityConnectionStatus
import com.v3d.zalveren.internal.kpi.enums.EQActivityType
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart

/**
 * Writes a detected activity (type, confidence, time) into an activity KPI part.
 */
class ActivityInfoConverter {

    /** Fills [part] from [activityInformation] and returns it; a null activity leaves it as is. */
    fun convert(part: EQActivityKpiPart, activityInformation: ActivityInformation?): EQActivityKpiPart {
        populate(part, activityInformation)
        return part
    }

    fun populate(part: EQActivityKpiPart?, activityInformation: ActivityInformation?) {
        if (part == null || activityInformation == null) return
        part.activityConnectionStatus = EQActivityConnectionStatus.SUCCESS
        part.activityType = toType(activityInformation.type)
        part.confidence = activityInformation.confidence
        part.timestamp = activityInformation.timestamp
    }

    private fun toType(type: ActivityInformation.ActivityType?): EQActivityType = when (type) {
        ActivityInformation.ActivityType.IN_VEHICLE -> EQActivityType.IN_VEHICLE
        ActivityInformation.ActivityType.ON_BICYCLE -> EQActivityType.IN_BICYCLE
        ActivityInformation.ActivityType.ON_FOOT -> EQActivityType.ON_FOOT
        ActivityInformation.ActivityType.STILL -> EQActivityType.STILL
        ActivityInformation.ActivityType.TILTING -> EQActivityType.TILTING
        ActivityInformation.ActivityType.WALKING -> EQActivityType.WALKING
        ActivityInformation.ActivityType.RUNNING -> EQActivityType.RUNNING
        else -> EQActivityType.UNKNOWN
    }
}
