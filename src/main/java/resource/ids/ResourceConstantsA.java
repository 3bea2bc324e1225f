package resource.ids;

import com.orange.orangeetmoi.R;

public final class ResourceConstantsA {
	public static final int resourceId;

	static {
		// The value is set in a static initializer, so it is not a compile-time constant.
		resourceId = R.id.resourceId;
	}
}
