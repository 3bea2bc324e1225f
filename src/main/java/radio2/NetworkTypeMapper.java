/*
 * Chooses the network type code to report: the telephony type's key unless the carrier type is
 * IWLAN, in which case the telephony type's bearer category is turned into a generation code.
 */
package radio2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;

import app.net2.EnumMappers;

public class NetworkTypeMapper {

    public static int mapNetworkType(
            @NonNull EQNetworkType telephonyNetworkType,
            @Nullable Integer carrierNetworkType
    ) {
        // For example, a null carrier type or a non-IWLAN one returns the telephony key as it is.
        if (carrierNetworkType == null || carrierNetworkType != EQNetworkType.IWLAN.getKey()) {
            return telephonyNetworkType.getKey();
        }
        int category = EnumMappers.NetworkTypeMapper.toBearerCategory(telephonyNetworkType.getKey());
        // Categories 1, 2 and 4 become the 2G, 3G and 5G generation codes; category 3 keeps the
        // telephony key, and any other value gives the UNKNOWN code.
        switch (category) {
            case 1: return EnumMappers.NetworkGenerationMapper.toGenerationCode(EQNetworkGeneration.NORM_2G);
            case 2: return EnumMappers.NetworkGenerationMapper.toGenerationCode(EQNetworkGeneration.NORM_3G);
            case 3: return telephonyNetworkType.getKey(); // 4G
            case 4: return EnumMappers.NetworkGenerationMapper.toGenerationCode(EQNetworkGeneration.NORM_5G);
            default: return EnumMappers.NetworkGenerationMapper.toGenerationCode(EQNetworkGeneration.UNKNOWN);
        }
    }


}
