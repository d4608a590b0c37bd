package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * Stand-in for the cocos2d-x plugin framework's user plugin interface (the engine is not rebuilt).
 */
public interface InterfaceUser {
	void configDeveloperInfo(Hashtable<String, String> devInfo);

	void login();

	void logout();

	boolean isLogined();

	String getSessionID();

	void setDebugMode(boolean debug);

	String getSDKVersion();

	String getPluginVersion();
}
