/*
 * Static entry points that call AGPManager social features using the Activity stored by
 * setActivity, which must be set first. Sharing reports its outcome only to the log, and the
 * invitation and friends calls ignore their results. The five-star review, the Facebook join/share
 * panel and the LINE promotion report completion back to Lua by calling a named global Lua
 * function with a null string argument. No instance state is used; the empty constructor exists
 * alongside static-only members.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.util.Log;

import com.norlavex.platform.components.AGPManager;
import com.norlavex.platform.interfaces.AGPShareProcessListenter;
import com.norlavex.support.base.Action;
import com.norlavex.support.interfaces.OnResultActionCallback;
import com.norlavex.support.interfaces.OnSimpleActionCallback;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class EglsOperation {
    private static final String TAG = "EglsOperation";

    private static Activity sGameActivity = null;

    public static void setActivity(Activity activity) {
        sGameActivity = activity;
    }

    public EglsOperation() {

    }

    public static void openFacebookShare(String shareTitle,String shareText,String shareImageFilePath,String shareLink) {
        Log.d(TAG, "openFacebookShare");

        // Flag 4 selects Facebook in AGPManager.eglsShare, and isTimelineCb is passed as false.
        int shareFlag = 4; // Facebook
        boolean isTimelineCb = false;
        AGPManager.eglsShare(sGameActivity, shareFlag, shareTitle,
                shareText, shareImageFilePath, shareLink, isTimelineCb, new AGPShareProcessListenter() { // 分享监听接口
                    @Override
                    public void onShareProcess(int shareFlag, int state, String extData) {
                        // 分享结果的回调
                        if (state == Action.Step.SUCCESS.ordinal()) {
                            Log.d(TAG, "share SUCCESS");
                        } else if (state == Action.Step.CANCEL.ordinal()) {
                            Log.d(TAG, "share CANCEL");
                        } else {
                            Log.d(TAG, "share ERROR");
                        }

                    }
                });
    }

    //join game
    public static void openFacebookGameInvitation(String title, String message) {
        Log.d(TAG, "openFacebookGameInvitation");
        // The result object is discarded, so Lua gets no notification of the invitation outcome.
        AGPManager.openFacebookGameInvitation(sGameActivity, title, message, new OnResultActionCallback() {
            @Override
            public void onResult(Object result) {
            }
        });
    }

    public static void getFacebookUserFriends() {
        Log.d(TAG, "getFacebookUserFriends");
        AGPManager.getFacebookUserFriends(sGameActivity, new OnResultActionCallback() {
            @Override
            public void onResult(Object result) {
                // nothing
            }
        });
    }

    public static void openFiveStarReview() {
        // onFinish triggers the Lua global onFinishFiveStar; it passes no data.
        AGPManager.openFiveStarReview(sGameActivity, new OnSimpleActionCallback() {
            @Override
            public void onFinish() {
                // call lua function onFinishFiveStar
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onFinishFiveStar", null);
            }
        });
    }

    public static void openFacebookOperation() {
        boolean isEnableJoin = true;
        boolean isEnableShare = true;
        // Join and share are both enabled. The first callback reports join completion and the
        // second reports share completion, each to its own Lua global.
        AGPManager.openFacebookOperation(sGameActivity, isEnableJoin, isEnableShare, new OnSimpleActionCallback() {
            @Override
            public void onFinish() {
                // call lua function onFinishFacebookJoin
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onFinishFacebookJoin", null);
            }
        }, new OnSimpleActionCallback() {
            @Override
            public void onFinish() {
                // call lua function onFinishFacebookShare
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onFinishFacebookShare", null);
            }
        });
    }

    public static void openLINEPromotion() {
        // Completion is passed to the Lua global onFinishLINEPromotion without data.
        AGPManager.openLINEPromotion(sGameActivity, new OnSimpleActionCallback() {
            @Override
            public void onFinish() {
                // call lua function onFinishLINEPromotion
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onFinishLINEPromotion", null);
            }
        });
    }
}
