package app.kernel;

/**
 * Static initializer runs once, when this class is first initialized.
 */
public final class TestModeLoader {
	public static final byte[] GOV = new byte[] {
		'_', '@', ' ', '-', ':', 'J', 'G', '&', ')', '7', 'E', 'W', 'x', 'z', '6', '!',
		'b', '$', 'A', '%',  28, 'A', '*', '/', '=',  27,   9, '-', '6', 'y' };

	// Loads the test mode class when it is present
	static {
		try {
			// Absence of the test mode class is tolerated, so builds without it still load.
			Class.forName("com.v3d.zalveren.testmode.TestModeTest");
		} catch (ClassNotFoundException e) {
			// Ignored
		}
	}
}
