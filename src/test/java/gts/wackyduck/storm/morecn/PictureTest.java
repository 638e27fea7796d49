/*
 * Tests of the pictures the game makes from its assets: the score picture handed to UMSnsService
 * for code 21, wallpapers set for codes 8 to 10, and a wallpaper copied to external storage for
 * code 7. Pixels are checked at fixed points against literal colours, and the saved file is
 * compared byte for byte with its asset.
 */
package gts.wackyduck.storm.morecn;

import static org.junit.Assert.*;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.umeng.api.sns.UMSnsService;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The wallpapers and the score picture, drawn from the game's assets. */
public class PictureTest extends DDPengTestCase {
	/**
	 * Colour expected wherever nothing is drawn on the score picture.
	 */
	private static final int BACKGROUND = 0xFF87CEEB;

	/** Records the wallpaper set; Robolectric's own shadow of WallpaperManager does not load on SDK 35. */
	@Implements(WallpaperManager.class)
	public static class RecordingWallpaperManager {
		/**
		 * Static so the test thread can read the bitmap after the wallpaper thread has set it.
		 */
		static Bitmap wallpaper;

		@Implementation
		protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
			wallpaper = fullImage;
			// Returns 1 as the wallpaper id the platform method hands back.
			return 1;
		}
	}

	private static Bitmap sharedPicture() {
		return BitmapFactory.decodeByteArray(UMSnsService.sharedPicture, 0, UMSnsService.sharedPicture.length);
	}

	@Test
	public void scorePictureHasEggAndDigits() {
		launch();
		// With "2,1234" the first number picks the picture drawn at (70,36); digits follow on row
		// 90 at x = 302 + 26·i, so four digits fill 302, 328, 354 and 380, and 406 stays
		// background.
		send("21", "2,1234");
		Bitmap picture = sharedPicture();
		assertEquals(480, picture.getWidth());
		assertEquals(0xFFFFD700, picture.getPixel(70, 36));
		assertEquals(BACKGROUND, picture.getPixel(66, 36));
		int[] digits = {0xFFFF0000, 0xFF00A000, 0xFF0000FF, 0xFFFF00FF};
		for (int i = 0; i < digits.length; i++) {
			assertEquals(digits[i], picture.getPixel(302 + 26 * i, 90));
		}
		assertEquals(BACKGROUND, picture.getPixel(302 + 26 * 4, 90));
		assertEquals("I attained a good mark in the Wack Duck！", UMSnsService.sharedText);
	}

	@Test
	public void scorePictureSkipsUnknownEggAndNonDigits() {
		launch();
		// "5" draws no picture and "x" draws nothing, yet its slot still advances: 1 at 302,
		// background at 328, 2 at 354.
		send("21", "5,1x2");
		Bitmap picture = sharedPicture();
		assertEquals(BACKGROUND, picture.getPixel(70, 36));
		assertEquals(0xFFFF0000, picture.getPixel(302, 90));
		assertEquals(BACKGROUND, picture.getPixel(328, 90));
		assertEquals(0xFF00A000, picture.getPixel(354, 90));
	}

	@Test
	@Config(shadows = RecordingWallpaperManager.class)
	public void wallpaperIsSetFromAsset() throws Exception {
		launch();
		for (int code = 8; code <= 10; code++) {
			// Code 8 uses ddp1.jpg, 9 ddp2.jpg and 10 ddp3.jpg.
			String name = "ddp" + (code - 7) + ".jpg";
			send(String.valueOf(code), name);
			// The wallpaper is set on a separate thread, so join it before comparing.
			DDPeng.wallThread.join();
			assertTrue(BitmapFactory.decodeStream(activity.getAssets().open(name)).sameAs(RecordingWallpaperManager.wallpaper));
		}
	}

	@Test
	public void wallpaperIsSavedToSdCardAndReadBack() throws Exception {
		launch();
		File sdcard = new File("/sdcard");
		File dir = new File(sdcard, "ddpeng");
		File saved = new File(dir, "ddp1.jpg");
		// Remembers which directories the test itself made, so the finally block removes only
		// those.
		boolean madeSdcard = sdcard.mkdir();
		boolean madeDir = !dir.exists();
		try {
			send("7", "ddp1.jpg");
			// Sent twice so saving over an existing file is covered; the bytes must still equal
			// the asset.
			send("7", "ddp1.jpg");
			InputStream asset = activity.getAssets().open("ddp1.jpg");
			byte[] expected = new byte[asset.available()];
			asset.read(expected);
			asset.close();
			assertArrayEquals(expected, Files.readAllBytes(saved.toPath()));
			// readPic loads the saved copy back; the test expects a height of 160.
			assertEquals(160, activity.readPic("ddp1.jpg").getHeight());
		} finally {
			saved.delete();
			if (madeDir) {
				dir.delete();
			}
			if (madeSdcard) {
				sdcard.delete();
			}
		}
	}
}
