/*
 * Thin wrapper that forwards one-shot, patterned and cancel requests straight to the Vibrator it
 * was built with.
 */
package peldelin.AddOn;

import android.os.Vibrator;

public class VibrateManager {
	private Vibrator vibrator;

	public VibrateManager(Vibrator vibrator) {
		this.vibrator = vibrator;
	}

	public void start(int lVibrateTime) {
		vibrator.vibrate(lVibrateTime);
	}

	public void start(long[] alVibrateTime, int uRepeatTime) {
		vibrator.vibrate(alVibrateTime, uRepeatTime);
	}

	public void stop() {
		vibrator.cancel();
	}
}
