/*
 * Receives the cause of a configuration change and may fail with IOException.
 */
package app.config3;

import java.io.IOException;

import app.kernel.KernelTag;

public interface ChangeListener {

  void onConfigChange(KernelTag source) throws IOException;

}
