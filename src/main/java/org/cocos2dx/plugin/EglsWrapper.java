/*
 * Connects the Cocos2d-x plugin layer to a platform SDK through static methods. Most calls move
 * onto the main thread with PluginWrapper.runOnMainThread and then invoke AGPManager. The SDK's
 * listener callbacks come back to the registered user or IAP adapter as integer codes through
 * UserWrapper.onActionResult or IAPWrapper.onPayResult. The static fields hold the shared state:
 * the activity and adapters set by the UserEgls and IAPEgls constructors, the init and login
 * flags, the last pay request, the login data and the last Facebook friend lists. The activity and
 * adapters must be set before initSDK, and init must succeed before login or pay do anything.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.util.Log;

import com.norlavex.platform.components.AGPManager;
import com.norlavex.platform.interfaces.AGPClientPayProcessListener;
import com.norlavex.platform.interfaces.AGPInitProcessListener;
import com.norlavex.platform.interfaces.AGPLoginProcessListener;
import com.norlavex.platform.interfaces.AGPShareProcessListenter;
import com.norlavex.socialization.facebook.FacebookInvitedFriend;
import com.norlavex.socialization.facebook.FacebookUserFriend;
import com.norlavex.support.base.Action;
import com.norlavex.support.interfaces.OnResultActionCallback;
import com.norlavex.support.utils.AppUtil;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class EglsWrapper {

	private static final String TAG = "EglsWrapper";
	/**
	 * Passed to EglsStatistic and EglsOperation as well, and used as the context for init, share
	 * and Facebook calls, so an adapter constructor must run before any of them.
	 */
	private static Activity sGameActivity = null;
	private static InterfaceUser mUserAdapter = null;
	private static InterfaceIAP mIAPAdapter = null;

	/**
	 * Public so UserEgls can read it directly; a successful login callback sets it, while logout,
	 * a cancel, a failed login or a token failure clear it.
	 */
	public static boolean isLogined = false;
	/**
	 * Becomes true only inside the asynchronous init callback, so a second initSDK call made
	 * before the SDK answers starts another init.
	 */
	public static boolean isInited = false;

	/**
	 * The main-thread Runnable reads this field, not a local copy, so it sees whatever the most
	 * recent pay call stored.
	 */
	private static JSONObject payJson = new JSONObject();
	/**
	 * Keeps uid, token and username across logins; keys are overwritten but never removed, so
	 * getLoginData still returns the last successful login after logout.
	 */
	private static JSONObject loginData = new JSONObject();

	/**
	 * Both lists stay null until their first callback arrives, and UserEgls turns null into an
	 * empty JSON array.
	 */
	private static List<FacebookInvitedFriend> fbIFList = null;
	private static List<FacebookUserFriend> fbUFList = null;

	public static void setGameActivity(Activity activity){
		sGameActivity = activity;
		EglsStatistic.setActivity(activity);
		EglsOperation.setActivity(activity);
	}

	public static void setUserAdapter(InterfaceUser adapter){
		mUserAdapter = adapter;
	}

	public static void setIAPAdapter(InterfaceIAP adapter){
		mIAPAdapter = adapter;
	}

	//初始化
	public static void initSDK(){
		Log.i(TAG, "initSDK");
		if(!isInited){
			PluginWrapper.runOnMainThread(new Runnable(){
				@Override
				public void run() {
					// The version name is read from sGameActivity, which depends on an adapter
					// constructor having already run.
					AGPManager.initSDK(sGameActivity, AppUtil.getVersionName(sGameActivity), new AGPInitProcessListener(){
						@Override
						public void onInitProcess(int action, String errDesc){
							// Action 0 is success; the adapter receives code 4 on success and code
							// 5 on any other action.
							if (action == 0){
								Log.i(TAG, "onInitProcess succeed");
								isInited = true;
								UserWrapper.onActionResult(mUserAdapter, 4, "sdkinit succeed!");
							}
							else{
								isInited = false;
								UserWrapper.onActionResult(mUserAdapter, 5, "sdkinit FAILED!");
							}
						}
					});
				}
			});
		}
	}

	//打开登录界面
	public static void login(){
		// If init has not succeeded, nothing happens and no failure code reaches the adapter.
		if(isInited){
			PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					AGPManager.eglsLogin(1, new AGPLoginProcessListener() {
						@Override
						public void onAgreement(boolean isAgree) {}

						@Override
						public void onLoginProcess(int action, String token, String uid, String accountType, String nickName) {
							Log.i(TAG,""+action);
							Log.i(TAG, "" + uid);
							Log.i(TAG, "" + accountType);
							Log.i(TAG, "" + nickName);
							// Login data is stored before code 0 is reported, so getLoginData
							// called from the success handler already sees the new values;
							// isLogined turns true only after onActionResult returns.
							if(action==0){
								putInLoginData("uid", uid);
								putInLoginData("token", token);
								putInLoginData("username", nickName);
								UserWrapper.onActionResult(mUserAdapter, 0, "User Login succeed!");
								Log.i(TAG, "User Login succeed!");
								isLogined = true;
							}else{
								isLogined = false;
								UserWrapper.onActionResult(mUserAdapter, 1, "User Login failed!");
								Log.i(TAG, "User Login failed!");
							}
						}

						@Override
						public void onLoginCancel() {
							isLogined = false;
							UserWrapper.onActionResult(mUserAdapter, 1, "User Login failed!");
							Log.i(TAG, "User Login failed!");
						}

						@Override
						public void onTokenFailure() {
							// Only clears the flag; the adapter gets no result code.
							isLogined = false;

						}

					});
				}
			});
		}
	}

	//注销
	public static void logout(){
		Log.i(TAG, "eglsSwitch");
		// The flag is cleared at once on the caller's thread, before eglsSwitch runs on the main
		// thread, and loginData is left as it was.
		isLogined = false;
		PluginWrapper.runOnMainThread(new Runnable(){
			@Override
			public void run(){
				AGPManager.eglsSwitch();
			}
		});
	}

	//游戏退出
	public static void exit(){
		// Makes no SDK call; it only calls the Lua global openExitView with the string "false".
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("openExitView", "false");
	}

	//进入游戏
	public static void onEnterGame(){
		PluginWrapper.runOnMainThread(new Runnable(){
			@Override
			public void run(){
				AGPManager.onEnterGame();
			}
		});
	}

	// jsonStr 需包含: amount, goodsId, goodsName, order_id, flag
	public static void pay(String jsonStr){
		Log.i(TAG, jsonStr);
		// If init has not succeeded, nothing is parsed and no pay result is reported.
		if(isInited){
			try {
				// The JSON is parsed on the caller's thread, so malformed input throws a
				// RuntimeException back to the caller before anything is posted.
				payJson = new JSONObject(jsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}

			PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					try {
						// getString coerces non-string values, so an amount of 6 becomes "6". A
						// missing key throws, and that is rethrown on the main thread instead of
						// being reported as a pay result.
						String amount = payJson.getString("amount");
						String productId = payJson.getString("goodsId"); 
						String productName = payJson.getString("goodsName"); 
						String cpOrderInfo = payJson.getString("order_id"); 
						String flag = payJson.getString("flag"); 
						Log.i(TAG, amount);
						Log.i(TAG, productId);
						Log.i(TAG, productName);
						Log.i(TAG, cpOrderInfo);
						Log.i(TAG, flag);
						AGPManager.eglsPay(amount, productId, productName, cpOrderInfo, flag, new AGPClientPayProcessListener() {

							@Override
							public void onClientPayFinish(String msg) {
								Log.i(TAG, msg);
								// Pay codes sent to the IAP adapter are 0 for finish, 1 for error
								// and 2 for cancel.
								IAPWrapper.onPayResult(mIAPAdapter, 0, "pay success");
							}

							@Override
							public void onClientPayError() {
								Log.i(TAG, "onClientPayError");
								IAPWrapper.onPayResult(mIAPAdapter, 1, "pay failed");
								
							}

							@Override
							public void onClientPayCancel() {
								Log.i(TAG, "onClientPayCancel");
								IAPWrapper.onPayResult(mIAPAdapter, 2, "pay cancel");
								
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
						throw new RuntimeException(e);
					}
					
				}
			});
		}
	}




	//Facebook 相关
	public static void openFacebookShare(final String shareTitle, final String shareText, final String shareImageFilePath, final String shareLink){
		Log.d(TAG, "openFacebookShare");	
		PluginWrapper.runOnMainThread(new Runnable(){
			@Override
			public void run(){
				AGPManager.eglsShare(sGameActivity, 4, shareTitle, shareText, shareImageFilePath, shareLink, false, new AGPShareProcessListenter(){
					@Override
					public void onShareProcess(int type, int action, String message){
						// action is compared against Action.Step ordinals; an error reports code
						// 11 just like a cancel, so only code 10 marks success.
						if (action == Action.Step.SUCCESS.ordinal()){
							Log.d(TAG, "share SUCCESS");
							UserWrapper.onActionResult(mUserAdapter, 10, "share SUCCESS!");
						}
						else if (action == Action.Step.CANCEL.ordinal()){
							Log.d(TAG, "share CANCEL");
							UserWrapper.onActionResult(mUserAdapter, 11, "share CANCEL!");
						}
						else{
							Log.d(TAG, "share ERROR");
							UserWrapper.onActionResult(mUserAdapter, 11, "share ERROR!");							
						}
					}						
				});
			}
		});
	}

	public static void openFacebookGameInvitation(final String title, final String message){
		Log.d(TAG, "openFacebookGameInvitation");	
		PluginWrapper.runOnMainThread(new Runnable(){
			@Override
			public void run(){
				AGPManager.openFacebookGameInvitation(sGameActivity, title, message, new OnResultActionCallback(){
					@Override
					public void onResult(Object result){
						// The result is cast unchecked and replaces any earlier list, and code 8
						// is reported without looking at its contents.
						fbIFList = (List)result;
		           		UserWrapper.onActionResult(mUserAdapter, 8, "invite SUCCESS!");
					}					
				});
			}
		});
	}
	public static List<FacebookInvitedFriend> getInviteFriendData(){ 
		// Returns the shared list itself, which is null until an invitation callback has run.
		return  fbIFList;
	}

	public static void pullFacebookUserFriends(){
		Log.d(TAG, "getFacebookUserFriends");	
		PluginWrapper.runOnMainThread(new Runnable(){
			@Override
			public void run(){
				AGPManager.getFacebookUserFriends(sGameActivity, new OnResultActionCallback(){
					@Override
					public void onResult(Object result){
						// Stores the list without notifying the adapter, so callers must poll
						// getUserFriendData after the pull.
						fbUFList = (List)result;
					}					
				});
			}
		});


	}
	public static List<FacebookUserFriend> getUserFriendData(){
		return  fbUFList;
	}


	private static void putInLoginData(String name, Object val){
		// A JSONException from put is rethrown unchecked, which stops the login callback before
		// code 0 is reported.
		try {
			loginData.put(name, val);
			Log.i(TAG, "loginData put: " + name);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public static String getLoginData(){
		// Returns "{}" before any login, and an object with uid, token and username after one.
		return loginData.toString();
	}
	

}
