package app.errors2;

import com.v3d.zalveren.external.exception.EQError;

/**
 * Base for all error listeners
 */
public interface ErrorListener {

  /**
   * Called when an error is received
   *
   * @param exception Technical error
   */
  void onError(EQError exception);
}
