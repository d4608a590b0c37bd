/*
 * Acts as the game's user plugin. The constructor registers the activity and this adapter with
 * EglsWrapper, and every other method forwards to a static EglsWrapper call, with results arriving
 * later as UserWrapper.onActionResult codes. Init and login state are read from EglsWrapper's
 * public flags. Friend data is returned as JSON array strings built from the lists EglsWrapper
 * last received.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.norlavex.socialization.facebook.FacebookInvitedFriend;
import com.norlavex.socialization.facebook.FacebookUserFriend;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserEgls implements InterfaceUser {

	protected static String TAG = "UserEgls";
	private static boolean isDebug= false;
	private Context mContext = null;

	public UserEgls(Context context){
		mContext = context;
		// Both adapters write the same static activity field, so the one set last is used.
		EglsWrapper.setGameActivity((Activity) context);
		EglsWrapper.setUserAdapter(this);
	}

	public void initSDK(){
		EglsWrapper.initSDK();
	}
	public void exit(){
		EglsWrapper.exit();
	}
	public boolean isInited(){
		return EglsWrapper.isInited;
	}
	public String getLoginData(){
		return EglsWrapper.getLoginData();
	}
	/**
	 * The JSON argument is ignored; the call only tells the SDK that the player entered the game.
	 */
	public void submitUserInfo(String jsonstr){
		EglsWrapper.onEnterGame();
	}

	@Override
	public void configDeveloperInfo(Hashtable<String, String> devInfo) {}

	@Override
	public void login() {
		EglsWrapper.login();
	}

	@Override
	public void logout() {
		EglsWrapper.logout();
	}

	@Override
	public boolean isLogined() {
		return EglsWrapper.isLogined;
	}

	public void inviteFriend(){
		Log.d(TAG, "inviteFriend");
		// The invitation title and message are fixed text.
		String title = "\u9080\u8acb\u597d\u53cb";
		String message = "\u4e00\u8d77\u4f86\u73a9\u300a\u6211\u8981\u7a7f\u8d8a\u7576\u5927\u4fe0\u300b\u5427~";
		EglsWrapper.openFacebookGameInvitation(title, message);
	}
	public void facebookShare(){
		String shareTitle = "\u6e38\u6232\u5206\u4eab";
		String shareText = "\u4e00\u8d77\u4f86\u73a9\u300a\u6211\u8981\u7a7f\u8d8a\u7576\u5927\u4fe0\u300b\u5427~";
		// The empty image path is passed to the share call unchanged.
		String shareImageFilePath = "";
		String shareLink = "https://play.google.com/store/apps/details?id=com.example.game";
		EglsWrapper.openFacebookShare(shareTitle, shareText, shareImageFilePath, shareLink);
	}
	public void pullFriend(){
		EglsWrapper.pullFacebookUserFriends();
	}
	public String getInviteFriendData(){
		List<FacebookInvitedFriend> fbIFList = EglsWrapper.getInviteFriendData();
		JSONArray friendJson = new JSONArray();
		// no invitation result yet
		if (fbIFList == null) {
			return friendJson.toString();
		}
		try {
			// Each invited friend becomes an object holding only its uid under "id", so two
			// friends give a two-element array.
			for (FacebookInvitedFriend fbl : fbIFList) {
				JSONObject friend = new JSONObject();
				friend.put("id", fbl.getUid());
				friendJson.put(friend);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return friendJson.toString();
	}
	public String getUserFriendData(){
		List<FacebookUserFriend> fbUFList = EglsWrapper.getUserFriendData();
		JSONArray friendJson = new JSONArray();
		// friends not pulled yet
		if (fbUFList == null) {
			return friendJson.toString();
		}
		try {
			for (FacebookUserFriend fbl : fbUFList) {
				JSONObject friend = new JSONObject();
				// Unlike invited friends, each entry also carries name and picUrl.
				friend.put("id", fbl.getUid());
				friend.put("name", fbl.getNickName());
				friend.put("picUrl", fbl.getPicUrl());
				friendJson.put(friend);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return friendJson.toString();
	}

	@Override
	public String getSessionID() {
		// No session is tracked, so callers always get an empty string.
		return "";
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
