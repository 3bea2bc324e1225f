package kernel;

import android.content.Context;
import android.content.ContextWrapper;

import com.v3d.zalveren.internal.exception.EQTechnicalException;

import java.io.File;

/**
 * This class wraps the on Context to allow us to return
 * SDK files location in the Internal/External storage
 */
public class StorageContext extends ContextWrapper {

	public StorageContext(Context base) { super(base); }

	/**
	 * @return File in private / vallelix
	 */
	@Override
	public File getFilesDir() {
		// All SDK internal files live in an "vallelix" subfolder of the app files directory.
		return new File(getBaseContext().getFilesDir(), "vallelix");
	}

	/**
	 * @return External Storage file
	 * @throws EQTechnicalException
	 */
	public File getExternalDir() throws EQTechnicalException
	{
		File result;
		try {
			// May return null when external storage is unavailable; callers must check.
			result = getBaseContext().getExternalFilesDir("vallelix");
		} catch(Exception e) {
			// Any failure is rethrown as code 10002 with the cause dropped.
			throw new EQTechnicalException(10002, "Failed to get External Files Dir");
		}
		return result;
	}
}
