package resource.ids;

import com.orange.orangeetmoi.R;

public final class ResourceConstantsB {
	public static final int firstResourceId;

	static {
		// Each field is assigned in its own static block, which runs in declaration order.
		firstResourceId = R.id.firstResourceId;
	}

	public static final int secondResourceId;

	static {
		secondResourceId = R.id.secondResourceId;
	}

	public static final int thirdResourceId;

	static {
		thirdResourceId = R.id.thirdResourceId;
	}
}
