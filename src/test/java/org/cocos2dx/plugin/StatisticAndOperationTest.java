/*
 * Checks that EglsStatistic and EglsOperation pass each call to the AGPManager stub along with the
 * activity set on EglsWrapper. Each SDK callback should then call a named Lua function through
 * Cocos2dxLuaJavaBridge, or change nothing. AGPManager.calls, UserWrapper.codes, the AppsFlyer
 * helper's lists and the bridge's function names are all static or shared. For that reason setUp
 * clears every one of them before each test.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norlavex.platform.components.AGPManager;
import com.norlavex.platform.interfaces.AGPShareProcessListenter;
import com.norlavex.support.base.Action;
import com.norlavex.support.interfaces.OnResultActionCallback;
import com.norlavex.support.interfaces.OnSimpleActionCallback;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StatisticAndOperationTest {
	/**
	 * getAppsFlyerHelper gives one shared instance, so this field sees the same lists that
	 * EglsStatistic fills.
	 */
	private final AGPManager.AppsFlyerHelper helper = AGPManager.getAppsFlyerHelper();
	private Activity activity;

	@Before
	public void setUp() {
		AGPManager.calls.clear();
		UserWrapper.codes.clear();
		helper.events.clear();
		helper.customActivities.clear();
		helper.customValues.clear();
		Cocos2dxLuaJavaBridge.functionNames.clear();
		activity = Robolectric.setupActivity(AppActivity.class);
		// The activity is set on EglsWrapper, and the expectations below compare against it.
		EglsWrapper.setGameActivity(activity);
	}

	@Test
	public void fixedEventsReachAppsFlyerUnderTheirNames() {
		EglsStatistic.trackEventOneSplashImage();
		EglsStatistic.trackEventTutorialStart();
		EglsStatistic.trackEventTutorialComplete();
		EglsStatistic.trackEventNewCharacter();
		EglsStatistic.trackEventOneUpdateStart();
		EglsStatistic.trackEventOneUpdateComplete();
		EglsStatistic.trackEventOneLoadStart();
		EglsStatistic.trackEventOneLoadComplete();
		// Each fixed event reaches the helper method of the same name, in call order.
		assertEquals(Arrays.asList("trackEventOneSplashImage", "trackEventTutorialStart",
				"trackEventTutorialComplete", "trackEventNewCharacter", "trackEventOneUpdateStart",
				"trackEventOneUpdateComplete", "trackEventOneLoadStart", "trackEventOneLoadComplete"), helper.events);
	}

	@Test
	public void customEventSendsTopLevelJsonValues() {
		// The top-level values of the JSON object become the event's map: level 3 as an Integer
		// and tag "x".
		EglsStatistic.trackEventCustom("levelUp", "{\"level\":3,\"tag\":\"x\"}");
		// An empty string gives an empty map instead of a parse error.
		EglsStatistic.trackEventCustom("open", "");
		// Malformed JSON throws, and no event is recorded for it, as the two-item list below
		// shows.
		assertThrows(RuntimeException.class, () -> EglsStatistic.trackEventCustom("bad", "{level"));

		Map<String, Object> values = new HashMap<String, Object>();
		values.put("level", 3);
		values.put("tag", "x");
		assertEquals(Arrays.asList("levelUp", "open"), helper.events);
		assertEquals(Arrays.asList(values, Collections.emptyMap()), helper.customValues);
		assertEquals(Arrays.asList(activity, activity), helper.customActivities);
	}

	@Test
	public void facebookShareIsOnlyLogged() {
		EglsOperation.openFacebookShare("title", "text", "/img.png", "https://link");
		Object[] call = AGPManager.calls.get("eglsShare");
		// The share uses flag 4 and timeline false, and the caller's strings pass through in
		// order. Index 7 holds the listener.
		assertArrayEquals(new Object[]{activity, 4, "title", "text", "/img.png", "https://link", false},
				Arrays.copyOf(call, 7));
		((AGPShareProcessListenter) call[7]).onShareProcess(4, Action.Step.SUCCESS.ordinal(), "");
		// A success answer adds no user code here, unlike UserEgls.facebookShare, which reports
		// one.
		assertTrue(UserWrapper.codes.isEmpty());
	}

	@Test
	public void gameInvitationResultIsIgnored() {
		EglsOperation.openFacebookGameInvitation("title", "message");
		Object[] call = AGPManager.calls.get("openFacebookGameInvitation");
		assertArrayEquals(new Object[]{activity, "title", "message"}, Arrays.copyOf(call, 3));
		((OnResultActionCallback) call[3]).onResult(Collections.emptyList());
		assertTrue(UserWrapper.codes.isEmpty());
	}

	@Test
	public void userFriendsResultIsIgnored() {
		EglsOperation.getFacebookUserFriends();
		Object[] call = AGPManager.calls.get("getFacebookUserFriends");
		assertSame(activity, call[0]);
		((OnResultActionCallback) call[1]).onResult(Collections.emptyList());
		assertTrue(UserWrapper.codes.isEmpty());
	}

	@Test
	public void fiveStarReviewCallsLuaWhenFinished() {
		EglsOperation.openFiveStarReview();
		((OnSimpleActionCallback) AGPManager.calls.get("openFiveStarReview")[1]).onFinish();
		// The finish callback calls the Lua function onFinishFiveStar.
		assertEquals(Collections.singletonList("onFinishFiveStar"), Cocos2dxLuaJavaBridge.functionNames);
	}

	@Test
	public void facebookOperationCallsLuaForJoinAndShare() {
		EglsOperation.openFacebookOperation();
		Object[] call = AGPManager.calls.get("openFacebookOperation");
		// Join and share are both enabled. The two callbacks at indexes 3 and 4 each call their
		// own Lua function, in the order they finish.
		assertArrayEquals(new Object[]{activity, true, true}, Arrays.copyOf(call, 3));
		((OnSimpleActionCallback) call[3]).onFinish();
		((OnSimpleActionCallback) call[4]).onFinish();
		assertEquals(Arrays.asList("onFinishFacebookJoin", "onFinishFacebookShare"), Cocos2dxLuaJavaBridge.functionNames);
	}

	@Test
	public void linePromotionCallsLuaWhenFinished() {
		EglsOperation.openLINEPromotion();
		((OnSimpleActionCallback) AGPManager.calls.get("openLINEPromotion")[1]).onFinish();
		// The finish callback calls the Lua function onFinishLINEPromotion.
		assertEquals(Collections.singletonList("onFinishLINEPromotion"), Cocos2dxLuaJavaBridge.functionNames);
	}
}
