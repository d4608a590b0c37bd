/*
 * Exercises JniComponent's static helpers once AppActivity has handed them the activity. It covers
 * the device id, opening URLs and APKs, the APK path, network state, string resources and channel,
 * the store fallback and the clipboard. ShadowActivity keeps each intent passed to startActivity,
 * and getNextStartedActivity reads them back in order, giving null once none are left.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class JniComponentTest {
    private AppActivity activity;
    private ShadowActivity shadowActivity;

    @Before
    public void setUp() {
        // Each test gets a new activity, and setUp hands it to JniComponent before any helper
        // runs.
        activity = Robolectric.setupActivity(AppActivity.class);
        shadowActivity = shadowOf(activity);
    }

    @Test
    public void macIdIsTheDeviceIdOrNull() {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("356938035643809");
        // The device id is passed back unchanged, so a null id gives null.
        assertEquals("356938035643809", JniComponent.getMacID());
        shadowOf(telephony).setDeviceId(null);
        assertNull(JniComponent.getMacID());
    }

    @Test
    public void openUrlViewsIt() {
        JniComponent.openURL("https://example.org/news");
        Intent intent = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.org/news"), intent.getData());
    }

    @Test
    public void installViewsTheApk() {
        JniComponent.install("/sdcard/game.apk");
        Intent intent = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The expected data is a file URI, and the APK MIME type is what lets a package installer
        // handle the intent.
        assertEquals(Uri.fromFile(new File("/sdcard/game.apk")), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void apkPathIsUnderTheAppsExternalData() {
        // The expected path is the external storage root plus a folder named after the app's
        // package, ending in a slash so a file name can be appended.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/com.ralritra.znzt.gp/newPackage/", JniComponent.getApkPath());
    }

    @Test
    public void netStatusFollowsTheActiveNetwork() {
        // Robolectric starts with a connected active network; removing it must make the status
        // false.
        assertTrue(JniComponent.getNetStatus());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(JniComponent.getNetStatus());
    }

    @Test
    public void stringResourcesPluginsAndChannel() {
        // The plugin data is a JSON object naming the user and IAP plugin classes, which
        // UserAndPayPluginTest loads by name.
        assertEquals("{\"userPluginName\":\"UserEgls\",\"iapPluginName\":\"IAPEgls\"}", JniComponent.getPluginData());
        // An unknown key throws rather than giving null or an empty string.
        assertThrows(Resources.NotFoundException.class, () -> JniComponent.getRStringVal("noSuchKey"));
        assertEquals("googleplay", JniComponent.getChannelName());
        // Setting quick channel type 5 must not change the channel name.
        JniComponent.setQuickChannelType(5);
        try {
            assertEquals("googleplay", JniComponent.getChannelName());
        } finally {
            // The channel type is static, so it is set back to -1 even when the assertion fails,
            // keeping other tests unaffected.
            JniComponent.setQuickChannelType(-1);
        }
    }

    @Test
    public void googleStoreThenBrowserThenToast() {
        JniComponent.GotoGoogleStore();
        // With nothing able to handle either intent, no activity starts and only the toast is
        // shown.
        assertNull(shadowActivity.getNextStartedActivity());
        assertEquals("You didn't install the Google Play Store, nor the browser!", ShadowToast.getTextOfLatestToast());

        Intent browser = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.ralritra.znzt.gp"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browser, handler("com.android.browser"));
        // With only a browser registered for the web page, the web URL is opened.
        JniComponent.GotoGoogleStore();
        assertEquals(browser.getData(), shadowActivity.getNextStartedActivity().getData());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ralritra.znzt.gp"))
                .setPackage("com.android.vending");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, handler("com.android.vending"));
        // Once the Play Store app can handle the market URI, that is preferred over the browser,
        // and the intent is pinned to its package.
        JniComponent.GotoGoogleStore();
        Intent started = shadowActivity.getNextStartedActivity();
        assertEquals(store.getData(), started.getData());
        assertEquals("com.android.vending", started.getPackage());
    }

    /**
     * The shadow's resolve lookup needs an ActivityInfo with a package and a class name. The class
     * name is made up from the package.
     */
    private static ResolveInfo handler(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    @Test
    public void copyToKeyboardFillsTheClipboard() {
        JniComponent.copyToKeyboard("invite-code-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is read back from the first item of the primary clip.
        assertEquals("invite-code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
