/*
 * Forwards pay requests, given as JSON strings, to EglsWrapper.pay, and results come back through
 * IAPWrapper.onPayResult. The constructor registers the activity and this adapter. The
 * Hashtable-based methods do nothing and the version getters return empty strings.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class IAPEgls implements InterfaceIAP {
	protected static String TAG = "IAPEgls";
	private static boolean isDebug= false;
	private Context mContext = null;
	private static boolean paying = false;

	public IAPEgls(Context context){
		mContext = context;
		// The cast needs an Activity context; any other Context fails with a ClassCastException.
		EglsWrapper.setGameActivity((Activity) context);
		EglsWrapper.setIAPAdapter(this);
	}

	public void pay(String str){
		EglsWrapper.pay(str);
	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
	}

    @Override
    public void payForProduct(Hashtable<String, String> cpInfo) {
    }

	@Override
	public void setDebugMode(boolean debug) {
		isDebug = debug;
	}

	@Override
	public String getSDKVersion() {
		return "";
	}

	@Override
	public String getPluginVersion() {
		return "";
	}

}
