/*
 * Checks app start under Robolectric. It checks the manifest's application class and its UMeng
 * settings, and that AppActivity hands itself to JniComponent. With the application swapped
 * through @Config, it checks that ProxyApplication forwards its lifecycle calls to
 * AGPApplicationListener.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;

import com.norlavex.platform.components.AGPApplicationListener;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRunsCoatardApplicationAndHandsAppActivityToJniComponent() {
        // Robolectric has already created the application before the test body runs, so its
        // start-up work is done by this point.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CoatardApplication);
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.appKey);
        assertEquals("googleplay", UMConfigure.channel);

        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        assertSame(activity, JniComponent.mActivity);
    }

    @Test
    @Config(application = ProxyApplication.class)
    public void proxyApplicationForwardsLifecycleToNamedListener() {
        ProxyApplication app = (ProxyApplication) RuntimeEnvironment.getApplication();
        app.onConfigurationChanged(new Configuration());
        // The first two calls come from start-up and the third from the call above. last points to
        // the listener that ProxyApplication created by name.
        assertEquals(Arrays.asList("attachBaseContext", "create", "configurationChanged"),
                AGPApplicationListener.last.calls);
    }
}
