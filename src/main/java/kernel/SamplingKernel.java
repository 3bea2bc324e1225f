/*
 * Kernel for KernelMode.SAMPLING that, on start, reschedules work and starts only the core,
 * sampling and auxiliary services, or in safe mode only safe-mode scheduling. Start and stop each
 * run inside LogHelper.measureTime and report through the inherited listener. Stop cancels
 * scheduling, stops services with DQA_STOPPED_OR_KILLED, sets status 20 and reports progress 1.
 */
package kernel;

import android.content.Context;

import app.binder.BroadcastSender;

import app.config5.SdkConfig;

import app.log.LogHelper;

import app.safemode.SafeModeManager;

import com.v3d.zalveren.internal.kernel.KernelMode;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.utils.safemode.SafeModeState;

import service.BaseService;

public class SamplingKernel extends Kernel {
    public SamplingKernel(Context context, SdkConfig config, SafeModeManager safeModeManager)
    {

        // Passes a new BroadcastSender built from the same config.
        super(context, config, safeModeManager, new BroadcastSender(config), KernelMode.SAMPLING);
    }

    @Override
    public void onStart() {
        LogHelper.measureTime("startInternal", this::startTasks);
    }

    private Object startTasks() {

        // Runs before the safe-mode check, so it happens in both branches.
        checkApplicationVersion2();

        // In safe mode only safe-mode scheduling starts, and the listener gets onFinished instead
        // of onStarted. Both branches set status 40.
        if (safeModeState.getState().equals(SafeModeState.SAFE_MODE))
        {
           // In safe mode no service from managerRegistry is started.
           if (serviceManager != null && coreKernel != null) {
             serviceManager.startSafeMode(coreKernel.getState());
           }
            // change status and notify
           setStatus(40);
           if (listener != null)
               listener.onFinished();
        }
        else
        {
            // reschedule tasks
            if (serviceManager != null && coreKernel != null) {
              serviceManager.rescheduleFromServices(coreKernel.getState());
            }
            if (managerRegistry != null) {
              // getCoreService() is used without a null check, so the registry must supply a core
              // service, while a missing sampling or auxiliary service is just skipped.
              managerRegistry.getCoreService().startManager();
              // start only required services in sampling mode
              BaseService baseService = managerRegistry.getSamplingService();
              if (baseService != null) {
                baseService.startManager();
              }
              baseService = managerRegistry.getAuxiliaryService();
              if (baseService != null) {
                baseService.startManager();
              }
            }
          setStatus(40);
          if (listener != null) {
              listener.onStarted();
          }
        }
        return null;
    }

  /**
   * Boot events are ignored in sampling mode.
   */
  @Override
  public void onBootEvent(EQKpiEvents eqKpiEvents){

  }

  @Override
  public void onStopping(EQKpiEvents eqKpiEvents) {
        LogHelper.measureTime("stopInternal", this::stopTasks);
    }

    private Object stopTasks() {
        //  cancel tasks
        if (serviceManager != null) {
          // Scheduling is cancelled before services are stopped.
          serviceManager.stop();
        }
        //  stop only required services
        if (managerRegistry != null) {
            managerRegistry.stopServices(EQKpiEvents.DQA_STOPPED_OR_KILLED);
        }
        // Status 20 and the progress report happen even when serviceManager or managerRegistry is
        // null.
        setStatus(20);
        if (listener != null) {
            listener.onProgress(1);
        }
        return null;
    }
}
