/*
 * Only eglsPay answers its listener itself, and it does so at once: onClientPayFinish with "paid "
 * plus the order info when willPay is set, else onClientPayError. Every other method only records.
 * calls keeps just the latest call under each name, and all callers share the one AppsFlyerHelper.
 */
package com.norlavex.platform.components;

import android.app.Activity;

import com.norlavex.platform.interfaces.AGPClientPayProcessListener;
import com.norlavex.platform.interfaces.AGPInitProcessListener;
import com.norlavex.platform.interfaces.AGPLoginProcessListener;
import com.norlavex.platform.interfaces.AGPShareProcessListenter;
import com.norlavex.support.interfaces.OnResultActionCallback;
import com.norlavex.support.interfaces.OnSimpleActionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform SDK's entry point: sign-in, billing, sharing, friends, reviews,
 * promotions and AppsFlyer events are not rebuilt. Each method keeps its last arguments, listener
 * or callbacks included, under its name in {@link #calls}, so the side that plays the SDK's user
 * can read them and answer through the listener.
 */
public class AGPManager {
    private static final String TAG = "AGPManager";

    public static final Map<String, Object[]> calls = new HashMap<String, Object[]>();

    /** Billing answers unpaid unless a test sets this. */
    public static boolean willPay = false;

    private static final AppsFlyerHelper appsFlyerHelper = new AppsFlyerHelper();

    public static void initSDK(Activity activity, String versionName, AGPInitProcessListener listener) {
        calls.put("initSDK", new Object[]{activity, versionName, listener});
    }

    public static void eglsLogin(int type, AGPLoginProcessListener listener) {
        calls.put("eglsLogin", new Object[]{type, listener});
    }

    public static void eglsSwitch() {
        calls.put("eglsSwitch", new Object[]{});
    }

    public static void onEnterGame() {
        calls.put("onEnterGame", new Object[]{});
    }

    public static void eglsPay(String amount, String productId, String productName, String cpOrderInfo,
                               String flag, AGPClientPayProcessListener listener) {
        calls.put("eglsPay", new Object[]{amount, productId, productName, cpOrderInfo, flag, listener});
        if (willPay) {
            listener.onClientPayFinish("paid " + cpOrderInfo);
        } else {
            listener.onClientPayError();
        }
    }

    public static void eglsShare(Activity activity, int shareFlag, String title, String text, String imageFilePath,
                                 String link, boolean isTimelineCb, AGPShareProcessListenter listener) {
        calls.put("eglsShare", new Object[]{activity, shareFlag, title, text, imageFilePath, link, isTimelineCb, listener});
    }

    public static void openFacebookGameInvitation(Activity activity, String title, String message,
                                                  OnResultActionCallback callback) {
        calls.put("openFacebookGameInvitation", new Object[]{activity, title, message, callback});
    }

    public static void getFacebookUserFriends(Activity activity, OnResultActionCallback callback) {
        calls.put("getFacebookUserFriends", new Object[]{activity, callback});
    }

    public static void openFiveStarReview(Activity activity, OnSimpleActionCallback callback) {
        calls.put("openFiveStarReview", new Object[]{activity, callback});
    }

    public static void openFacebookOperation(Activity activity, boolean isEnableJoin, boolean isEnableShare,
                                             OnSimpleActionCallback joinCallback, OnSimpleActionCallback shareCallback) {
        calls.put("openFacebookOperation", new Object[]{activity, isEnableJoin, isEnableShare, joinCallback, shareCallback});
    }

    public static void openLINEPromotion(Activity activity, OnSimpleActionCallback callback) {
        calls.put("openLINEPromotion", new Object[]{activity, callback});
    }

    public static AppsFlyerHelper getAppsFlyerHelper() {
        return appsFlyerHelper;
    }

    /**
     * Keeps each event name, and each custom event's activity and values, in order.
     */
    public static class AppsFlyerHelper {
        public final List<String> events = new ArrayList<String>();
        public final List<Activity> customActivities = new ArrayList<Activity>();
        public final List<Map<String, Object>> customValues = new ArrayList<Map<String, Object>>();

        public void trackEventOneSplashImage() {
            events.add("trackEventOneSplashImage");
        }

        public void trackEventTutorialStart() {
            events.add("trackEventTutorialStart");
        }

        public void trackEventTutorialComplete() {
            events.add("trackEventTutorialComplete");
        }

        public void trackEventNewCharacter() {
            events.add("trackEventNewCharacter");
        }

        public void trackEventOneUpdateStart() {
            events.add("trackEventOneUpdateStart");
        }

        public void trackEventOneUpdateComplete() {
            events.add("trackEventOneUpdateComplete");
        }

        public void trackEventOneLoadStart() {
            events.add("trackEventOneLoadStart");
        }

        public void trackEventOneLoadComplete() {
            events.add("trackEventOneLoadComplete");
        }

        public void trackEventCustom(Activity activity, String eventName, Map<String, Object> eventValues) {
            events.add(eventName);
            customActivities.add(activity);
            customValues.add(eventValues);
        }
    }
}
