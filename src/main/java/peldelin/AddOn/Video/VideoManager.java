/*
 * A VideoView subclass whose setMediaControl hands a MediaControl to setMediaController unchanged.
 */
package peldelin.AddOn.Video;

import android.content.Context;
import android.widget.VideoView;

public class VideoManager extends VideoView {

	public VideoManager(Context context) {
		super(context);
	}

	public void setMediaControl(MediaControl mediaControl) {
		setMediaController(mediaControl);
	}
}
