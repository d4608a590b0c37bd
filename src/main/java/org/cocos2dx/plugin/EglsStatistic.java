/*
 * Static wrappers that log each event and forward it to AGPManager's AppsFlyer helper. Most
 * methods send a fixed named event with no parameters. trackEventCustom turns a JSON object string
 * into a map and also passes the Activity stored by setActivity, which is the only method here
 * that needs it.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.util.Log;

import com.norlavex.platform.components.AGPManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EglsStatistic {
    private static final String TAG = "EglsStatistic";

    private static Activity sGameActivity = null;

    public static void setActivity(Activity activity) {
        sGameActivity = activity;
    }

    public static void trackEventOneSplashImage() {
        Log.i(TAG, "trackEventOneSplashImage");
        AGPManager.getAppsFlyerHelper().trackEventOneSplashImage();
    }

    public static void trackEventTutorialStart() {
        Log.i(TAG, "trackEventTutorialStart");
        AGPManager.getAppsFlyerHelper().trackEventTutorialStart();
    }

    public static void trackEventTutorialComplete() {
        Log.i(TAG, "trackEventTutorialComplete");
        AGPManager.getAppsFlyerHelper().trackEventTutorialComplete();
    }

    public static void trackEventNewCharacter() {
        Log.i(TAG, "trackEventNewCharacter");
        AGPManager.getAppsFlyerHelper().trackEventNewCharacter();
    }

    public static void trackEventOneUpdateStart() {
        Log.i(TAG, "trackEventOneUpdateStart");
        AGPManager.getAppsFlyerHelper().trackEventOneUpdateStart();
    }

    public static void trackEventOneUpdateComplete() {
        Log.i(TAG, "trackEventOneUpdateComplete");
        AGPManager.getAppsFlyerHelper().trackEventOneUpdateComplete();
    }

    public static void trackEventOneLoadStart() {
        Log.i(TAG, "trackEventOneLoadStart");
        AGPManager.getAppsFlyerHelper().trackEventOneLoadStart();
    }

    public static void trackEventOneLoadComplete() {
        Log.i(TAG, "trackEventOneLoadComplete");
        AGPManager.getAppsFlyerHelper().trackEventOneLoadComplete();
    }

    /**
     * Copies each top-level JSON key into the map: '{"level":3,"hero":"a"}' gives level→3 and
     * hero→"a", and nested objects stay as JSONObject values. An empty string sends an empty map,
     * a null eventJson throws on equals, and malformed JSON is rethrown as a RuntimeException
     * before anything is tracked.
     */
    public static void trackEventCustom(String eventName, String eventJson) {
        Log.i(TAG, "trackEventCustom  " + eventName + "," + eventJson);
        Map<String,Object> eventVal = new HashMap<String, Object>();
        if (!eventJson.equals("")) {
            try {
                JSONObject jsevent = new JSONObject(eventJson);
                Iterator<String> it = jsevent.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    eventVal.put(key, jsevent.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        AGPManager.getAppsFlyerHelper().trackEventCustom(sGameActivity,eventName,eventVal);
    }
}
