package org.cocos2dx.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cocos2d-x plugin framework's IAPWrapper, which hands pay results to the game.
 * It keeps each adapter, code and message, in order, for the game's side to read.
 */
public class IAPWrapper {
	private static final String TAG = "IAPWrapper";

	public static final List<InterfaceIAP> adapters = new ArrayList<InterfaceIAP>();
	public static final List<Integer> codes = new ArrayList<Integer>();
	public static final List<String> messages = new ArrayList<String>();

	public static void onPayResult(InterfaceIAP adapter, int code, String msg) {
		adapters.add(adapter);
		codes.add(code);
		messages.add(msg);
	}
}
