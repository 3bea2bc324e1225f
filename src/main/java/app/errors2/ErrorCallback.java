/*
 * A single hook that receives an EQError when something fails.
 */
package app.errors2;

import com.v3d.zalveren.external.exception.EQError;

public interface ErrorCallback {
  void onError(EQError error);
}
