/*
 * Plain enumeration of seven platform constants, with no fields or methods.
 */
package com.orange.authentication.manager;

public enum OLUssoPlatformType {
	PROD_OFR_PLATFORM,
	DEFAULT_PROD_OFR_PLATFORM,
	PROD_COM_PLATFORM,
	PREPROD_OFR_PLATFORM,
	PREPROD_COM_PLATFORM,
	INTEG_OFR_PLATFORM,
	INTEG_COM_PLATFORM
}
