/*
 * Launches the main screen and the screens its menu opens under Robolectric with the
 * WebServiceStub running, then checks the screens started, the dialogs, the toasts and what the
 * stub received. Robolectric records started activities instead of launching them, so each
 * screen's contents are checked by building that activity on its own.
 */
package cc.tm.mash.sjdl.vxin.ui;

import static cc.tm.mash.sjdl.vxin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import cc.tm.mash.sjdl.vxin.R;
import cc.tm.mash.sjdl.vxin.TestSupport;
import cc.tm.mash.sjdl.vxin.ui.detail.AboutActivity;
import cc.tm.mash.sjdl.vxin.ui.detail.ContactUsActivity;
import cc.tm.mash.sjdl.vxin.ui.detail.FeedBackActivity;
import cc.tm.mash.sjdl.vxin.ui.detail.HelpCenterActivity;
import cc.tm.mash.sjdl.vxin.util.AppTools;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public final TestSupport.Server server = new TestSupport.Server();

	/** The launcher with its right menu opened. */
	private MainActivity startWithMenu() {
		// setup() runs through onCreate, so the silent update check has already started.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.menu_button).performClick();
		return activity;
	}

	@Test
	public void startShowsTheMenuAndChecksTheVersionSilently() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The menu starts hidden, and only the button click shows it.
		assertFalse(activity.findViewById(R.id.right_menu).isShown());
		activity.findViewById(R.id.menu_button).performClick();
		int[] rows = { R.id.help_center, R.id.clear_cache, R.id.feed_back, R.id.contact_us, R.id.check_update, R.id.about };
		for (int row : rows) {
			assertTrue(activity.findViewById(row).isShown());
		}
		// A log entry under tag "test" marks the silent check as finished; with the stub's version
		// equal to the app's, no alert appears.
		waitFor(() -> !ShadowLog.getLogsForTag("test").isEmpty());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Raising the stub's version_code to "2" makes the next launch's silent check show the
		// new-version alert.
		server.stub.data.getAsJsonObject("versions").getAsJsonObject("3").addProperty("version_code", "2");
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(TestSupport.waitForAlertMessage().startsWith("发现新版本"));
	}

	@Test
	public void menuRowsOpenTheirScreens() {
		MainActivity activity = startWithMenu();
		int[] rows = { R.id.help_center, R.id.feed_back, R.id.contact_us, R.id.about };
		Class<?>[] screens = { HelpCenterActivity.class, FeedBackActivity.class, ContactUsActivity.class, AboutActivity.class };
		for (int i = 0; i < rows.length; i++) {
			activity.findViewById(rows[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each round sees the screen
			// of its own row.
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals(activity.getString(R.string.help_text), detailText(HelpCenterActivity.class));
		assertEquals("旅游线路\n版本号：1", detailText(AboutActivity.class));
	}

	/**
	 * Builds the screen afresh, because clicking a row only recorded an intent.
	 */
	private static String detailText(Class<? extends Activity> screen) {
		return ((TextView) Robolectric.buildActivity(screen).setup().get().findViewById(R.id.detail_text)).getText().toString();
	}

	@Test
	public void checkUpdateRowTellsWhenNothingIsNewer() throws Exception {
		MainActivity activity = startWithMenu();
		activity.findViewById(R.id.check_update).performClick();
		// With the stub's version equal to the app's, the check from the menu still shows an
		// alert, unlike the silent check.
		assertEquals("当前版本为最新版本，无需更新！", TestSupport.waitForAlertMessage());

		// With no entry under "3" the reply cannot be used, and the user sees the network-error
		// toast.
		server.stub.data.getAsJsonObject("versions").remove("3");
		activity.findViewById(R.id.check_update).performClick();
		waitFor(() -> "网络连接异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void feedBackIsSentOnlyWithContent() throws Exception {
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// No waitFor is needed here: the empty-content toast comes synchronously and no request is
		// made.
		activity.findViewById(R.id.feedback_submit).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.feedback_content)).setText("希望增加更多海岛线路");
		((EditText) activity.findViewById(R.id.feedback_contact)).setText("13900000000");
		activity.findViewById(R.id.feedback_submit).performClick();
		// On a "sucess" reply the activity calls finish().
		waitFor(() -> activity.isFinishing());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.stub.data.getAsJsonArray("messages").size());
		// The stub kept the trimmed content exactly as it was sent.
		assertEquals("希望增加更多海岛线路", server.stub.data.getAsJsonArray("messages").get(0).getAsJsonObject().get("content").getAsString());
	}

	@Test
	public void contactNumberOpensTheDialer() {
		ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
		activity.findViewById(R.id.detail_text).performClick();
		// The click starts the dialer directly, so no waiting is needed.
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008001234", dial.getDataString());
	}

	@Test
	public void clearCacheEmptiesBothFolders() throws Exception {
		// Both folders resolve only while storage is mounted; otherwise the paths are empty.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File image = new File(AppTools.getImageCompresPath(), "1.jpg");
		File app = new File(AppTools.getAppSavePath(), "旅游线路");
		assertTrue(image.createNewFile() && app.createNewFile());
		startWithMenu().findViewById(R.id.clear_cache).performClick();
		// Checked right after the click, so the clearing happens synchronously.
		assertFalse(image.exists() || app.exists());
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
	}
}
