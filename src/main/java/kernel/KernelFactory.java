package kernel;

import android.content.Context;

import app.kernel.EqKernel;
import app.log.LogHelper;
import app.config5.SdkConfig;
import app.safemode.SafeModeManager;

import com.v3d.zalveren.internal.kernel.KernelMode;

public class KernelFactory {
	public SdkConfig clientConfig;
	public Context context;
    public KernelFactory(Context context, SdkConfig clientConfig) {
        this.context = context;
        this.clientConfig = clientConfig;
        // Safe mode must be initialized before createKernel reads its instance.
        SafeModeManager.init(context, clientConfig);
    }
	/**
	 * Create instances of {@link Kernel}
	 * @param mode the mode in which the Kernel will run
	 * @return an instance of {@link Kernel}
	 */
	public Kernel createKernel(KernelMode mode)
    {
        Kernel result;
        SafeModeManager safeModeManager = SafeModeManager.getInstance();
        LogHelper.debug("OREO","createKernel(), TIME = "+System.currentTimeMillis()+", MODE = "+mode);
        // Sampling mode gets its own Kernel type; every other mode gets EqKernel.
        switch (mode) {
            case SAMPLING:
                result = new SamplingKernel(context, clientConfig, safeModeManager);
                break;
            default:
                result = new EqKernel(context, safeModeManager, clientConfig);
                break;
        }
        return result;
    }
}
