/*
 * Base module that ignores the attached context and reports itself available unless a subclass
 * overrides isAvailable.
 */
package app.common;

import android.content.Context;

public abstract class AbstractContextModule extends BaseModule implements ConnectionState {

	@Override
	public void attachContext(Context context, com.bumptech.glide.d_2 requestManager) { }

	public boolean isAvailable() {
		return true;
	}
}
