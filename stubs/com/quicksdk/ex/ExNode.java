/* Stand-in for the QuickSDK framework, which is not served: only what the dongyouxi adapter calls. */
package com.quicksdk.ex;

/** Where in the adapter an error was caught. */
public enum ExNode {
	INIT, EXIT, LOGIN, LOGOUT, PAY
}
