/*
 * Drives the update flow with a newer version in the stub. The check shows an alert, and pressing
 * its positive button downloads the archive into the app folder. The install intent starts only
 * when the archive's signature matches the installed app's.
 */
package cc.tm.mash.sjdl.vxin.service.version;

import static cc.tm.mash.sjdl.vxin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;

import cc.tm.mash.sjdl.vxin.TestSupport;
import cc.tm.mash.sjdl.vxin.util.AppTools;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
	@Rule
	public final TestSupport.Server server = new TestSupport.Server();

	private Activity activity;

	@Before
	public void startWithANewerVersion() throws Exception {
		// The padded version_code " 2 " still reads as newer than the installed version code 1,
		// which AppToolsTest asserts.
		JsonObject version = server.stub.data.getAsJsonObject("versions").getAsJsonObject("3");
		version.addProperty("version_code", " 2 ");
		version.addProperty("version", "2.0");
		version.addProperty("upgrade_tips", "新增线路收藏");
		// Mounted storage lets AppTools.getAppSavePath return a folder to save into.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Runs the check for update (type 1) and presses "下载" with the archive signed by signer; the app's signer is "0a0b". */
	private File downloadSignedBy(String signer) throws Exception {
		PackageManager pm = activity.getPackageManager();
		// Robolectric reports these signatures for the installed package; the archive's signatures
		// are set separately below for the comparison.
		shadowOf(pm).getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[] { new Signature("0a0b") };
		File apk = new File(AppTools.getAppSavePath(), "旅游线路");
		PackageInfo archive = new PackageInfo();
		archive.signatures = new Signature[] { new Signature(signer) };
		// Registered under the path the download is saved to, so the app's signature check reads
		// this info.
		shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);

		AppTools.getUpdateVersion(activity, 1);
		// The message joins version and upgrade_tips with a CR LF pair.
		assertEquals("发现新版本，版本号为 2.0\r\n新增线路收藏", TestSupport.waitForAlertMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return apk;
	}

	@Test
	public void newerVersionIsDownloadedIntoTheAppFolderAndInstalled() throws Exception {
		File apk = downloadSignedBy("0a0b");
		// The download runs off the main thread, so waitFor idles the looper until the install
		// intent appears.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());
		// The saved file matches the stub's trip.apk content exactly.
		assertEquals(Files.readString(Paths.get("stubs/server/trip.apk")), Files.readString(apk.toPath()));
	}

	@Test
	public void archiveSignedOtherwiseIsNotInstalled() throws Exception {
		downloadSignedBy("0c0d");
		// A signature mismatch shows the same network-error toast, and nothing is launched.
		waitFor(() -> "网络连接异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
