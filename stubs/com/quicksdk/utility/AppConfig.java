/* Stand-in for the QuickSDK framework, which is not served: only what the dongyouxi adapter calls. */
package com.quicksdk.utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The channel's settings, read from channel_config.properties that ships with the adapter. */
public class AppConfig {
	private static AppConfig instance;

	private final Properties config = new Properties();

	private AppConfig() {
		try (InputStream in = AppConfig.class.getClassLoader().getResourceAsStream("channel_config.properties")) {
			config.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("channel_config.properties cannot be read", e);
		}
	}

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public String getConfigValue(String key) {
		return config.getProperty(key);
	}

	/** For a test: the settings as another build of the game would ship them. */
	public void setConfigValue(String key, String value) {
		config.setProperty(key, value);
	}

	public String getChannelType() {
		return config.getProperty("channel_type");
	}

	public String getProductCode() {
		return config.getProperty("product_code");
	}
}
