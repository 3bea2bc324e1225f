/*
 * Records hands-free detection samples into a HandsFreeCubeInterface, passing the string "DATE"
 * with each record.
 */
package handsfree.cube2;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.external.manager.result.enums.HandsFreeVoiceStatus;
import com.v3d.zalveren.internal.handsfreedetection.cube.HandsFreeDetectionModel;

import vallelix.config.state.HandsFreeConfig;

import app.log.LogHelper;

public class CubeInserter
{
	public final HandsFreeCubeInterface cube;
    
    public CubeInserter(HandsFreeConfig config, HandsFreeCubeInterface cube)
    {
        this.cube = cube;
    }
    
    public void insert(HandsFreeDetectionModel hfdm)
    {
        LogHelper.verbose("HandsFreeCubeAggregator", "Cube Insertion status : " + hfdm.toString());
        
        // During a voice call the sample is rebuilt with its network generation set to the radio
        // bearer generation before recording; in any other call status it is recorded unchanged.
        if(hfdm.getCallStatus() == HandsFreeVoiceStatus.DURING_VOICE_CALL)
        {
            EQNetworkGeneration currentNetworkType = hfdm.getRadioBearerGeneration();
            
            cube.record(hfdm.newBuilder().setNetworkGeneration(currentNetworkType).build(), "DATE");
        }
        else
        {
            cube.record(hfdm, "DATE");
        }
    }
    
}// CubeInserter
