package app.auth.network

import android.content.Context
import app.rootcheck.RootCheckProvider
import com.orange.authentication.lowLevelApi.securitylib.api.RootCheckData
import rootdetection.RootDetection

/**
 * Reports device root status through RootCheckProvider, mapping RootDetection's yes or no answer
 * to a RootCheckData value and any exception to the unable-to-check value.
 */
class RootDetector(private var ctx:Context): RootCheckProvider {
    override fun getRootCheckData(): RootCheckData {
        try {
            return if(RootDetection(ctx).isRooted()) RootCheckData.RB_ROOT_DETECTED else RootCheckData.RB_NO_ROOT_DETECTED
        }catch (e:Exception){
            val data = RootCheckData.RB_UNABLE_TO_CHECK_ROOT
            // The exception message, which may be null, is carried in the returned value's error
            // field.
            data.error = e.message
            return data
        }
    }

}
