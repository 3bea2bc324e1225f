/*
 * Callback contract reporting progress values, completion, or an EQError failure.
 */
package callbacks3;

import com.v3d.zalveren.external.exception.EQError;

public interface ErrorListener {

	void onProgress(long progress);

	void onFinished();

	void onError(EQError eqError);

}
