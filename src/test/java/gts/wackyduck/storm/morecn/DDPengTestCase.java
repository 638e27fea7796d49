package gts.wackyduck.storm.morecn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Launches DDPeng as the system does and lets a test call it as native code would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeCalls.ShadowGTActivity.class, NativeCalls.ShadowDDPeng.class})
public abstract class DDPengTestCase {
	ActivityController<DDPeng> controller;
	DDPeng activity;

	@Before
	public void clearCalls() {
		NativeCalls.calls.clear();
	}

	DDPeng launch() {
		controller = Robolectric.buildActivity(DDPeng.class).setup();
		activity = controller.get();
		return activity;
	}

	/** Sends a message as native code does and runs what it posted to the UI thread. */
	void send(String code, String text) {
		DDPeng.sendJniMessage(code, text);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean logged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(message)) {
				return true;
			}
		}
		return false;
	}
}
