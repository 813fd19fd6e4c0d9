/*
 * Test helpers: Server runs a WebServiceStub around each test, and Recorder collects what the code
 * under test posts. Replies from the app's background threads reach a main-looper Handler only
 * when that looper is idled, so tests wait through waitFor.
 */
package cc.tm.mash.sjdl.vxin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.WebServiceStub;

/** Starts the web-service stand-in where the app's setting points, and waits for replies. */
public class TestSupport {

	public static WebServiceStub startServer() throws Exception {
		// Uri.getPort returns -1 when server_url names no explicit port, so the setting must name
		// one for the stub to listen where the app calls.
		Uri address = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url));
		return new WebServiceStub(new File(WebServiceStub.DATA), address.getPort());
	}

	/** A rule that runs the web-service stand-in around each test. */
	public static class Server extends ExternalResource {
		public WebServiceStub stub;

		@Override
		protected void before() throws Exception {
			// Each test gets a fresh stub, and tests change stub.data directly to shape the
			// replies.
			stub = startServer();
		}

		@Override
		protected void after() {
			stub.stop();
		}
	}

	/** Runs the main looper until done holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs queued main-thread messages, such as the handler posts from ServerWebService
			// threads, before the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			// Checked after done is called, so a condition met right at the deadline still passes.
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(10);
		}
	}

	/** Waits for an alert dialog other than a progress spinner to be the newest, and gives its message. */
	public static String waitForAlertMessage() throws Exception {
		waitFor(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// ProgressDialog extends AlertDialog, so without this check the spinner shown during a
			// request would count.
			return dialog != null && !(dialog instanceof ProgressDialog);
		});
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** A caller's handler that records the codes and objects it is sent. */
	public static class Recorder extends Handler {
		/**
		 * whats and objects grow together, so index i in each belongs to the same message.
		 */
		public final List<Integer> whats = new ArrayList<Integer>();
		public final List<Object> objects = new ArrayList<Object>();

		public Recorder() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			whats.add(msg.what);
			objects.add(msg.obj);
		}
	}
}
