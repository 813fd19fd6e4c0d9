/*
 * Checks AppTools helpers directly: the intents they start, the clipboard and network state, date
 * arithmetic, Base64 file reading, storage paths on the mounted card and JPEG downsizing.
 * GraphicsMode NATIVE makes Bitmap encode and decode real pixels, which the size checks in
 * zipImageWritesASmallerJpeg need.
 */
package cc.tm.mash.sjdl.vxin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.text.ClipboardManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppToolsTest {

	@Test
	public void helpersWork() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppTools.getSystemImage(activity);
		// getSystemImage starts a picker for a result, tagged SELECT_PICTURE for onActivityResult.
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(Constants.SELECT_PICTURE, pick.requestCode);
		// A file URI maps straight to its path, with spaces and non-ASCII characters kept.
		assertEquals("/sdcard/路线 1.jpg", AppTools.getAbsolutePath(activity, Uri.fromFile(new File("/sdcard/路线 1.jpg"))));
		AppTools.systemTextCopy(activity, "订单 42");
		assertEquals("订单 42", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals(1, AppTools.getVersionCode());
		assertTrue(AppTools.getTime(Constants.yyyy_MM_dd_HH_mm_ss).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// Robolectric starts with a connected mobile network, so the device is online but not on
		// Wi-Fi.
		assertTrue(AppTools.netWorkJuder());
		assertFalse(AppTools.isWIFIConnection(activity));

		// Without an active network both checks return false, and the network-unavailable toast is
		// shown.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(AppTools.netWorkJuder());
		assertFalse(AppTools.isWIFIConnection(activity));
		assertEquals("当前的网络连接不可用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getDaysCountsWholeDaysAndEmptyDatesGiveZero() {
		// December 16 to 31 is 15 days, and adding the 30 days into January gives 45.
		assertEquals(45, AppTools.getDays("2026-12-16", "2027-01-30"));
		// A start date after the end date gives a negative count.
		assertEquals(-1, AppTools.getDays("2027-01-01", "2026-12-31"));
		// An empty or a null date returns 0 instead of throwing.
		assertEquals(0, AppTools.getDays("", "2027-01-30"));
		assertEquals(0, AppTools.getDays("2027-01-30", null));
	}

	@Test
	public void getFileByteGivesBase64OrEmptyForAMissingOrEmptyFile() throws Exception {
		File file = File.createTempFile("trip", ".txt");
		Files.write(file.toPath(), "线路".getBytes("UTF-8"));
		// The result is the Base64 of the file's UTF-8 bytes.
		assertEquals("57q/6Lev", AppTools.getFileByte(file.getPath()));
		assertEquals("", AppTools.getFileByte(file.getPath() + ".missing"));
		String empty = File.createTempFile("empty", ".txt").getPath();
		// Run on another thread with a 10-second limit, so a hang on an empty file fails the test
		// instead of blocking it.
		assertEquals("", Executors.newSingleThreadExecutor().submit(() -> AppTools.getFileByte(empty)).get(10, TimeUnit.SECONDS));
	}

	@Test
	public void storagePathsFollowTheMount() {
		// With the card removed every path is empty, and a toast asks for the card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals("", AppTools.getSDPath());
		assertEquals("", AppTools.getImageCompresPath());
		assertEquals("", AppTools.getAppSavePath());
		assertEquals("", AppTools.getImageSavePath());
		assertEquals("请插入SD卡", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String sd = Environment.getExternalStorageDirectory().getPath();
		assertEquals(sd, AppTools.getSDPath());
		assertEquals(sd + "/TRICP/APP", AppTools.getAppSavePath());
		// getAppSavePath creates the folder as well as naming it.
		assertTrue(new File(sd + "/TRICP/APP").isDirectory());
		assertEquals(sd + "/TRICP/DCIM/COMPRES", AppTools.getImageCompresPath());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String capture = AppTools.getCapturePath(activity);
		// getCapturePath also starts the camera for a result, tagged CAMERA_REQUEST_CODE.
		assertTrue(capture, capture.startsWith(sd + "/TRICP/DCIM/") && capture.endsWith(".jpg"));
		assertEquals(Constants.CAMERA_REQUEST_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void zipImageWritesASmallerJpeg() throws Exception {
		// Each row gives the source width and height, then the expected width and height at the
		// limit 250. Both sides shrink by 4, which brings the longer side to 250.
		int[][] sizes = { { 1000, 500, 250, 125 }, { 500, 1000, 125, 250 } };
		for (int[] size : sizes) {
			File from = File.createTempFile("picture", ".png");
			Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(from));
			String to = from.getPath() + ".jpg";
			assertEquals(to, AppTools.zipImage(from.getPath(), to, 250));
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(to, options);
			// A PNG source still comes out as a JPEG.
			assertEquals("image/jpeg", options.outMimeType);
			assertEquals(size[2], options.outWidth);
			assertEquals(size[3], options.outHeight);
		}
	}
}
