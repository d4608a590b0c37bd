package org.cocos2dx.plugin;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the cocos2d-x plugin framework's PluginWrapper: runs plugin work on the main thread.
 */
public class PluginWrapper {
	private static final String TAG = "PluginWrapper";

	public static void runOnMainThread(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
