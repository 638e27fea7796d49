/*
 * Stand-in for the cocos2d-x engine's activity, whose engine is native code not built here.
 * It only keeps the package name that the engine would use to find the game's resources.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	protected static String packageName;

	public void setPackageName(String packageName) {
		Cocos2dxActivity.packageName = packageName;
	}
}
