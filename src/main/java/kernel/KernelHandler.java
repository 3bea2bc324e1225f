/*
 * Runs Kernel work on the kernel thread by dispatching each message code to a Kernel method. The
 * mapping is: 50 to initInternal, 100 to onStart, 300 to onStopping with the event in obj, 400 to
 * refresh, and 500 or 600 to updateConfig with clear true or false. Unknown codes are ignored.
 * Messages are handled one at a time on the handler's looper, so these calls run in posting order.
 */
package kernel;

import android.os.Looper;
import android.os.Message;

import app.agent2.ManagerRegistry;
import app.config3.ConfigurationCallback;
import app.log.LogHelper;
import app.net2.WeakHandler;

import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

/** Call by {@link Kernel} and handle its events */
public class KernelHandler extends WeakHandler<Kernel> {

  public KernelHandler(Kernel kernel, Looper looper) {
    super(kernel, looper);
  }

  /** Process Kernel's event */
  @Override
  public void onMessage(Kernel kernel, Message msg) {
    LogHelper.debug(
            "V3D-EQ-KERNEL",
            "KernelHandler::Receive msg ("
                    + Thread.currentThread().getName()
                    + ", "
                    + msg
                    + ")");
    switch (msg.what) {
      case 50:
        kernel.initInternal();
        break;
      case 300:
        kernel.onStopping((EQKpiEvents) msg.obj);
        break;
      case 100:
        kernel.onStart();
        break;
      case 600:
        updateConfig(false, kernel, (ConfigurationCallback) msg.obj);
        break;
      case 500:
        updateConfig(true, kernel, (ConfigurationCallback) msg.obj);
        break;
      case 400:
        kernel.refresh();
        break;
      default:
        // 	Unknown command, do nothing
        break;
    }
    LogHelper.debug(
            "V3D-EQ-KERNEL",
            "KernelHandler::Message consumed ("
                    + Thread.currentThread().getName()
                    + ", "
                    + msg
                    + ")");
  }

  /**
   * Updates are allowed only at internal status 40; otherwise the callback gets functional error
   * 1001. A null registry is only logged, and the callback is then not called.
   */
  public final void updateConfig(boolean clear, Kernel kernel, ConfigurationCallback callback) {
    int state = kernel.getInternalStatus();
    if (state != 40) {
      LogHelper.warn("V3D-EQ-KERNEL", "Failed to update config if not started (" + state + ")");
      callback.onFunctionalError(new EQFunctionalException(1001, "SDK is not started"));
      return;
    }
    ManagerRegistry registry = kernel.getManagerRegistry();
    if (registry != null) {
      registry.getUpdateConfigurationManager().forceUpdate(clear, callback);
    } else {
      LogHelper.warn("V3D-EQ-KERNEL", "Failed to update config Manager Registry is null");
    }
  }
}
