/*
 * Application that installs MultiDex as the base context attaches and, on create, initializes
 * UMConfigure for phone devices with the channel string resource.
 */
package org.cocos2dx.lua;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.umeng.commonsdk.UMConfigure;

public class CoatardApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // getIdentifier returns 0 if no channel string exists, and getString then throws
        // Resources.NotFoundException.
        final int channelResId = getResources().getIdentifier("channel", "string", getPackageName());
        //UMconfig
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getResources().getString(channelResId), UMConfigure.DEVICE_TYPE_PHONE,null);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files are loadable by then.
        MultiDex.install(this);
    }
}
