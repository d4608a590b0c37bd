/*
 * Application that hands its lifecycle to an IApplicationListener whose class name is read from
 * the ProxyApplicationName string resource. The delegate is created by reflection in
 * attachBaseContext, which runs before onCreate, so it exists by the time onCreate and
 * configuration changes are forwarded. If creation fails, the listener stays null and forwarding
 * is skipped.
 */
package org.cocos2dx.lua;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class ProxyApplication extends Application {
    private IApplicationListener listener;

    public void onCreate() {
        System.out.println("ProxyApplication: onProxyCreate");
        super.onCreate();
        if(this.listener != null) {
            this.listener.onProxyCreate();
        }

    }

    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run after super.attachBaseContext, because resources are reached through the base
        // context.
        this.listener = this.initProxyApplication();
        if(this.listener != null) {
            this.listener.onProxyAttachBaseContext(base);
        }

    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(this.listener != null) {
            this.listener.onProxyConfigurationChanged(newConfig);
        }

    }

    /**
     * Needs a class with an accessible no-argument constructor. Only the three caught exceptions
     * become null; a missing resource or a class that does not implement the interface still
     * throws.
     */
    private IApplicationListener initProxyApplication() {
        try {
            int resId = this.getResources().getIdentifier("ProxyApplicationName", "string", this.getPackageName());
            Class listenerClass = Class.forName(this.getResources().getString(resId));
            return (IApplicationListener)listenerClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }
}
