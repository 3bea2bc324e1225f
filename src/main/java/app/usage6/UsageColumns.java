/*
 * Names the ApplicationUsage columns that usage queries project, shared by implementing classes.
 */
package app.usage6;

public interface UsageColumns {

	String[] columns = { "DATE",
			"UID",
			"PACKAGE_NAME",
			"APP_VERSION",
			"APP_NAME",
			"EVENT_ID",
			"NETWORK_GENERATION",
			"ROAMING",
			"SUBSCRIBER_ID",
			"SUBSCRIPTION_ID"
	};
}
