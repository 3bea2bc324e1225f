package com.orange.authentication.manager;

import android.content.Context;

import com.orange.authentication.util.BaseParameters;

/**
 * This class is used to group all parameters received by the Authentication Service. It is typically used like that :
 *
 * <code>OLAuthenticationManager.getInstance().initialize(context, parameters);</code>
 *
 */
public abstract class OLAuthenticationParameters extends BaseParameters
{
	/**
	 * Builds the Manager for these parameters; OLAuthenticationManager.initialize calls it after
	 * shutting down any previous manager.
	 */
	abstract Manager createManager(Context context);
}
