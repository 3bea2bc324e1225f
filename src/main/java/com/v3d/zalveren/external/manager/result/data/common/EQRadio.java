package com.v3d.zalveren.external.manager.result.data.common;

import android.os.Parcelable;

import com.v3d.zalveren.external.manager.result.enums.EQDataStatus;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;

import java.io.Serializable;

/**
 * This class represents the radio information
 */
public interface EQRadio extends Serializable, Parcelable
{
    /**
     * The radio data status at end
     * @return EQDataStatus
     */
    EQDataStatus getDataStatus();

    /**
     * The network data status at end
     * @return EQNetworkStatus
     */
    EQNetworkStatus getNetworkStatus();
}
