/*
 * Turns changes in radio, SIM and activity information into KPI events delivered through one
 * callback. On a radio update it compares the first previous and first current RadioInformation.
 * It builds a SimIdentifier from the current SIM's slot and subscription. It then runs the network
 * status, data state, bearer, cell location and signal checks in that order, and finishes with
 * RADIO_UPDATED. Each check emits only when it finds a difference. Activity changes become a GLS
 * activity event with no SIM identifier, while SIM changes are only logged.
 */
package kpi.provider

import activity.ActivityInformationListener
import activity.ActivityInfoConverter
import app.log.LogHelper
import app.lorvinex.DataStateMapper
import app.lorvinex.NetStateMapper
import app.lorvinex.TechnologyMapper
import com.v3d.android.library.location.gls.activity.ActivityInformation
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.zalveren.internal.provider.EQKpiEvents
import com.v3d.zalveren.internal.provider.EQKpiEvents.*
import com.v3d.zalveren.internal.provider.events.EQGlsActivityChange
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface
import com.v3d.zalveren.internal.provider.events.EQRadioBearerChanged
import com.v3d.zalveren.internal.provider.events.EQRadioDataStateChanged
import com.v3d.zalveren.internal.provider.events.EQRadioLocationChanged
import com.v3d.zalveren.internal.provider.events.EQRadioNetstatChanged
import com.v3d.zalveren.internal.provider.events.EQRadioRssiChanged
import com.v3d.zalveren.internal.provider.events.RadioUpdated
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier
import radio.RadioInformation
import radio.information.RadioInformationListener
import sim.SimInformation
import sim.SimInformationListener

/**
 * Every detected event goes straight to mCallback from inside the listener call, so the callback
 * sees events in the order the checks run.
 */
class RadioEventDetector(
    val mCallback: EventCallback
) : SimInformationListener, RadioInformationListener ,ActivityInformationListener {

  companion object {
    /**
     * This converter is shared by all detector instances and is used only by onActivityChanged.
     */
    val activityInfoConverter = ActivityInfoConverter()
    /**
     * These are the event kinds this detector advertises. The radio checks below emit the RADIO_*
     * kinds, and onActivityChanged emits GLS_ACTIVITY_CHANGE.
     */
    @JvmField
    val supportedEvents = listOf(
        RADIO_NETSTAT_CHANGED, RADIO_BEARER_CHANGED, RADIO_DATA_STATE_CHANGED, RADIO_RSSI_CHANGED,
        RADIO_LOCATION_CHANGED, RADIO_UPDATED, GLS_ACTIVITY_CHANGE, WIFI_RSSI_CHANGED,
        WIFI_STATUS_CHANGED
    )
  }

  interface EventCallback {
    /**
     * Activity events leave simIdentifier at its null default, while every radio event passes the
     * identifier built in onRadioInformationsChanged.
     */
    fun onEventDetected(event: EQKpiEvents, eventInterface: EQKpiEventInterface, simIdentifier: SimIdentifier? = null)
  }

  fun checkRadioBearer(
      previousRadioInformation: RadioInformation,
      currentRadioInformation: RadioInformation,
      simIdentifier: SimIdentifier
  ) {
    if (previousRadioInformation.networkType != currentRadioInformation.networkType) {
      // A change to a null network type emits nothing, because this let only runs for a non-null
      // current type. The mapper receives both the type and its generation.
      currentRadioInformation.networkType?.let {
        mCallback.onEventDetected(
            RADIO_BEARER_CHANGED,
            EQRadioBearerChanged(
                TechnologyMapper.map(it, it.generation),
                simIdentifier
            ),
            simIdentifier
        )
      }
    }
  }

  fun checkCellLocation(
      previousCellInformation: CellInformation,
      currentCellInformation: CellInformation,
      simIdentifier: SimIdentifier
  ) {
    // A change in either identifier is enough, but the event needs both current values. For
    // example, cid 10/area 5 becoming cid 11/area null emits nothing. Cid 10/area 5 becoming cid
    // 10/area 6 emits a location event with 10 and 6.
    if (previousCellInformation.cid != currentCellInformation.cid
        || previousCellInformation.areaCode != currentCellInformation.areaCode
    ) {
      currentCellInformation.cid?.let { currentNotNullCellInformation ->
        currentCellInformation.areaCode?.let { currentAreaCodeNotNull ->
          mCallback.onEventDetected(
              RADIO_LOCATION_CHANGED,
              EQRadioLocationChanged(
                  currentNotNullCellInformation,
                  currentAreaCodeNotNull,
                  simIdentifier
              ),
              simIdentifier
          )
        }
      }
    }
  }

  fun checkDataState(
      previousRadioInformation: RadioInformation,
      currentRadioInformation: RadioInformation,
      simIdentifier: SimIdentifier
  ) {
    // Any difference emits, with the current status passed through DataStateMapper as it is. The
    // previous status is not carried in the event.
    if (previousRadioInformation.dataStatus != currentRadioInformation.dataStatus) {
      mCallback.onEventDetected(
          RADIO_DATA_STATE_CHANGED,
          EQRadioDataStateChanged(
              DataStateMapper.map(currentRadioInformation.dataStatus),
              simIdentifier
          ),
          simIdentifier
      )
    }
  }

  override fun onRadioInformationsChanged(
      previousRadioInformations: List<RadioInformation>,
      currentRadioInformations: List<RadioInformation>
  ) {
    LogHelper.verbose(
        "InformationProviderEventDetector",
        "onRadioInformationsChanged($previousRadioInformations, $currentRadioInformations)"
    )

    // Only the first entry of each list is compared. An empty current list means nothing is
    // emitted. An empty previous list skips the comparison checks but still yields RADIO_UPDATED.
    val previousRadioInformation = previousRadioInformations.firstOrNull()
    val currentRadioInformation = currentRadioInformations.firstOrNull()

    currentRadioInformation?.let { currentRadioInformation ->
      val currentRadioSimInfomation = currentRadioInformation.simInformation
      // Events need a slot index. A current entry with no SIM information or no slot index is
      // dropped without any event, including RADIO_UPDATED.
      if (currentRadioSimInfomation != null) {
        val radioSlotIndex = currentRadioSimInfomation.slotIndex
        if (radioSlotIndex != null) {
          // -1 stands for an unknown subscription id
          val simIdentifier =
              SimIdentifier(
                  radioSlotIndex.toInt(),
                  currentRadioSimInfomation.subscriptionId ?: -1
              )

          previousRadioInformation?.let { lastConsistentRadioInformation ->
            val previousCellInformation = lastConsistentRadioInformation.cellInformation
            val currentCellInformation = currentRadioInformation.cellInformation

            checkNetworkStatus(
                lastConsistentRadioInformation,
                currentRadioInformation,
                simIdentifier
            )
            checkDataState(lastConsistentRadioInformation, currentRadioInformation, simIdentifier)
            checkRadioBearer(lastConsistentRadioInformation, currentRadioInformation, simIdentifier)

            // The cell-level checks need both cell snapshots. If either one is null, location and
            // RSSI changes are not reported for this update.
            if (previousCellInformation != null && currentCellInformation != null) {
              checkCellLocation(previousCellInformation, currentCellInformation, simIdentifier)
              checkSignalStrength(previousCellInformation, currentCellInformation, simIdentifier)
            }
          }

          // This is sent on every accepted update, even when no check found a difference or there
          // was no previous entry.
          mCallback.onEventDetected(
              RADIO_UPDATED,
              RadioUpdated(simIdentifier),
              simIdentifier
          )
        }
      }
    }
  }

  fun checkSignalStrength(
      previousCellInformation: CellInformation,
      currentCellInformation: CellInformation,
      simIdentifier: SimIdentifier
  ) {
    // A change to a null RSSI emits nothing, while a change from null to a value does emit.
    if (previousCellInformation.rssiDbm != currentCellInformation.rssiDbm) {
      currentCellInformation.rssiDbm?.let { currentRssi ->
        mCallback.onEventDetected(
            RADIO_RSSI_CHANGED,
            EQRadioRssiChanged(currentRssi, simIdentifier),
            simIdentifier
        )
      }
    }
  }

  fun checkNetworkStatus(
      previousRadioInformation: RadioInformation,
      currentRadioInformation: RadioInformation,
      simIdentifier: SimIdentifier
  ) {
    // This compares by reference rather than with equals. The event carries both the previous and
    // the current mapped status, unlike the other radio events, which carry only the new value.
    if (previousRadioInformation.networkStatus !== currentRadioInformation.networkStatus) {
      mCallback.onEventDetected(
          RADIO_NETSTAT_CHANGED,
          EQRadioNetstatChanged(
              NetStateMapper.map(previousRadioInformation.networkStatus),
              NetStateMapper.map(currentRadioInformation.networkStatus),
              simIdentifier
          ),
          simIdentifier
      )
    }
  }

  override fun onSimInformationsChanged(
      previousSimInformations: List<SimInformation>,
      currentSimInformations: List<SimInformation>
  ) {
    // SIM changes produce no event. SIM identity reaches events only through the SimInformation
    // attached to each RadioInformation.
    LogHelper.verbose(
        "InformationProviderEventDetector",
        "onSimInformationsChanged($previousSimInformations, $currentSimInformations)"
    )
  }

  override fun onActivityChanged(activityInformation: ActivityInformation) {
    val activityChange = EQGlsActivityChange()
    // The converter writes into the event's activity KPI part in place, before the event is sent.
    activityInfoConverter.populate(activityChange.getActivityKpiPart(), activityInformation)
    mCallback.onEventDetected(
        GLS_ACTIVITY_CHANGE,
        activityChange)
  }

}
