/*
 * Eleven identifiers for kinds of JVM instance.
 */
package com.fendavel.common;

public enum EJVMInstanceId {

	runtime,

	website,

	servlet,

	deprecated,

	dialog,

	testingjvm,

	builder,

	slogger,

	livechat,
	sso,
	router

	;

}
