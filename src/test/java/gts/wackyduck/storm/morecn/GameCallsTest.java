/*
 * Robolectric tests of the static GTActivity entry points that native code calls, covering video,
 * saved values, vibration, screen keep-on, device facts and the two dialogs. Each test launches
 * DDPeng through DDPengTestCase, calls a static method, then usually idles the main looper before
 * checking views, because the checks expect work posted to the UI thread to have run. Calls made
 * back into native code are read from NativeCalls.calls, which the base class empties before every
 * test.
 */
package gts.wackyduck.storm.morecn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowVideoView;

import peldelin.AddOn.GTActivity;

/** The static calls native code makes on GTActivity. */
public class GameCallsTest extends DDPengTestCase {

	/**
	 * Child 1 of framelayout1 is the GL view; StartTest pins the order as text field, GL view,
	 * video view, banner.
	 */
	private View glView() {
		return ((FrameLayout) activity.findViewById(R.id.framelayout1)).getChildAt(1);
	}

	@Test
	public void videoPlaysOverGlViewAndReportsCompletion() {
		launch();
		GTActivity.playVedio("intro");
		// Idle first, since the checks below expect the work playVedio posts to the main looper to
		// have run.
		idle();
		ShadowVideoView video = shadowOf(GTActivity.videoView);
		// The bare name "intro" becomes a raw-resource URI inside the app's own package.
		assertEquals("android.resource://gts.wackyduck.storm.morecn/raw/intro", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertEquals(View.VISIBLE, GTActivity.videoView.getVisibility());
		assertEquals(View.GONE, glView().getVisibility());

		// The completion listener is fired by hand; the test expects the video hidden, the GL view
		// back and a report of 1 to native code.
		video.getOnCompletionListener().onCompletion(null);
		idle();
		assertEquals(View.GONE, GTActivity.videoView.getVisibility());
		assertEquals(View.VISIBLE, glView().getVisibility());
		assertEquals("playVideoOnComplete 1", NativeCalls.calls.get(NativeCalls.calls.size() - 1));
	}

	@Test
	public void videoErrorBringsGlViewBackAndReportsMinusOne() {
		launch();
		GTActivity.playVedio("intro");
		idle();
		// An error (what 1, extra 0) must also bring the GL view back, but is reported as -1
		// instead of 1.
		shadowOf(GTActivity.videoView).getOnErrorListener().onError(null, 1, 0);
		idle();
		assertEquals(View.VISIBLE, glView().getVisibility());
		assertTrue(NativeCalls.calls.contains("playVideoOnComplete -1"));
	}

	@Test
	public void savedDataIsReadBackAfterRelaunch() {
		launch();
		// Float, int and String each have their own key space, so index 1 holds all three at once
		// without one overwriting another.
		GTActivity.updateData(1, 2.5f);
		GTActivity.updateData(1, 7);
		GTActivity.updateData(1, "duck");
		assertEquals(7, GTActivity.getData(1, 0));
		// Only what is written here survives, because the relaunch below starts a fresh activity
		// that reads the file.
		GTActivity.writeDataToFile();
		controller.pause().stop().destroy();

		launch();
		assertEquals(2.5f, GTActivity.getData(1, 0f), 0f);
		assertEquals(7, GTActivity.getData(1, 0));
		assertEquals("duck", GTActivity.getData(1, ""));
		// An index never written gives back the caller's default, here 9.
		assertEquals(9, GTActivity.getData(2, 9));
	}

	@Test
	public void vibratorRunsForTimeAndPatternThenStops() {
		launch();
		// ShadowVibrator records the last duration, pattern and repeat index handed to the system
		// Vibrator.
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		GTActivity.vibrateStart(300);
		assertTrue(vibrator.isVibrating());
		assertEquals(300, vibrator.getMilliseconds());
		// Android patterns alternate wait and vibrate times in milliseconds: wait 0, buzz 100,
		// wait 50, buzz 200; repeat index 1 loops from the 100 entry.
		long[] pattern = {0, 100, 50, 200};
		GTActivity.vibrateStart(pattern, 1);
		assertArrayEquals(pattern, vibrator.getPattern());
		assertEquals(1, vibrator.getRepeat());
		GTActivity.vibrateStop();
		// vibrateStop cancels whichever vibration is running.
		assertFalse(vibrator.isVibrating());
	}

	@Test
	public void keepScreenOnFollowsGame() {
		launch();
		// The flag lands on the GL view only after the looper runs, hence idle before each check.
		GTActivity.keepScreenOn(true);
		idle();
		assertTrue(glView().getKeepScreenOn());
		GTActivity.keepScreenOn(false);
		idle();
		assertFalse(glView().getKeepScreenOn());
	}

	@Test
	public void deviceFacts() {
		launch();
		assertEquals(Build.MODEL, GTActivity.getModel());
		assertEquals(Build.MODEL, activity.getTelephoneName());
		assertEquals("gts.wackyduck.storm.morecn", GTActivity.getApplicationPackageName());
		// The relative path is joined under the external storage directory with a slash between.
		GTActivity.setLoadResFromSDCard(true, "res/a.png");
		assertTrue(GTActivity.bLoadResFromSDCard);
		assertEquals(Environment.getExternalStorageDirectory() + "/res/a.png", GTActivity.scSdCardFilePath);
	}

	@Test
	public void newVersionDialogOpensUrlOnYes() {
		launch();
		// The message is split on '$'; the test expects its third part to be the link the positive
		// button opens.
		GTActivity.showSystemDialog("x$1.1$http://example.com/game.apk");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Under the default locale the title is the English one; the next test covers zh-rCN.
		assertEquals("NEW VERSION", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("http://example.com/game.apk"), started.getData());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void newVersionDialogIsChineseInChinaAndNoCloses() {
		launch();
		GTActivity.showSystemDialog("x$1.1$http://example.com/game.apk");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		// The negative button only dismisses: no activity is started.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backAsksToExitNoStaysYesEndsProcess() {
		launch();
		// Back shows an exit confirmation instead of finishing at once.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.exit_content), shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.exit_no), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(activity.isFinishing());
		// Declining leaves the process, the activity and the native pause state untouched.
		assertFalse(NativeCalls.calls.contains("pauseGame"));

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The same dialog object is shown again on the second back press.
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming kills the process rather than finishing the activity.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
