/*
 * Stand-in for the social share service, which is not part of this build: it keeps the picture
 * and text of the last share and logs it.
 */
package com.umeng.api.sns;

import android.content.Context;
import android.util.Log;

public class UMSnsService {
	public static byte[] sharedPicture;
	public static String sharedText;

	/** The listener is kept out of use: no answer comes back from this stand-in. */
	public static void share(Context context, byte[] picture, String text, Object listener) {
		sharedPicture = picture;
		sharedText = text;
		Log.i("UMSnsService", "share " + picture.length + " bytes: " + text);
	}
}
