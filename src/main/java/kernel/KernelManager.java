/*
 * Process-wide registry that creates and caches one Kernel per KernelMode. init must run with a
 * Context before getInstance, which otherwise throws; init builds the SdkConfig and KernelFactory
 * once and ignores later calls. getKernel creates missing kernels through the factory, and release
 * tears one down and drops its entry so the next getKernel builds a fresh one.
 */
package kernel;

import android.content.Context;

import app.config5.SdkConfig;

import app.log.LogHelper;

import com.v3d.zalveren.internal.kernel.KernelMode;

import java.util.EnumMap;
import java.util.Map;

public class KernelManager {

  /**
   * EnumMap keyed by mode, so it holds at most one kernel per KernelMode.
   */
  public Map<KernelMode, Kernel> kernels = new EnumMap<>(KernelMode.class);
  public static KernelManager instance = null;
  public KernelFactory factory;

  public KernelManager(KernelFactory factory) {
    super();
    this.factory = factory;
  }

  /**
   * Throws IllegalStateException until init has been called.
   */
  public static synchronized KernelManager getInstance() {
    if (instance == null){
      throw new IllegalStateException("KernelRepository must be initialized");
    }
    return instance;
  }

  /**
   * Later calls, even with another Context, leave the first instance and its config in place.
   */
  public static synchronized void  init(Context context)
  {
    if (instance == null)
    {
      SdkConfig config = new SdkConfig(context);
      KernelFactory factory = new KernelFactory(context, config);
      instance = new KernelManager(factory);
    }
  }

  public synchronized Kernel getKernel(KernelMode kernelMode)
  {
    return getOrCreateKernel(kernelMode, true);
  }

  /**
   * With create false, returns null for a mode that has not been built yet.
   */
  public Kernel getOrCreateKernel(KernelMode kernelMode, boolean create)
  {
    Kernel kernel = kernels.get(kernelMode);

    if (kernel == null && create)
    {
      kernel = factory.createKernel(kernelMode);
      kernels.put(kernelMode, kernel);
    }
    
    return kernel;
  }

  public synchronized void  release(KernelMode kernelMode)
  {
    LogHelper.measureTime("KernelRepository::release", () -> releaseKernel(kernelMode));
  }
  /**
   * Always returns null.
   */
  private Object releaseKernel(KernelMode kernelMode) {
    Kernel kernel = kernels.get(kernelMode);
    if (kernel != null)
    {
      LogHelper.debug("V3D-EQ-KERNEL", String.format("Kernel %s will be released", kernelMode));
      kernel.release();
    }
    // Removal runs even when no kernel was stored, so releasing an unknown mode does nothing.
    kernels.remove(kernelMode);
    return null;
  }
}
