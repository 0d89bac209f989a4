/*
 * Exposes one shared instance that reports a fixed SDK version string.
 */
package com.elmefen.sdk.core;

public class service {

	public static final service api2 = new service();

	/**
	 * SDK版本
	 */
	public String getVersion() {
		return "1.0.0";
	}

}
