/*
 * Drives the UserEgls and IAPEgls plugins the way the engine would. Each plugin is loaded by the
 * class name in JniComponent's plugin data. The test then answers through the listeners that the
 * AGPManager stub records. Outcomes are read from the result codes and adapters in UserWrapper and
 * IAPWrapper, and from Lua calls through Cocos2dxLuaJavaBridge. EglsWrapper's isInited and
 * isLogined flags are static and shared by both plugins, so setUp resets them along with every
 * recording list.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.norlavex.platform.components.AGPManager;
import com.norlavex.platform.interfaces.AGPClientPayProcessListener;
import com.norlavex.platform.interfaces.AGPInitProcessListener;
import com.norlavex.platform.interfaces.AGPLoginProcessListener;
import com.norlavex.platform.interfaces.AGPShareProcessListenter;
import com.norlavex.socialization.facebook.FacebookInvitedFriend;
import com.norlavex.socialization.facebook.FacebookUserFriend;
import com.norlavex.support.base.Action;
import com.norlavex.support.interfaces.OnResultActionCallback;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.JniComponent;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserAndPayPluginTest {
	/**
	 * The fields map in order onto eglsPay's amount, product id, product name, order info and
	 * flag.
	 */
	private static final String PAY_JSON =
			"{\"amount\":\"0.99\",\"goodsId\":\"gem1\",\"goodsName\":\"Gems\",\"order_id\":\"o1\",\"flag\":\"f\"}";

	private Activity activity;
	private UserEgls user;
	private IAPEgls iap;

	@Before
	public void setUp() throws Exception {
		// Both flags are static and shared by the plugins, so a test that inits or logs in would
		// otherwise leak into the next one.
		EglsWrapper.isInited = false;
		EglsWrapper.isLogined = false;
		AGPManager.calls.clear();
		AGPManager.willPay = false;
		UserWrapper.codes.clear();
		UserWrapper.adapters.clear();
		IAPWrapper.codes.clear();
		IAPWrapper.adapters.clear();
		Cocos2dxLuaJavaBridge.functionNames.clear();
		Cocos2dxLuaJavaBridge.values.clear();

		activity = Robolectric.setupActivity(AppActivity.class);
		JSONObject plugins = new JSONObject(JniComponent.getPluginData());
		user = (UserEgls) load(plugins.getString("userPluginName"));
		iap = (IAPEgls) load(plugins.getString("iapPluginName"));
	}

	/* As the engine's plugin manager: by name from org.cocos2dx.plugin, with the game's activity. */
	private Object load(String name) throws Exception {
		// The plugin class needs a public constructor that takes a Context.
		return Class.forName("org.cocos2dx.plugin." + name).getConstructor(Context.class).newInstance(activity);
	}

	private static Object[] sdkCall(String name) {
		// Queued main-looper tasks run first, so any SDK call a plugin has posted to the main
		// thread is recorded before the read. Null means the method was never called.
		shadowOf(Looper.getMainLooper()).idle();
		return AGPManager.calls.get(name);
	}

	private void init() {
		// Answers init with status 0, which leaves the plugins inited and adds code 4.
		user.initSDK();
		((AGPInitProcessListener) sdkCall("initSDK")[2]).onInitProcess(0, "");
	}

	@Test
	public void initSucceedsWithCodeFourAndFailsWithCodeFive() {
		user.initSDK();
		Object[] call = sdkCall("initSDK");
		assertSame(activity, call[0]);
		// The version name comes from the plugin side and is compared as is.
		assertEquals("1.0.0", call[1]);

		((AGPInitProcessListener) call[2]).onInitProcess(0, "");
		// Status 0 means success: isInited becomes true and code 4 is reported.
		assertTrue(user.isInited());
		((AGPInitProcessListener) call[2]).onInitProcess(-1, "down");
		// Any other status, here -1, clears isInited and reports code 5.
		assertFalse(user.isInited());
		assertEquals(Arrays.asList(4, 5), UserWrapper.codes);
		// Each code is reported with the plugin itself as the adapter.
		assertEquals(Arrays.asList(user, user), UserWrapper.adapters);
	}

	@Test
	public void loginSucceedsOnlyOnceInited() throws Exception {
		user.login();
		// Before init, login makes no SDK call.
		assertNull(sdkCall("eglsLogin"));

		init();
		user.login();
		AGPLoginProcessListener listener = (AGPLoginProcessListener) sdkCall("eglsLogin")[1];
		// The argument order is status, token, uid, a platform name and username. The login data
		// JSON keeps uid, token and username.
		listener.onLoginProcess(0, "t1", "u1", "facebook", "n1");
		assertTrue(user.isLogined());
		JSONObject data = new JSONObject(user.getLoginData());
		assertEquals("u1", data.getString("uid"));
		assertEquals("t1", data.getString("token"));
		assertEquals("n1", data.getString("username"));

		listener.onTokenFailure();
		assertFalse(user.isLogined());
		// After init's 4, only one code, 0, comes out across the success and the token failure
		// together.
		assertEquals(Arrays.asList(4, 0), UserWrapper.codes);
	}

	@Test
	public void loginFailureAndCancelGiveCodeOne() {
		init();
		user.login();
		AGPLoginProcessListener listener = (AGPLoginProcessListener) sdkCall("eglsLogin")[1];
		// A non-zero status, here 2, and a cancel each report code 1 and leave the user logged
		// out.
		listener.onLoginProcess(2, null, null, null, null);
		listener.onLoginCancel();
		assertEquals(Arrays.asList(4, 1, 1), UserWrapper.codes);
		assertFalse(user.isLogined());
	}

	@Test
	public void logoutClearsLoginAndSwitchesAccount() {
		// The flag is set directly so that logout has a login to clear.
		EglsWrapper.isLogined = true;
		user.logout();
		assertFalse(user.isLogined());
		assertNotNull(sdkCall("eglsSwitch"));
	}

	@Test
	public void exitOpensLuaExitView() {
		user.exit();
		assertEquals(Collections.singletonList("openExitView"), Cocos2dxLuaJavaBridge.functionNames);
		// Exit hands control to Lua, calling openExitView with the string "false".
		assertEquals(Collections.singletonList("false"), Cocos2dxLuaJavaBridge.values);
	}

	@Test
	public void submitUserInfoEntersGame() {
		user.submitUserInfo("{}");
		// Any user info, even the empty object "{}", leads to onEnterGame.
		assertNotNull(sdkCall("onEnterGame"));
	}

	@Test
	public void payHandsOrderToSdkAndReportsItsAnswer() {
		iap.pay(PAY_JSON);
		// Before init, pay makes no SDK call.
		assertNull(sdkCall("eglsPay"));

		init();
		iap.pay(PAY_JSON);
		Object[] call = sdkCall("eglsPay");
		assertArrayEquals(new Object[]{"0.99", "gem1", "Gems", "o1", "f"}, Arrays.copyOf(call, 5));
		// The stub answers eglsPay at once: with willPay false it calls onClientPayError, and with
		// true it calls onClientPayFinish.
		AGPManager.willPay = true;
		iap.pay(PAY_JSON);
		((AGPClientPayProcessListener) sdkCall("eglsPay")[5]).onClientPayCancel();
		// The four steps are a pay before init, an unpaid answer, a paid answer and a manual
		// cancel. Together they leave the codes 1, 0 and 2, in that order.
		assertEquals(Arrays.asList(1, 0, 2), IAPWrapper.codes);
		assertEquals(Arrays.asList(iap, iap, iap), IAPWrapper.adapters);

		// Malformed order JSON throws instead of reporting a code.
		assertThrows(RuntimeException.class, () -> iap.pay("{amount"));
	}

	@Test
	public void facebookShareReportsSuccessAndCancel() {
		user.facebookShare();
		Object[] call = sdkCall("eglsShare");
		assertSame(activity, call[0]);
		assertEquals(4, call[1]);
		// The link is the Play Store page of the com.example.game package.
		assertEquals("https://play.google.com/store/apps/details?id=com.example.game", call[5]);
		assertEquals(false, call[6]);
		AGPShareProcessListenter listener = (AGPShareProcessListenter) call[7];
		listener.onShareProcess(4, Action.Step.SUCCESS.ordinal(), "");
		listener.onShareProcess(4, Action.Step.CANCEL.ordinal(), "");
		listener.onShareProcess(4, 7, "error");
		// SUCCESS's ordinal, 0, gives code 10, and CANCEL's, 1, gives 11. Any other value, such as
		// 7, also gives 11.
		assertEquals(Arrays.asList(10, 11, 11), UserWrapper.codes);
	}

	@Test
	public void inviteFriendKeepsInvitedFriends() {
		// Before any invitation, the data is an empty JSON array.
		assertEquals("[]", user.getInviteFriendData());
		user.inviteFriend();
		OnResultActionCallback callback = (OnResultActionCallback) sdkCall("openFacebookGameInvitation")[3];
		callback.onResult(Arrays.asList(new FacebookInvitedFriend("f1")));
		assertEquals(Collections.singletonList(8), UserWrapper.codes);
		// Each invited friend is kept as an object holding its id, and code 8 is reported once for
		// the result.
		assertEquals("[{\"id\":\"f1\"}]", user.getInviteFriendData());
	}

	@Test
	public void pullFriendKeepsUserFriends() {
		assertEquals("[]", user.getUserFriendData());
		user.pullFriend();
		OnResultActionCallback callback = (OnResultActionCallback) sdkCall("getFacebookUserFriends")[1];
		callback.onResult(Arrays.asList(new FacebookUserFriend("f2", "Ann", "http://pic/f2")));
		// Slashes in the picture URL come out as \/, as Android's org.json writes them.
		assertEquals("[{\"id\":\"f2\",\"name\":\"Ann\",\"picUrl\":\"http:\\/\\/pic\\/f2\"}]", user.getUserFriendData());
	}
}
