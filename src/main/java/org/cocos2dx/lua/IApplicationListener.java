/*
 * Callbacks that ProxyApplication forwards to its delegate for base-context attach, creation and
 * configuration changes.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyAttachBaseContext(Context context);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
