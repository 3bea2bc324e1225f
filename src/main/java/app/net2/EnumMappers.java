/*
 * Translates between the measurement library's enums and the integer codes, strings and ordinals
 * used for them elsewhere, using only static methods and holding no state. The top-level methods
 * turn status enums into codes, returning null for a null argument, and turn a few codes back into
 * enums. The nested mappers do the same for activity types, hands-free types, network generations,
 * network types and radio bearers, often folding several fine-grained values into one coarser
 * value. Methods that take an index read it as a position in the enum's values() array, so they
 * depend on declaration order and throw ArrayIndexOutOfBoundsException outside that range. Pairs
 * such as toRadioBearer and toRadioBearerCode share one number space, so changing a code on one
 * side needs the same change on the other.
 */
package app.net2;

import com.v3d.abstractgls.activity.ActivityDetection;
import com.v3d.zalveren.external.manager.result.enums.EQDataStatus;
import com.v3d.zalveren.external.manager.result.enums.EQLocationProvider;
import com.v3d.zalveren.external.manager.result.enums.EQLocationStatus;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.external.manager.result.enums.EQRadioBearer;
import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;
import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.external.manager.result.enums.HandsFreeType;
import com.v3d.zalveren.external.manager.result.enums.HandsFreeVoiceStatus;
import com.v3d.zalveren.external.manager.result.enums.LineType;
import com.v3d.zalveren.external.manager.result.enums.ProximityType;
import com.v3d.zalveren.internal.handsfreedetection.enums.HandsFreeVoiceKit;
import com.v3d.zalveren.internal.kpi.enums.EQActivityType;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;

public class EnumMappers {
    // ---------- DATA_STATUS ----------
    public static Integer toDataStatusCode(EQDataStatus status) {
        // Null in gives null out, while a constant not listed below gives -1, so callers can tell
        // a missing status from an unmapped one.
        if (status == null) return null;
        switch (status) {
            case UNKNOWN: return 0;
            case CONNECTING: return 1;
            case CONNECTED: return 2;
            case SUSPENDED: return 3;
            case DISCONNECTING: return 4;
            case DISCONNECTED: return 5;
            case DISABLED_BY_USER: return 6;
            default: return -1;
        }
    }

    // ---------- LOCATION_STATUS ----------
    public static Integer toLocationStatusCode(EQLocationStatus status) {
        // Codes 6 and 7 are not used. NOT_AVAILABLE, or any other constant not listed, falls to
        // -1, and toLocationStatus reads -1 back as NOT_AVAILABLE.
        if (status == null) return null;
        switch (status) {
            case UNKNOWN: return 0;
            case DISABLE_BY_USER: return 1;
            case DISABLE_BY_OS: return 2;
            case DISABLE_BY_SERVER: return 3;
            case SUCCESS: return 4;
            case ERROR: return 5;
            case GPS_ONLY: return 8;
            case NETWORK_ONLY: return 9;
            case BOTH: return 10;
            default: return -1;
        }
    }

    // ---------- NETWORK_STATUS ----------
    public static Integer toNetworkStatusCode(EQNetworkStatus status) {
        // The codes run 0 to 10 in the listed order. toNetworkStatus goes the other way, but it
        // reads its argument as an ordinal, not as one of these codes.
        if (status == null) return null;
        switch (status) {
            case UNKNOWN: return 0;
            case NO_SERVICE: return 1;
            case EMERGENCY_ONLY: return 2;
            case SEARCHING: return 3;
            case BUSY: return 4;
            case HOME_NETWORK: return 5;
            case DENIED: return 6;
            case ROAMING_INTERNATIONAL: return 7;
            case AIRPLANE: return 8;
            case ROAMING_NATIONAL: return 9;
            case ROAMING: return 10;
            default: return -1;
        }
    }

    // ---------- SIM_STATUS ----------
    public static Integer toSimStatusCode(EQSimStatus status) {
        if (status == null) return null;
        switch (status) {
            case UNKNOWN: return 0;
            case ABSENT: return 1;
            case NETWORK_LOCKED: return 2;
            case PIN_REQUIRE: return 3;
            case PUK_REQUIRE: return 4;
            case READY: return 5;
            default: return -1;
        }
    }

    // ---------- WIFI_STATUS ----------
    public static Integer toWifiStatusCode(EQWiFiStatus status) {
        // Codes run 0 to 4. toWifiStatus takes an ordinal instead, so a code equals the matching
        // index only if the enum is declared in this order.
        if (status == null) return null;
        switch (status) {
            case UNKNOWN: return 0;
            case DISABLED: return 1;
            case SEARCHING: return 2;
            case CONNECTED: return 3;
            case DISCONNECTED: return 4;
            default: return -1;
        }
    }

    // ---------- HANDS_FREE_DETECTION (type) ----------
    public static Integer toHandsFreeTypeCode(HandsFreeType type) {
        // Here and in toHandsFreeVoiceStatusCode, toProximityCode and toHandsFreeVoiceKitCode, an
        // unlisted constant gives null rather than -1, so a null result does not show whether the
        // argument was null.
        if (type == null) return null;
        switch (type) {
            case UNKNOWN: return 0;
            case NONE: return 1;
            case WIRED_HEADSET: return 2;
            case BLUETOOTH_HEADSET: return 3;
            case SPEAKER: return 4;
            case BLUETOOTH_A2DP: return 5;
            default: return null;
        }
    }

    // ---------- HANDS_FREE_DETECTION (voiceStatus) ----------
    public static Integer toHandsFreeVoiceStatusCode(HandsFreeVoiceStatus status) {
        if (status == null) return null;
        switch (status) {
            case UNKNOWN: return 0;
            case WITHOUT_VOICE_CALL: return 1;
            case DURING_VOICE_CALL: return 2;
            default: return null;
        }
    }

    // ---------- FIXED_LINE_TYPE ----------
    public static LineType toLineType(int code) {
        // Any code other than the six listed, including 0, comes back as LineType.UNKNOWN, never
        // null.
        switch (code) {
            case 50: return LineType.ADSL;
            case 51: return LineType.ADSL2;
            case 52: return LineType.ADSL2PLUS;
            case 60: return LineType.VDSL;
            case 61: return LineType.VDSL2;
            case 70: return LineType.FTTH;
            default: return LineType.UNKNOWN;
        }
    }

    /**
     * Several types share a code, so a round trip through toLineType loses detail. XDSL gives 50,
     * which toLineType reads back as ADSL, and FTTLA gives 70, which it reads back as FTTH.
     * UNKNOWN and unlisted types give 0.
     */
    public static Integer toLineTypeCode(LineType lineType) {
        if (lineType == null) return null;
        switch (lineType) {
            case XDSL:
            case ADSL: return 50;
            case ADSL2: return 51;
            case ADSL2PLUS: return 52;
            case VDSL: return 60;
            case VDSL2: return 61;
            case FTTH:
            case FTTLA: return 70;
            default: return 0; // UNKNOWN
        }
    }

    // ---------- PROXIMITY ----------
    public static Integer toProximityCode(ProximityType type) {
        if (type == null) return null;
        switch (type) {
            case UNKNOWKN: return 0;  // note: l'enum interne s'écrit "UNKNOWKN"
            case NEAR: return 1;
            case FAR: return 2;
            default: return null;
        }
    }

    // ---------- HANDS_FREE (kit) ----------
    public static Integer toHandsFreeVoiceKitCode(HandsFreeVoiceKit kit) {
        if (kit == null) return null;
        switch (kit) {
            case UNKNOWN: return 0;
            case NO_KIT: return 1;
            case KIT_DETECTED: return 2;
            default: return null;
        }
    }

    // ---------- LOCATION_PROVIDER ----------
    public static EQLocationProvider toLocationProvider(int code) {
        // Codes 0 to 6 follow the listed order. Any other code, including -1, yields null rather
        // than UNKNOWN, so callers must check for null.
        switch (code) {
            case 0: return EQLocationProvider.UNKNOWN;
            case 1: return EQLocationProvider.NETWORK;
            case 2: return EQLocationProvider.GPS;
            case 3: return EQLocationProvider.GPS_ASSISTED;
            case 4: return EQLocationProvider.USER;
            case 5: return EQLocationProvider.CELLREF;
            case 6: return EQLocationProvider.FUSED;
            default: return null;
        }
    }

    // ---------- LOCATION_STATUS (code -> enum) ----------
    public static EQLocationStatus toLocationStatus(int code) {
        // This is the inverse of toLocationStatusCode: -1 gives NOT_AVAILABLE, while 6, 7 and any
        // code above 10 fall back to UNKNOWN.
        switch (code) {
            case -1: return EQLocationStatus.NOT_AVAILABLE;
            case 0: return EQLocationStatus.UNKNOWN;
            case 1: return EQLocationStatus.DISABLE_BY_USER;
            case 2: return EQLocationStatus.DISABLE_BY_OS;
            case 3: return EQLocationStatus.DISABLE_BY_SERVER;
            case 4: return EQLocationStatus.SUCCESS;
            case 5: return EQLocationStatus.ERROR;
            case 8: return EQLocationStatus.GPS_ONLY;
            case 9: return EQLocationStatus.NETWORK_ONLY;
            case 10: return EQLocationStatus.BOTH;
            default: return EQLocationStatus.UNKNOWN;
        }
    }

    // ---------- NETWORK_STATUS (ordinal -> enum) ----------
    public static EQNetworkStatus toNetworkStatus(int index) {
        // The index is an ordinal, so values()[index] throws ArrayIndexOutOfBoundsException for a
        // negative or too large index. Each listed constant maps to itself, so the switch only
        // changes constants it does not list, and those become UNKNOWN.
        switch (EQNetworkStatus.values()[index]) {
            case UNKNOWN: return EQNetworkStatus.UNKNOWN;
            case NO_SERVICE: return EQNetworkStatus.NO_SERVICE;
            case EMERGENCY_ONLY: return EQNetworkStatus.EMERGENCY_ONLY;
            case SEARCHING: return EQNetworkStatus.SEARCHING;
            case BUSY: return EQNetworkStatus.BUSY;
            case HOME_NETWORK: return EQNetworkStatus.HOME_NETWORK;
            case DENIED: return EQNetworkStatus.DENIED;
            case ROAMING_INTERNATIONAL: return EQNetworkStatus.ROAMING_INTERNATIONAL;
            case AIRPLANE: return EQNetworkStatus.AIRPLANE;
            case ROAMING_NATIONAL: return EQNetworkStatus.ROAMING_NATIONAL;
            case ROAMING: return EQNetworkStatus.ROAMING;
            default: return EQNetworkStatus.UNKNOWN;
        }
    }

    // ---------- WIFI_STATUS (ordinal -> enum) ----------
    public static EQWiFiStatus toWifiStatus(int index) {
        // This follows the same ordinal rule as toNetworkStatus: out-of-range indexes throw,
        // listed constants map to themselves, and others become UNKNOWN.
        switch (EQWiFiStatus.values()[index]) {
            case UNKNOWN: return EQWiFiStatus.UNKNOWN;
            case DISABLED: return EQWiFiStatus.DISABLED;
            case SEARCHING: return EQWiFiStatus.SEARCHING;
            case CONNECTED: return EQWiFiStatus.CONNECTED;
            case DISCONNECTED: return EQWiFiStatus.DISCONNECTED;
            default: return EQWiFiStatus.UNKNOWN;
        }
    }

    public static class ActivityTypeMapper {
        /**
         * A null type makes the enum switch throw NullPointerException. ON_BICYCLE becomes
         * IN_BICYCLE, and any source activity not listed becomes UNKNOWN.
         */
        public static EQActivityType toActivityType(ActivityDetection.ActivityType type) {
			switch (type) {
				case IN_VEHICLE:
					return EQActivityType.IN_VEHICLE;
				case ON_BICYCLE:
					return EQActivityType.IN_BICYCLE;
				case ON_FOOT:
					return EQActivityType.ON_FOOT;
				case STILL:
					return EQActivityType.STILL;
				case TILTING:
					return EQActivityType.TILTING;
				case WALKING:
					return EQActivityType.WALKING;
				case RUNNING:
					return EQActivityType.RUNNING;
				default:
					return EQActivityType.UNKNOWN;
			}
		}
    }

    public static class ActivityTypeIndexMapper {
        public static EQActivityType toActivityTypeByOrdinal(int activityTypeIndex) {
			// Reads the argument as a position in EQActivityType.values(), so it throws outside
			// that range. The switch returns each listed constant unchanged and anything else as
			// UNKNOWN.
			EQActivityType activityType = EQActivityType.values()[activityTypeIndex];
			switch (activityType) {
				case IN_BICYCLE:
					return EQActivityType.IN_BICYCLE;
				case IN_VEHICLE:
					return EQActivityType.IN_VEHICLE;
				case ON_FOOT:
					return EQActivityType.ON_FOOT;
				case RUNNING:
					return EQActivityType.RUNNING;
				case STILL:
					return EQActivityType.STILL;
				case TILTING:
					return EQActivityType.TILTING;
				case WALKING:
					return EQActivityType.WALKING;
				case UNKNOWN:
					return EQActivityType.UNKNOWN;
				default:
					return EQActivityType.UNKNOWN;
			}
		}
    }

    public static class HandsFreeTypeMapper {
        public static HandsFreeType toHandsFreeType(int index) {
			// Returns the constant at that declaration position, so a bad index throws
			// ArrayIndexOutOfBoundsException. The index is an ordinal and need not equal the code
			// that toHandsFreeTypeCode produces.
			return HandsFreeType.values()[index];
		}
    }

    public static class NetworkGenerationMapper {
		public static EQNetworkGeneration toNetworkGenerationFromDetailed(EQNetworkDetailedGeneration detailed) {
			EQNetworkGeneration result;
			// Folds the plus variants into their base generation, so NORM_3GP gives NORM_3G. A
			// null argument throws NullPointerException from the switch.
			switch (detailed) {
				case WIFI:
					result = EQNetworkGeneration.WIFI;
					break;
				case NORM_GSM:
					result = EQNetworkGeneration.NORM_GSM;
					break;
				case NORM_2G:
				case NORM_2GP:
					result = EQNetworkGeneration.NORM_2G;
					break;
				case NORM_3G:
				case NORM_3GP:
					result = EQNetworkGeneration.NORM_3G;
					break;
				case NORM_4G:
				case NORM_4GP:
					result = EQNetworkGeneration.NORM_4G;
					break;
				case NORM_5G:
					result = EQNetworkGeneration.NORM_5G;
					break;
				case UNKNOWN:
				default:
					result = EQNetworkGeneration.UNKNOWN;
					break;
			}
			return result;
		}

		public static EQNetworkGeneration toNetworkGenerationByOrdinal(int key) {
			// This is an ordinal lookup that throws for an index outside values(). In range,
			// listed generations map to themselves.
			EQNetworkGeneration current = EQNetworkGeneration.values()[key];
			switch (current) {
				case NORM_GSM:
					return EQNetworkGeneration.NORM_GSM;
				case NORM_2G:
					return EQNetworkGeneration.NORM_2G;
				case NORM_3G:
					return EQNetworkGeneration.NORM_3G;
				case NORM_4G:
					return EQNetworkGeneration.NORM_4G;
				case NORM_5G:
					return EQNetworkGeneration.NORM_5G;
				case WIFI:
					return EQNetworkGeneration.WIFI;
				case UNKNOWN:
					return EQNetworkGeneration.UNKNOWN;
				default:
					return EQNetworkGeneration.UNKNOWN;
			}
		}

		public static EQNetworkDetailedGeneration toNetworkDetailedGeneration(String generation) {
			// Matching ignores case but not spaces: "4GP" gives NORM_4GP, while " 4g" and null
			// give UNKNOWN, because equalsIgnoreCase returns false for a null argument.
			if ("2g".equalsIgnoreCase(generation))
				return EQNetworkDetailedGeneration.NORM_2G;
			else if ("2gp".equalsIgnoreCase(generation))
				return EQNetworkDetailedGeneration.NORM_2GP;
			else if ("3g".equalsIgnoreCase(generation))
				return EQNetworkDetailedGeneration.NORM_3G;
			else if ("3gp".equalsIgnoreCase(generation))
				return EQNetworkDetailedGeneration.NORM_3GP;
			else if ("4g".equalsIgnoreCase(generation))
				return EQNetworkDetailedGeneration.NORM_4G;
			else if ("4gp".equalsIgnoreCase(generation))
				return EQNetworkDetailedGeneration.NORM_4GP;
			else if ("5g".equalsIgnoreCase(generation))
				return EQNetworkDetailedGeneration.NORM_5G;
			else if ("wifi".equalsIgnoreCase(generation))
				return EQNetworkDetailedGeneration.WIFI;
			else if ("gsm".equalsIgnoreCase(generation))
				return EQNetworkDetailedGeneration.NORM_GSM;
			else
				return EQNetworkDetailedGeneration.UNKNOWN;
		}

		public static int toGenerationCode(EQNetworkGeneration generation) {
			// Codes are 100 for WIFI, 101 for GSM and 103 to 106 for 2G to 5G; 102 is never
			// produced. UNKNOWN gives 0, and null throws from the switch. toNetworkGeneration
			// reverses this mapping.
			switch (generation) {
				case WIFI:
					return 100;
				case NORM_2G:
					return 103;
				case NORM_3G:
					return 104;
				case NORM_4G:
					return 105;
				case NORM_5G:
					return 106;
				case NORM_GSM:
					return 101;
				default:
					return 0;
			}
		}

		public static Integer toDetailedGenerationCode(EQNetworkDetailedGeneration detailed) {
			// Unlike toGenerationCode, this gives 0 for null. Plus variants share the base code,
			// so NORM_4GP gives 105, the same as toGenerationCode(NORM_4G), and
			// toNetworkGeneration(105) returns NORM_4G.
			if (detailed == null) return 0;
			switch (detailed) {
				case WIFI:
					return 100;
				case NORM_GSM:
					return 101;
				case NORM_2G:
				case NORM_2GP:
					return 103;
				case NORM_3G:
				case NORM_3GP:
					return 104;
				case NORM_4G:
				case NORM_4GP:
					return 105;
				case NORM_5G:
					return 106;
				default:
					return 0; // UNKNOWN
			}
		}

		public static EQNetworkType toNetworkTypeOf(EQNetworkGeneration generation) {
			// Picks one network type per generation; for example, NORM_3G gives UMTS.
			// NetworkTypeMapper.toNetworkGenerationOf maps each of these back to the same
			// generation. A generation not listed becomes UNSUPPORTED, which is distinct from
			// UNKNOWN.
			switch (generation) {
				case NORM_GSM:
					return EQNetworkType.GSM;
				case WIFI:
					return EQNetworkType.WIFI;
				case NORM_2G:
					return EQNetworkType.EDGE;
				case NORM_3G:
					return EQNetworkType.UMTS;
				case NORM_4G:
					return EQNetworkType.LTE;
				case NORM_5G:
					return EQNetworkType.NR;
				case UNKNOWN:
					return EQNetworkType.UNKNOWN;
				default:
					return EQNetworkType.UNSUPPORTED;
			}
		}

		public static EQNetworkGeneration toNetworkGeneration(int code) {
			// Any code other than 100, 101 and 103 to 106 returns UNKNOWN, never null, so the 0
			// from the two code methods reads back as UNKNOWN.
			switch (code) {
				case 100:
					return EQNetworkGeneration.WIFI;
				case 101:
					return EQNetworkGeneration.NORM_GSM;
				case 103:
					return EQNetworkGeneration.NORM_2G;
				case 104:
					return EQNetworkGeneration.NORM_3G;
				case 105:
					return EQNetworkGeneration.NORM_4G;
				case 106:
					return EQNetworkGeneration.NORM_5G;
				default:
					return EQNetworkGeneration.UNKNOWN;
			}
		}

		public static EQNetworkGeneration fromNetworkTypeKey(int networkTypeKey) {
			// Scans the network types in declaration order and returns the generation of the first
			// one whose key matches. With no match the result is UNKNOWN, after a walk through the
			// whole enum.
			for (EQNetworkType networkType : EQNetworkType.values()) {
				if (networkType.getKey() == networkTypeKey) {
					return networkType.getGeneration();
				}
			}
			return EQNetworkGeneration.UNKNOWN;
		}
	}

    public static class NetworkTypeMapper {
        public static EQNetworkGeneration toNetworkGenerationOf(EQNetworkType networkType) {
			EQNetworkGeneration result;
			// Groups the fine-grained types by generation; for example, HSPAP and TD_SCDMA both
			// give NORM_3G, and LTE_A gives NORM_4G. IWLAN and UNSUPPORTED count as UNKNOWN rather
			// than WIFI, and null throws from the switch.
			switch (networkType) {
				case GSM:
				case GSM_RAT:
					result = EQNetworkGeneration.NORM_GSM;
					break;
				case GPRS:
				case EDGE:
				case TYPE_2G:
					result = EQNetworkGeneration.NORM_2G;
					break;
				case CDMA:
				case EVDO_0:
				case EVDO_A:
				case EVDO_B:
				case _1xRTT:
				case HSDPA:
				case HSUPA:
				case HSPA:
				case HSPAP:
				case UMTS:
				case TYPE_3G:
				case IDEN:
				case EHRPD:
				case TD_SCDMA:
				case DUAL_CARRIER:
					result = EQNetworkGeneration.NORM_3G;
					break;
				case LTE:
				case TYPE_4G:
				case LTE_A:
					result = EQNetworkGeneration.NORM_4G;
					break;
				case TYPE_5G:
				case NR:
					result = EQNetworkGeneration.NORM_5G;
					break;
				case WIFI:
					result = EQNetworkGeneration.WIFI;
					break;
				case UNKNOWN:
				case IWLAN:
				case UNSUPPORTED:
				default:
					result = EQNetworkGeneration.UNKNOWN;
					break;
			}
			return result;
		}

		public static EQRadioBearer toRadioBearer(int preferedNetworkIndex) {
			// The numbering has gaps: 17 to 29, 32 to 79 and anything above 80 match no case.
			// toRadioBearerCode gives back the same number for each listed bearer.
			switch (preferedNetworkIndex) {
				case 0:
					return EQRadioBearer.UNKNOWN;
				case 1:
					return EQRadioBearer.GPRS;
				case 2:
					return EQRadioBearer.EDGE;
				case 3:
					return EQRadioBearer.UMTS;
				case 4:
					return EQRadioBearer.CDMA;
				case 5:
					return EQRadioBearer.EVDO_0;
				case 6:
					return EQRadioBearer.EVDO_A;
				case 7:
					return EQRadioBearer._1xRTT;
				case 8:
					return EQRadioBearer.HSDPA;
				case 9:
					return EQRadioBearer.HSUPA;
				case 10:
					return EQRadioBearer.HSPA;
				case 11:
					return EQRadioBearer.IDEN;
				case 12:
					return EQRadioBearer.EVDO_B;
				case 13:
					return EQRadioBearer.LTE;
				case 14:
					return EQRadioBearer.EHRPD;
				case 15:
					return EQRadioBearer.HSPAP;
				case 16:
					return EQRadioBearer.GSM;
				case 30:
					return EQRadioBearer.DUAL_CARRIER;
				case 31:
					return EQRadioBearer.LTE_A;
				case 80:
					return EQRadioBearer.NR;
			}
			// Reached for any unlisted code, so the result can be null. toRadioBearerCode turns
			// that null into -1.
			return null;
		}

		public static int toRadioBearerCode(EQRadioBearer radioBearer) {
			// This is the inverse of toRadioBearer: HSPAP gives 15, and 15 gives HSPAP. Null and
			// unlisted bearers give -1, which no case of toRadioBearer accepts.
			if (radioBearer == null) return -1;
			switch (radioBearer) {
				case UNKNOWN: return 0;
				case GPRS: return 1;
				case EDGE: return 2;
				case UMTS: return 3;
				case CDMA: return 4;
				case EVDO_0: return 5;
				case EVDO_A: return 6;
				case EVDO_B: return 12;
				case _1xRTT: return 7;
				case HSDPA: return 8;
				case HSUPA: return 9;
				case HSPA: return 10;
				case HSPAP: return 15;
				case IDEN: return 11;
				case EHRPD: return 14;
				case LTE: return 13;
				case LTE_A: return 31;
				case DUAL_CARRIER: return 30;
				case NR: return 80;
				case GSM: return 16;
				default: return -1;
			}
		}

		public static EQNetworkType toNetworkType(int networkType) {
			// the WIFI key is checked before the numeric codes
			EQNetworkType wifi = EQNetworkType.WIFI;
			// If WIFI's key equals one of the numbers below, WIFI is returned and that case is
			// never reached.
			if (networkType == wifi.getKey()) {
				return wifi;
			}
			// The numbers match toRadioBearer for 0 to 16, 30 and 31. NR is 20 here and 80 there,
			// and 17 and 18 exist only here. Anything else, including 80, gives UNSUPPORTED.
			switch (networkType) {
				case 0:
					return EQNetworkType.UNKNOWN;
				case 1:
					return EQNetworkType.GPRS;
				case 2:
					return EQNetworkType.EDGE;
				case 3:
					return EQNetworkType.UMTS;
				case 4:
					return EQNetworkType.CDMA;
				case 5:
					return EQNetworkType.EVDO_0;
				case 6:
					return EQNetworkType.EVDO_A;
				case 7:
					return EQNetworkType._1xRTT;
				case 8:
					return EQNetworkType.HSDPA;
				case 9:
					return EQNetworkType.HSUPA;
				case 10:
					return EQNetworkType.HSPA;
				case 11:
					return EQNetworkType.IDEN;
				case 12:
					return EQNetworkType.EVDO_B;
				case 13:
					return EQNetworkType.LTE;
				case 14:
					return EQNetworkType.EHRPD;
				case 15:
					return EQNetworkType.HSPAP;
				case 16:
					return EQNetworkType.GSM;
				case 17:
					return EQNetworkType.TD_SCDMA;
				case 18:
					return EQNetworkType.IWLAN;
				case 20:
					return EQNetworkType.NR;
				case 30:
					return EQNetworkType.DUAL_CARRIER;
				case 31:
					return EQNetworkType.LTE_A;
				default:
					return EQNetworkType.UNSUPPORTED;
			}
		}

		public static int toBearerCategory(int radioBearer) {
			// Sorts the codes produced by toRadioBearerCode into four groups. GPRS, EDGE, CDMA,
			// 1xRTT, IDEN and GSM give 1; UMTS, the EVDO and HSPA family, EHRPD and DUAL_CARRIER
			// give 2; LTE and LTE_A give 3; NR (80) gives 4. Anything else, including 0 and -1,
			// gives 0.
			switch (radioBearer) {
				case 11:
				case 1:
				case 2:
				case 4:
				case 7:
				case 16:
					return 1;
				case 12:
				case 14:
				case 15:
				case 3:
				case 5:
				case 6:
				case 8:
				case 9:
				case 10:
					return 2;
				case 13:
				case 31:
					return 3;
				case 80:
					return 4;
				// DUAL_CARRIER's code 30 sits apart from the other group-2 cases but gets the same
				// result.
				case 30:
					return 2;
				default:
					return 0;
			}
		}
	}

}
