package com.v3d.zalveren.internal.utils;

import android.content.Context;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import kpi.provider.KpiProviderService;
import net.zennora.WifiStateReader;

/**
 * Static checks that decide whether KPI tests may start, given the WiFi state and the cellular
 * roaming state.
 */
public class EQManagerUtils {

	/**
	 * Roaming mode exception : the device is roaming and the roaming mode does not allow testing
	 */
	public static class RoamingModeEnabledException extends EQFunctionalException {
		public RoamingModeEnabledException() {
			super(2004, "Roaming mode enabled");
		}
	}

	/**
	 * WiFi mode exception : WiFi is required but not connected
	 */
	public static class WiFiModeEnabledException extends EQFunctionalException {
		public WiFiModeEnabledException() {
			super(2001, "WiFi mode enabled");
		}
	}

	/**
	 * Check RoamingMode/Wifi settings before starting KPI tests.
	 * @param context Application context
	 * @param provider Provider filled with updated KPIs.
	 * @param pDisableAllTestsIfWifiEnabled WiFi mode flag to check on.
	 * @param pCellularRoamingMode Roaming mode to check on.
	 * @return True if way to start tests is OK.
	 * @throws WiFiModeEnabledException if the WiFi mode forbids the tests.
	 * @throws RoamingModeEnabledException if the roaming mode forbids the tests.
	 */
	public static boolean checkRoamingAndWiFi(Context context, KpiProviderService provider,
											  boolean pDisableAllTestsIfWifiEnabled, RoamingMode pCellularRoamingMode)
			throws WiFiModeEnabledException, RoamingModeEnabledException {

		//Get Wifi state
		WifiStateReader lWifiStateReader = new WifiStateReader(context);
		// Takes a single WiFi snapshot, so the check uses the state at call time and not a live
		// value.
		EQWiFiStatus lWifiStatus = lWifiStateReader.createSnapshot().getStatus();

		//Fill radio Kpi to get current state 
		EQLorviNexPart lRadioPart = new EQLorviNexPart();
		// The radio part is filled by the provider, and the network status is read from the part
		// it returns.
		EQNetworkStatus lNetworkStatus = provider.fillKpi(lRadioPart).getNetworkStatus();

		return validateNetworkState(lWifiStatus, pDisableAllTestsIfWifiEnabled, lNetworkStatus, pCellularRoamingMode);
	}

	/**
	 * Kept apart from the state reading so it can be called with given states. It returns true or
	 * throws, and never returns false.
	 */
	public static boolean validateNetworkState(EQWiFiStatus wifiStatus, boolean disableAllTestsIfWifiEnabled,
										EQNetworkStatus networkStatus, RoamingMode cellularRoamingMode)
			throws WiFiModeEnabledException, RoamingModeEnabledException {
		// The WiFi rule runs before the roaming rule, so when both would fail,
		// WiFiModeEnabledException is the one thrown.
		if(wifiStatus != EQWiFiStatus.CONNECTED && disableAllTestsIfWifiEnabled)
			throw new WiFiModeEnabledException();

		// Only ROAMING and ROAMING_INTERNATIONAL apply roaming rules. Any other status, including
		// null, passes.
		if((networkStatus == EQNetworkStatus.ROAMING ||
				networkStatus == EQNetworkStatus.ROAMING_INTERNATIONAL)) {

			// OFF always blocks while roaming. WIFI_ONLY blocks only when WiFi is not CONNECTED.
			// Any other mode passes.
			if(cellularRoamingMode == RoamingMode.OFF) {
				throw new RoamingModeEnabledException();
			}
			// specific roaming mode for WIFI state or not.
			else if(cellularRoamingMode == RoamingMode.WIFI_ONLY) {

				if(wifiStatus != EQWiFiStatus.CONNECTED) {
					throw new RoamingModeEnabledException();
				}
			}
		}

		//Return check OK
		return true;
	}
}
