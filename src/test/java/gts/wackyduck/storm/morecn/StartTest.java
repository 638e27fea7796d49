/*
 * Tests of what a launch sets up: the fixed child order of framelayout1 with only the GL view
 * visible, the device id sent to native code first, and the service calls logged. Two more tests
 * cover the launch with no network and the language being read again on resume.
 */
package gts.wackyduck.storm.morecn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.google.ads.AdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import peldelin.AddOn.GTActivity;

public class StartTest extends DDPengTestCase {

	@Test
	public void startShowsMainScreenAndTellsNativeCode() {
		launch();
		FrameLayout fl = activity.findViewById(R.id.framelayout1);
		assertTrue(fl.getChildAt(0) instanceof EditText);
		assertTrue(fl.getChildAt(1) instanceof Cocos2dxGLSurfaceView);
		assertEquals(View.VISIBLE, fl.getChildAt(1).getVisibility());
		assertTrue(fl.getChildAt(2) instanceof VideoView);
		assertEquals(View.GONE, fl.getChildAt(2).getVisibility());
		assertTrue(fl.getChildAt(3) instanceof AdView);
		assertEquals(View.GONE, fl.getChildAt(3).getVisibility());
		// The banner is anchored to the bottom of the frame layout.
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) fl.getChildAt(3).getLayoutParams()).gravity);
		assertEquals(4, fl.getChildCount());

		String id = activity.getSharedPreferences("xml", Context.MODE_PRIVATE).getString("IMEI", "");
		assertFalse(id.isEmpty());
		// The first native call carries the stored id and the country, us under the default
		// locale.
		assertEquals("sendMessageToJNI " + id + " us", NativeCalls.calls.get(0));
		// chickIntent comes only when launch finds no active network, as the next test shows.
		assertFalse(NativeCalls.calls.contains("chickIntent"));
		assertTrue(logged("MobclickAgent", "update"));
		assertTrue(logged("MobclickAgent", "onError"));
		assertTrue(logged("UMFeedbackService", "enableNewReplyNotification AlertDialog"));
	}

	@Test
	public void offlineStartCallsChickIntent() {
		Context app = RuntimeEnvironment.getApplication();
		// The network must be removed before launch, since the check runs during setup.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		launch();
		assertTrue(NativeCalls.calls.contains("chickIntent"));
	}

	@Test
	public void resumeRefreshesSystemLanguageAndReportsLifecycle() {
		launch();
		assertEquals("US", GTActivity.getSystemLanguage());
		controller.pause();
		assertTrue(logged("MobclickAgent", "onPause"));
		// Changing qualifiers between pause and resume shows the language is read again on resume,
		// US becoming CN.
		RuntimeEnvironment.setQualifiers("zh-rCN");
		controller.resume();
		assertEquals("CN", GTActivity.getSystemLanguage());
		assertTrue(logged("MobclickAgent", "onResume"));
	}
}
