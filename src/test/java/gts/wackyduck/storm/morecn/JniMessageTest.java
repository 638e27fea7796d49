/*
 * Robolectric tests of the numbered messages native code sends through DDPeng.sendJniMessage. Each
 * send passes a code and a text argument, then runs the main looper so posted work finishes. The
 * effect is then read from the banner's visibility, the next started activity, log lines of the
 * service classes, or the last entry of NativeCalls.calls, where answers back to native code land.
 * Some tests first change connectivity, phone-state permission or locale qualifiers to reach other
 * branches.
 */
package gts.wackyduck.storm.morecn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.api.sns.UMSnsService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import peldelin.AddOn.GTActivity;

/** The messages native code sends through DDPeng.sendJniMessage. */
public class JniMessageTest extends DDPengTestCase {

	/**
	 * Pops the next intent the activity started, or null when there is none.
	 */
	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * The newest call recorded into native code.
	 */
	private String lastCall() {
		return NativeCalls.calls.get(NativeCalls.calls.size() - 1);
	}

	@Test
	public void adBannerShowsAndHides() {
		launch();
		// Code 1 shows the banner, 2 hides it, 5 shows it again.
		send("1", "");
		assertEquals(View.VISIBLE, GTActivity.admobAd.getVisibility());
		send("2", "");
		assertEquals(View.GONE, GTActivity.admobAd.getVisibility());
		send("5", "");
		assertEquals(View.VISIBLE, GTActivity.admobAd.getVisibility());
	}

	@Test
	public void shareTextInEnglish() {
		launch();
		// Code 3 starts a plain-text ACTION_SEND whose text ends with the app's package id.
		send("3", "");
		Intent share = nextStarted();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("#wacky duck"));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=gts.wackyduck.storm.morecn"));
		// Code 6 puts its text argument, here 1234, into the score message.
		send("6", "1234");
		assertTrue(nextStarted().getStringExtra(Intent.EXTRA_TEXT).startsWith("good！I reached1234score"));
		// Codes 11 to 13 share text ending in the matching picture name: 11 gives ddp1.jpg, 13
		// gives ddp3.jpg.
		for (int n = 1; n <= 3; n++) {
			send(String.valueOf(10 + n), "");
			assertTrue(nextStarted().getStringExtra(Intent.EXTRA_TEXT).endsWith("/upload/ddp" + n + ".jpg"));
		}
	}

	@Test
	@Config(qualifiers = "zh")
	public void shareTextInChinese() {
		launch();
		send("6", "1234");
		assertTrue(nextStarted().getStringExtra(Intent.EXTRA_TEXT).startsWith("哇！我获得了1234分"));
		// Code 21 goes to UMSnsService instead of an intent; under zh its text is the Chinese one.
		send("21", "1,5");
		assertTrue(UMSnsService.sharedText.startsWith("亲，又拿到一个高分"));
	}

	@Test
	public void weiboPageOpens() {
		launch();
		// Code 4 opens a fixed web page with ACTION_VIEW.
		send("4", "");
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://www.weibo.com/sample-game"), view.getData());
	}

	@Test
	public void onlineCheckAnswersOneThenZeroWithoutWifiOrNetwork() {
		launch();
		// Code 15 answers through checkOnLine and code 103 through returnConnect, both with 1
		// while a network is present.
		send("15", "");
		assertEquals("checkOnLine 1", lastCall());
		send("103", "");
		assertEquals("returnConnect 1", lastCall());

		Context app = RuntimeEnvironment.getApplication();
		// Both the active network and wifi are taken away before the second round, which must
		// answer 0 to each.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		send("15", "");
		assertEquals("checkOnLine 0", lastCall());
		send("103", "");
		assertEquals("returnConnect 0", lastCall());
	}

	@Test
	public void pauseReachesNativeCodeOnlyWhileAllowed() {
		launch();
		// After code 16, the next onPause makes two native calls in order, pussGame then
		// pauseGame.
		send("16", "");
		controller.pause();
		// subList from 1 skips the launch-time sendMessageToJNI entry at index 0.
		assertEquals("[pussGame, pauseGame]", NativeCalls.calls.subList(1, NativeCalls.calls.size()).toString());
		controller.resume();
		// Code 17 turns pausing off again: neither a pause/resume cycle nor the back key then
		// reaches native code.
		send("17", "");
		NativeCalls.calls.clear();
		controller.pause();
		controller.resume();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(NativeCalls.calls.isEmpty());
	}

	@Test
	public void feedbackOpens() {
		launch();
		// Codes 18 to 20 and 22 are checked only through the log lines the called classes write.
		send("18", "");
		assertTrue(logged("UMFeedbackService", "openUmengFeedbackSDK"));
	}

	@Test
	public void playModesAreReported() {
		launch();
		send("19", "");
		assertTrue(logged("MobclickAgent", "onEvent mode1"));
		send("20", "");
		assertTrue(logged("MobclickAgent", "onEvent mode2"));
	}

	@Test
	public void memoryIsLogged() {
		launch();
		send("22", "");
		assertTrue(logged("Memory", "Memory left=Memory free: "));
	}

	@Test
	public void nativeQueriesAreAnswered() {
		launch();
		// The id stored at launch under "IMEI" in the "xml" preferences.
		String id = activity.getSharedPreferences("xml", Context.MODE_PRIVATE).getString("IMEI", "");
		// Codes 100 to 102 ask for screen type, id and country; portrait with the default locale
		// gives 2 and us.
		send("100", "");
		assertEquals("returnType 2", lastCall());
		send("101", "");
		assertEquals("returnIMEI " + id, lastCall());
		send("102", "");
		assertEquals("returnCountry us", lastCall());
		// Code 104 opens its text argument as a link.
		send("104", "http://example.com/more");
		assertEquals(Uri.parse("http://example.com/more"), nextStarted().getData());

		// With the stored id wiped, asking again must make a new id that round-trips through
		// UUID.fromString.
		activity.getSharedPreferences("xml", Context.MODE_PRIVATE).edit().clear().commit();
		send("101", "");
		String fresh = lastCall().substring("returnIMEI ".length());
		assertNotEquals(id, fresh);
		assertEquals(fresh, java.util.UUID.fromString(fresh).toString());
	}

	@Test
	public void idIsUuidWhenTelephonyRefuses() {
		Context app = RuntimeEnvironment.getApplication();
		// Without phone-state permission the id is a random UUID, stored and sent at launch.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		launch();
		String id = activity.getSharedPreferences("xml", Context.MODE_PRIVATE).getString("IMEI", "");
		assertEquals(id, java.util.UUID.fromString(id).toString());
		assertEquals("sendMessageToJNI " + id + " us", NativeCalls.calls.get(0));

		activity.getSharedPreferences("xml", Context.MODE_PRIVATE).edit().clear().commit();
		send("101", "");
		String fresh = lastCall().substring("returnIMEI ".length());
		assertEquals(fresh, java.util.UUID.fromString(fresh).toString());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeTypeIsOne() {
		launch();
		// With the land qualifier the screen type answer is 1 instead of 2.
		send("100", "");
		assertEquals("returnType 1", lastCall());
	}
}
