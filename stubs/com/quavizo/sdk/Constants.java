/* Stand-in for the dongyouxi channel's SDK (com.quavizo.sdk), which is not served: only what the adapter calls. */
package com.quavizo.sdk;

public class Constants {
	/** The channel server, from the setting quavizo.base_url; by default on this machine. */
	public static final String BASE_URL = System.getProperty("quavizo.base_url", "http://localhost:8080/");
}
