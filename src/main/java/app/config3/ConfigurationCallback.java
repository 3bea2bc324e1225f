/*
 * Receives the outcome of a configuration fetch, with separate hooks for technical errors,
 * functional errors, a received configuration and completion.
 */
package app.config3;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;

/**
 * Callback interface to notify listener of config fetches
 *
 */

public interface ConfigurationCallback {

  void onTechnicalError(EQTechnicalException exception);

  void onFunctionalError(EQFunctionalException exception);

  void onConfigurationReceived(ServerConfiguration serverConfiguration);

  /**
   * ConfigurationUpdateTask passes this straight through to its caller.
   */
  void onDone();
}
