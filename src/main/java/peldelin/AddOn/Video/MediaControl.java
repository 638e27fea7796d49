/*
 * A MediaController subclass that adds nothing beyond calling the parent constructor.
 */
package peldelin.AddOn.Video;

import android.content.Context;
import android.widget.MediaController;

public class MediaControl extends MediaController {

	public MediaControl(Context context) {
		super(context);
	}
}
