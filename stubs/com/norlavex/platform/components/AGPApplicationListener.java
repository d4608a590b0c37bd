package com.norlavex.platform.components;

import android.content.Context;
import android.content.res.Configuration;

import org.cocos2dx.lua.IApplicationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the channel SDK's application listener, which ProxyApplication creates by the name
 * in ProxyApplicationName. It keeps each lifecycle call it gets, in order; the last one created is
 * in {@link #last}.
 */
public class AGPApplicationListener implements IApplicationListener {
    public static AGPApplicationListener last;

    public final List<String> calls = new ArrayList<String>();

    public AGPApplicationListener() {
        last = this;
    }

    @Override
    public void onProxyAttachBaseContext(Context context) {
        calls.add("attachBaseContext");
    }

    @Override
    public void onProxyCreate() {
        calls.add("create");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        calls.add("configurationChanged");
    }
}
